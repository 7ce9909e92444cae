/*
 * Splash countdown that ticks once per second, turning the remaining time into whole seconds and a
 * progress value for the splash progress bar. On finish it opens HomeActivity directly when the
 * application object is not MyApplication, otherwise it asks the app-open ad manager to show an ad
 * with a SplashAdCallback for the activity.
 */
package app.dialog;

import android.app.Application;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SplashActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd.MyApplication;

import ads.SplashAdCallback;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

public final class SplashCountdownTimer extends CountDownTimer {
    public static final int DEFAULT_PROGRESS = 0;
    public final SplashActivity activity;
    public final TextView timerText;

    public SplashCountdownTimer(SplashActivity activity, TextView timerText, long millisInFuture) {
        // 1000 is the tick interval in milliseconds, so onTick fires about once per second until
        // millisInFuture runs out.
        super(millisInFuture, 1000);
        this.activity = activity;
        this.timerText = timerText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        SplashActivity splashActivity = this.activity;
        // Integer division drops the fraction; e.g. 2999 ms left gives 2 seconds.
        long secondsLeft = millisUntilFinished / 1000;
        Objects.requireNonNull(splashActivity);
        // Worked example for the progress below: timerStart 5, timerStep 20 and 2 seconds left
        // give (5 - 2) * 20 = 60.
        int secondsRemaining = (int) secondsLeft;
        // progress grows as the countdown runs down
        int progress = (splashActivity.timerStart - secondsRemaining) * splashActivity.timerStep;
        ProgressBar progressBar = splashActivity.progressBar;
        Intrinsics.checkNotNull(progressBar);
        progressBar.setProgress(progress);
        timerText.setText(Intrinsics.stringPlus("App is loading in: ", secondsRemaining));
        timerText.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onFinish() {
        SplashActivity splashActivity = this.activity;
        Objects.requireNonNull(splashActivity);
        timerText.setText("Done.");

        Application application = activity.getApplication();
        // Without MyApplication there is no ad manager to use, so the splash starts HomeActivity
        // and finishes itself here.
        if (!(application instanceof MyApplication)) {
            Log.e(this.activity.logTag, "Failed to cast application to MyApplication.");
            Objects.requireNonNull(activity);
            activity.startActivity(new Intent(activity, HomeActivity.class));
            activity.finish();
            return;
        }
        MyApplication myApplication = (MyApplication) application;
        SplashAdCallback splashCallback = new SplashAdCallback(activity);
        // This branch neither starts HomeActivity nor finishes the splash itself; the callback
        // receives the activity.
        MyApplication.AppOpenAdManager.showAdWithCallback(
                myApplication.adManager,
                activity,
                splashCallback);
    }

}
