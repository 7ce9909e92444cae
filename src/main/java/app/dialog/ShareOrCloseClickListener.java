package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import app.state.AnalyticsState;

/**
 * One listener type serves two screens; id picks the behaviour, and host must match it.
 */
public final class ShareOrCloseClickListener implements View.OnClickListener {
    public final int id;
    public final f.g_2 host;

    @Override
    public final void onClick(View view) {
        // Case 0 belongs to the share screen, any other id to the quality screen.
        switch (this.id) {
            case 0:
                ShareActivity.deleteVideoAndFinish((ShareActivity) this.host);
                return;
            default:
                // Any nonzero id casts host to VideoQualityActivity, so any other host type throws
                // ClassCastException here.
                VideoQualityActivity videoQualityActivity = (VideoQualityActivity) this.host;
                int requestCode = VideoQualityActivity.requestCode;
                l5.c_2.k(videoQualityActivity, "this$0");
                n5.a_2 interstitialAd = videoQualityActivity.interstitialAd;
                // When an interstitial ad is present, this records "Close" and returns without
                // dismissing the dialog or opening ShareActivity.
                if (interstitialAd != null) {
                    AnalyticsState.lastAction = "Close";
                    interstitialAd.e(videoQualityActivity);
                    return;
                }
                Dialog dialog = videoQualityActivity.convertDialog;
                l5.c_2.h(dialog);
                dialog.dismiss();
                videoQualityActivity.startActivity(new Intent(videoQualityActivity, ShareActivity.class));
                return;
        }
    }

    public ShareOrCloseClickListener(f.g_2 host, int id) {
        this.id = id;
        this.host = host;
    }
}
