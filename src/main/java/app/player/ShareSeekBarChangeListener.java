/*
 * Rewrites both time labels each time the slice bar reports new thumb values, using
 * ShareActivity's shared formatter. The left label comes from a static field of ShareActivity and
 * the right one through the instance.
 */
package app.player;

import android.widget.TextView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.util.VideoSliceSeekBar;

/** Shows the share screen's slice bounds in its left and right time labels. */
public final class ShareSeekBarChangeListener implements VideoSliceSeekBar.SeekBarChangeListener {
    public final ShareActivity activity;

    public ShareSeekBarChangeListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void seekBarValueChanged(int leftProgress, int rightProgress) {
        TextView leftPointer = ShareActivity.leftPointer;
        // Each label is written only when it is not null, so a bar change that arrives while a
        // label is still null is skipped.
        if (leftPointer != null) {
            leftPointer.setText(ShareActivity.formatter.formatTime(leftProgress));
        }
        TextView rightPointer = activity.getRightPointer();
        if (rightPointer != null) {
            rightPointer.setText(ShareActivity.formatter.formatTime(rightProgress));
        }
    }
}
