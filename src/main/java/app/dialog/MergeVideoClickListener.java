/*
 * Handles taps on the merge screen's video surface, where MergePreparationTask installs it. After
 * playback has ended, a tap restarts the video and the shared audioPlayer from the start.
 * Otherwise it toggles between play and pause, first jumping back to 0 when the position has
 * passed the trim end.
 */
package app.dialog;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

import com.google.android.exoplayer2.ExoPlayer;

import java.util.Objects;

public final class MergeVideoClickListener implements View.OnClickListener {
    public final MergeAudioVideoActivity activity;

    @Override
    public final void onClick(View view) {
        MergeAudioVideoActivity mergeAudioVideoActivity = this.activity;
        Objects.requireNonNull(mergeAudioVideoActivity);
        try {
            // playbackEnded is set only after the video ends, so this branch restarts from 0
            // along with the separate audio track.
            if (mergeAudioVideoActivity.playbackEnded) {
                mergeAudioVideoActivity.seekPlayerTo(0L);
                mergeAudioVideoActivity.player.setPlayWhenReady(true);
                if (MergeAudioVideoActivity.audioPlayer != null) {
                    MergeAudioVideoActivity.audioPlayer.start();
                }
            } else {
                // For example, with endPosition 30 and currentPosition 31 the difference is 1, so
                // playback restarts at 0 before the toggle.
                if (mergeAudioVideoActivity.currentPosition - mergeAudioVideoActivity.endPosition > 0) {
                    mergeAudioVideoActivity.seekPlayerTo(0L);
                }
                // Toggles between playing and paused.
                ExoPlayer player = mergeAudioVideoActivity.player;
                boolean play = false;
                if (!player.isPlaying()) {
                    play = true;
                }
                player.setPlayWhenReady(play);
            }
        } catch (Exception e) {
            // Any exception during the tap is printed and ignored.
            e.printStackTrace();
        }
    }

    public MergeVideoClickListener(MergeAudioVideoActivity mergeAudioVideoActivity) {
        this.activity = mergeAudioVideoActivity;
    }
}
