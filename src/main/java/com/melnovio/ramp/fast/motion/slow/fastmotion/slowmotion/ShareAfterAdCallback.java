package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import android.app.Dialog;
import android.content.Intent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/** Opens the share screen once the interstitial ad is closed. */
public final class ShareAfterAdCallback extends FullScreenContentCallback {
    public final VideoQualityActivity activity;

    public ShareAfterAdCallback(VideoQualityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        // An ad that cannot show leads on as a closed one does: share opens and a new ad loads.
        activity.interstitialAd = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        // Cleared before loadInterstitialAd runs, so any ad it stores afterward is not overwritten
        // by this null.
        activity.interstitialAd = null;
        Dialog dialog = activity.convertDialog;
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ShareActivity.class));
        activity.loadInterstitialAd();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
    }
}
