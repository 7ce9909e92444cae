package app.videospeed;

import com.crystal.crystalrangeseekbar.interfaces.OnSeekbarFinalValueListener;

/**
 * Shared listener for a bar whose final value is not used.
 */
public final class IgnoredFinalValueListener implements OnSeekbarFinalValueListener {
    public static final IgnoredFinalValueListener INSTANCE = new IgnoredFinalValueListener();

    @Override
    public final void finalValue(Number value) {
    }
}
