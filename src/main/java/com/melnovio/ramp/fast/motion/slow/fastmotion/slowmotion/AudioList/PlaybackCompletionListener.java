/*
 * Runs when the shared player finishes a track: it resets the playing row's views if that row is
 * still shown, releases the player and sets playingPosition to -1, so the next tap starts a new
 * player.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.AudioList;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioActivity.AudioAdapter adapter;

    public PlaybackCompletionListener(AudioActivity.AudioAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.adapter.playingHolder != null) {
            this.adapter.resetViewHolder(this.adapter.playingHolder);
        }

        this.adapter.player.release();
        this.adapter.player = null;
        this.adapter.playingPosition = -1;
    }
}
