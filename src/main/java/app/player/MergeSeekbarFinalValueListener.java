package app.player;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

/**
 * The merge screen's position bar: when the thumb is let go, the player seeks to that second.
 */
public final class MergeSeekbarFinalValueListener implements OnSeekbarFinalValueListener {
    public final MergeAudioVideoActivity activity;

    public MergeSeekbarFinalValueListener(MergeAudioVideoActivity mergeAudioVideoActivity) {
        this.activity = mergeAudioVideoActivity;
    }

    @Override
    public final void finalValue(Number value) {
        this.activity.seekPlayerTo(value.longValue());
    }
}
