package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import analytics.AnalyticsState;
import kotlin.jvm.internal.Intrinsics;

/**
 * One listener type serves two screens; action picks the behaviour, and host must match it.
 */
public final class ShareOrCloseClickListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity host;

    @Override
    public final void onClick(View view) {
        // Case 0 belongs to the share screen, any other action to the quality screen.
        switch (this.action) {
            case 0:
                ShareActivity.deleteVideoAndFinish((ShareActivity) this.host);
                return;
            default:
                // Any nonzero action casts host to VideoQualityActivity, so any other host type throws
                // ClassCastException here.
                VideoQualityActivity videoQualityActivity = (VideoQualityActivity) this.host;
                Intrinsics.checkNotNullParameter(videoQualityActivity, "this$0");
                InterstitialAd interstitialAd = videoQualityActivity.interstitialAd;
                // When an interstitial ad is present, this records "Close" and returns without
                // dismissing the dialog or opening ShareActivity.
                if (interstitialAd != null) {
                    AnalyticsState.lastAction = "Close";
                    interstitialAd.show(videoQualityActivity);
                    return;
                }
                Dialog dialog = videoQualityActivity.convertDialog;
                Intrinsics.checkNotNull(dialog);
                dialog.dismiss();
                videoQualityActivity.startActivity(new Intent(videoQualityActivity, ShareActivity.class));
                return;
        }
    }

    public ShareOrCloseClickListener(AppCompatActivity host, int action) {
        this.action = action;
        this.host = host;
    }
}
