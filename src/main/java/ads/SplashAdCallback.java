package ads;

import android.content.Intent;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SplashActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd.MyApplication;

/**
 * Runs once the app-open ad is done (or was not ready): opens the home screen and closes the
 * splash.
 */
public final class SplashAdCallback implements MyApplication.AdFlowCallback {
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.startActivity(new Intent(activity, HomeActivity.class));
        activity.finish();
    }
}
