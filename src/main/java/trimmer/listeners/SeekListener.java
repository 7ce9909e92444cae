/*
 * Handles the trim seekbar's final thumb value and keeps playback inside the activity's window
 * from startPosition to endPosition. Values strictly inside the window seek the player there, and
 * values outside snap the thumb back to the nearer bound.
 */
package trimmer.listeners;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

import com.google.android.exoplayer2.ExoPlayer;

import kotlin.jvm.internal.Intrinsics;

public final class SeekListener implements OnSeekbarFinalValueListener {

    public SeekListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }

    public final ActivityVideoTrimmer activity;

    @Override
    public final void finalValue(Number number) {
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        Intrinsics.checkNotNullParameter(activityVideoTrimmer, "this$0");
        Intrinsics.checkNotNullParameter(number, "value");
        // The Number must be a Long; any other boxed type fails the cast.
        long longValue = (Long) number;
        // Example with start 2000 and end 8000: 5000 skips this block and seeks to 5000. 9000 sets
        // the thumb to 8000 without seeking. Exactly 2000 or 8000 returns with no change.
        if (longValue >= activityVideoTrimmer.endPosition || longValue <= activityVideoTrimmer.startPosition) {
            if (longValue > activityVideoTrimmer.endPosition) {
                CrystalSeekbar seekbar = activityVideoTrimmer.trimSeekbar;
                Intrinsics.checkNotNull(seekbar);
                seekbar.setMinStartValue((int) activityVideoTrimmer.endPosition);
                seekbar.apply();
                return;
            } else if (longValue >= activityVideoTrimmer.startPosition) {
                return;
            } else {
                // Below the start, the thumb snaps to startPosition, and the player seeks there
                // only while it is playing; paused playback keeps its position.
                CrystalSeekbar seekbar = activityVideoTrimmer.trimSeekbar;
                Intrinsics.checkNotNull(seekbar);
                seekbar.setMinStartValue((int) activityVideoTrimmer.startPosition);
                seekbar.apply();
                ExoPlayer player = activityVideoTrimmer.player;
                Intrinsics.checkNotNull(player);
                if (!player.isPlaying()) {
                    return;
                }
                longValue = activityVideoTrimmer.startPosition;
            }
        }
        activityVideoTrimmer.seekTo(longValue);
    }
}
