/*
 * Ends a preview when its track finishes. It resets the playing row's SeekBar and icon, releases
 * the adapter's player and sets playingPosition to -1, the same steps stopPlayback takes, so the
 * next tap builds a new player.
 */
package app.audio;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioListBottomSheet.AudioAdapter adapter;

    public PlaybackCompletionListener(AudioListBottomSheet.AudioAdapter audioAdapter) {
        this.adapter = audioAdapter;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        if (this.adapter.selectedHolder != null) {
            this.adapter.resetHolder(this.adapter.selectedHolder);
        }
        this.adapter.mediaPlayer.release();
        this.adapter.mediaPlayer = null;
        this.adapter.playingPosition = -1;
    }
}
