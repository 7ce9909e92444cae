package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd;

import androidx.annotation.NonNull;

import i5.b_2;

/**
 * Initialization status is ignored; nothing here waits on it.
 */
public final class NoOpInitListener implements b_2 {
    @Override
    public void a(@NonNull i5.a_2 initializationStatus) {
    }
}
