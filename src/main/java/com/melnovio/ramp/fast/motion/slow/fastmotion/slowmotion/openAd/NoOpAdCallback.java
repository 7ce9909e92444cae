/*
 * Ignores the end of the ad flow, for callers with nothing to run afterwards.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd;

public final class NoOpAdCallback implements MyApplication.AdFlowCallback {
    @Override
    public void onComplete() {
    }
}
