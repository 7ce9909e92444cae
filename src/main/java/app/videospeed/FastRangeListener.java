/*
 * Keeps the fast-motion range bar and its marker in step with the thumbs. Touching the bar brings
 * it forward and shows only its marker. Each value change updates the two time labels and moves
 * the marker to sit over the start thumb. It also reads the end of the slow bar to compare the two
 * ranges.
 */
package app.videospeed;

import android.view.View;

import com.innovattic.rangeseekbar.RangeSeekBar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.media.MediaHelper;

public final class FastRangeListener
implements RangeSeekBar.SeekBarChangeListener {
    public final VideoSpeedActivity activity;

    public FastRangeListener(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void onStartedSeeking() {
        // Touching the end bar shows only the end marker. The start marker is made invisible, which
        // hides it but keeps its space.
        this.activity.rangeSeekBarFast.bringToFront();
        this.activity.fastSpeedText.setVisibility(View.VISIBLE);
        this.activity.slowSpeedText.setVisibility(View.INVISIBLE);
        this.activity.spinner2.setVisibility(View.GONE);
        this.activity.spinner.setVisibility(View.GONE);
    }

    @Override
    public final void onValueChanged(int minValue, int maxValue) {
        // The thumbs are written back, with the values just reported, only when the fast range
        // starts after the slow range ends.
        int startMax = this.activity.rangeSeekBarSlow.getMaxThumbValue();
        if (this.activity.rangeSeekBarFast.getMinThumbValue() > startMax) {
            this.activity.rangeSeekBarFast.setMinThumbValue(minValue);
            this.activity.rangeSeekBarFast.setMaxThumbValue(maxValue);
        }
        this.activity.tvLeft1.setText(MediaHelper.formatDurationShort(minValue));
        this.activity.tvRight1.setText(MediaHelper.formatDurationShort(maxValue));
        this.activity.fastSpeedText.bringToFront();
        int width = this.activity.rangeSeekBarFast.getWidth();
        // marker offset in pixels for the current start value of the end bar
        int offset = (width - (int)this.activity.videoDuration * 2) * minValue / this.activity.rangeSeekBarFast.getMax();
        // videoDuration is added as a pixel inset and 10 is subtracted, on top of the bar's own x.
        // With the example above and bar x at 0, the marker goes to 220.
        this.activity.fastSpeedText.setX(this.activity.rangeSeekBarFast.getX() + offset + this.activity.videoDuration - 10.0f);
    }

    @Override
    public final void onStoppedSeeking() {
    }
}
