package app.videospeed;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

/**
 * Position bar of the speed screen: when a drag ends, the player seeks to the chosen second.
 */
public final class SpeedSeekbarFinalValueListener implements OnSeekbarFinalValueListener {
    public final VideoSpeedActivity activity;

    public SpeedSeekbarFinalValueListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void finalValue(Number value) {
        this.activity.seekTo(value.longValue());
    }
}
