package callbacks;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.nativead.NativeAd;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

import app.dialog.PlaybackEndedCallback;

/**
 * Receives the native ad loaded on the home screen: keeps it in nativeAd (destroying the previous
 * one), shows it in fl_adplaceholder and reports the video status. A video ad re-enables the
 * refresh button when it ends (PlaybackEndedCallback); otherwise it is re-enabled at once.
 */
public final class NativeAdListener implements NativeAd.OnNativeAdLoadedListener {
    public final HomeActivity activity;

    public NativeAdListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        HomeActivity homeActivity = this.activity;
        if (homeActivity.isDestroyed() || homeActivity.isFinishing()) {
            nativeAd.destroy();
            return;
        }
        if (homeActivity.nativeAd != null) {
            homeActivity.nativeAd.destroy();
        }
        homeActivity.nativeAd = nativeAd;

        View adView = homeActivity.getLayoutInflater().inflate(R.layout.ad_unified, null);
        FrameLayout placeholder = (FrameLayout) homeActivity.adPlaceholder;
        if (placeholder != null) {
            placeholder.removeAllViews();
            placeholder.addView(adView);
        }

        MediaContent mediaContent = nativeAd.getMediaContent();
        if (mediaContent != null && mediaContent.hasVideoContent()) {
            homeActivity.videoStatusView.setText("Video status: Ad contains a video asset.");
            mediaContent.getVideoController().setVideoLifecycleCallbacks(new PlaybackEndedCallback(homeActivity));
        } else {
            homeActivity.videoStatusView.setText("Video status: Ad does not contain a video asset.");
            homeActivity.refreshButton.setEnabled(true);
        }
    }
}
