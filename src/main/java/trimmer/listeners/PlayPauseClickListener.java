/*
 * Toggles trimmer playback on click while keeping it inside the trim window. An ended video is
 * restarted from startPosition and played. Otherwise playback pauses if running or starts if not,
 * first jumping back to startPosition when the current position lies past endPosition. Any
 * exception is printed and swallowed.
 */
package trimmer.listeners;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class PlayPauseClickListener implements View.OnClickListener {
    public PlayPauseClickListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }

    public final ActivityVideoTrimmer activity;


    @Override
    public final void onClick(View view) {
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        Intrinsics.checkNotNullParameter(activityVideoTrimmer, "this$0");
        try {
            if (activityVideoTrimmer.videoEnded) {
                activityVideoTrimmer.seekTo(activityVideoTrimmer.startPosition);
                ExoPlayer player = activityVideoTrimmer.player;
                Intrinsics.checkNotNull(player);
                player.setPlayWhenReady(true);
            } else {
                boolean shouldPlay = true;
                // Past the trim end: restart from the trim start.
                if (activityVideoTrimmer.currentPosition - activityVideoTrimmer.endPosition > 0) {
                    // Example: start 2000, end 8000, current 9000 seeks to 2000 before toggling.
                    // At exactly 8000 the difference is 0, so no seek happens.
                    activityVideoTrimmer.seekTo(activityVideoTrimmer.startPosition);
                }
                ExoPlayer player = activityVideoTrimmer.player;
                Intrinsics.checkNotNull(player);
                if (player.isPlaying()) {
                    shouldPlay = false;
                }
                player.setPlayWhenReady(shouldPlay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
