package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import a4.g_2;

import android.app.Dialog;
import android.content.Intent;

import l5.c_2;

/** Opens the share screen once the interstitial ad is closed. */
public final class ShareAfterAdCallback extends g_2 {
    public final VideoQualityActivity activity;

    public ShareAfterAdCallback(VideoQualityActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void j(d5.a_2 adError) {
        // On failure nothing is reloaded or opened.
        activity.interstitialAd = null;
    }

    @Override
    public final void h() {
        // Cleared before loadInterstitialAd runs, so any ad it stores afterward is not overwritten
        // by this null.
        activity.interstitialAd = null;
        Dialog dialog = activity.convertDialog;
        c_2.h(dialog);
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ShareActivity.class));
        activity.loadInterstitialAd();
    }

    @Override
    public final void l() {
    }
}
