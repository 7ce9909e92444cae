/*
 * Passed to MobileAds.initialize so that startup does not act on the initialization status. When
 * initialization completes, nothing happens.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class NoOpInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(@NonNull InitializationStatus initializationStatus) {
    }
}
