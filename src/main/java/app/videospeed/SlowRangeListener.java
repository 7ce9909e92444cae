package app.videospeed;

import android.view.View;

import com.innovattic.rangeseekbar.RangeSeekBar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.media.MediaHelper;

/**
 * Handles the slow-motion range bar. Touching it brings the bar forward and hides both option
 * panels and the fast-motion marker.
 */
public final class SlowRangeListener
implements RangeSeekBar.SeekBarChangeListener {
    public final VideoSpeedActivity activity;

    public SlowRangeListener(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void onStartedSeeking() {
        this.activity.rangeSeekBarSlow.bringToFront();
        VideoSpeedActivity videoSpeedActivity = this.activity;
        // The start marker appears only while ifSlowApplied is set.
        if (videoSpeedActivity.ifSlowApplied) {
            videoSpeedActivity.slowSpeedText.setVisibility(View.VISIBLE);
        }
        // The end marker is made invisible rather than gone, so it keeps its layout space.
        this.activity.spinner2.setVisibility(View.GONE);
        this.activity.spinner.setVisibility(View.GONE);
        this.activity.fastSpeedText.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onValueChanged(int minValue, int maxValue) {
        VideoSpeedActivity videoSpeedActivity = this.activity;
        if (videoSpeedActivity.ifSlowApplied) {
            long end = maxValue;
            long start = minValue;
            // Updates run only while max exceeds min, so a collapsed range keeps the previous
            // segment and texts.
            if (end > start) {
                videoSpeedActivity.slowSpeedText.bringToFront();
                int width = this.activity.rangeSeekBarSlow.getWidth();
                // marker offset in pixels for the current start value
                int offset = (width - (int)this.activity.videoDuration * 2) * minValue / this.activity.rangeSeekBarSlow.getMax();
                videoSpeedActivity = this.activity;
                // Example: width 1000, duration 60, max 60, start 30 gives (1000 - 120) * 30 / 60
                // = 440. Multiplying before dividing keeps the integer result from dropping to 0.
                videoSpeedActivity.slowSpeedText.setX(videoSpeedActivity.rangeSeekBarSlow.getX() + offset + this.activity.videoDuration - 10.0f);
                videoSpeedActivity = this.activity;
                // Seeks only when the start value changed, so moving just the end thumb does not
                // seek.
                if (videoSpeedActivity.lastPosition != start) {
                    videoSpeedActivity.seekTo(start);
                    this.activity.seekbar2_controller.setVisibility(View.INVISIBLE);
                }
                videoSpeedActivity = this.activity;
                videoSpeedActivity.lastPosition = start;
                videoSpeedActivity.maxPossibleValue = end;
                videoSpeedActivity.tvLeft.setText(MediaHelper.formatDurationShort(start));
                this.activity.tvRight.setText(MediaHelper.formatDurationShort(end));
            }
        }
    }

    @Override
    public final void onStoppedSeeking() {
    }
}
