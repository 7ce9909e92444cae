package app.videospeed;

import com.innovattic.rangeseekbar.RangeSeekBar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.media.MediaHelper;

public final class EndThumbListener
implements RangeSeekBar.a_2 {
    public final VideoSpeedActivity activity;

    public EndThumbListener(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void a() {
        // Touching the end bar shows only the end marker. The start marker gets 4, which hides it
        // but keeps its space.
        this.activity.endRangeBar.bringToFront();
        this.activity.endMarker.setVisibility(0);
        this.activity.startMarker.setVisibility(4);
        this.activity.secondOptionsPanel.setVisibility(8);
        this.activity.firstOptionsPanel.setVisibility(8);
    }

    @Override
    public final void b(int minValue, int maxValue) {
        int startMax = this.activity.startRangeBar.getMaxThumbValue();
        // The reported thumbs are written back only while the end bar's min lies past the start
        // bar's max.
        if (this.activity.endRangeBar.getMinThumbValue() > startMax) {
            this.activity.endRangeBar.setMinThumbValue(minValue);
            this.activity.endRangeBar.setMaxThumbValue(maxValue);
        }
        this.activity.endFromText.setText(MediaHelper.formatDurationShort((long)minValue));
        this.activity.endToText.setText(MediaHelper.formatDurationShort((long)maxValue));
        this.activity.endMarker.bringToFront();
        this.activity.endRangeBar.getWidth();
        int width = this.activity.endRangeBar.getWidth();
        // marker offset in pixels for the current start value of the end bar
        int offset = (width - (int)this.activity.videoDuration * 2) * minValue / this.activity.endRangeBar.getMax();
        // Same offset formula as the start marker. Example: width 1000, duration 60, max 60, min
        // 45 gives (1000 - 120) * 45 / 60 = 660.
        this.activity.endMarker.setX(this.activity.endRangeBar.getX() + offset + this.activity.videoDuration - 10.0f);
    }

    @Override
    public final void c() {
    }
}
