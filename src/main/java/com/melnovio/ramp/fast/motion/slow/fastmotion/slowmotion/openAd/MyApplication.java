/*
 * Starts the mobile ads SDK and an app-open ad manager when the process is created, then shows or
 * preloads an ad each time the whole app comes to the foreground. Activity lifecycle callbacks
 * keep currentActivity pointing at the latest started activity, and the process ON_START event
 * calls onMoveToForeground, which picks what to do from that activity. AppOpenAdManager keeps the
 * loaded ad, its load time and the loading and showing flags that loadAd and showAd share. When an
 * ad is dismissed or fails to show, it is dropped and a new load starts. A stored "name"
 * preference equal to "remove" stops both loading and the foreground handling.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

import analytics.AnalyticsState;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.Date;

@Keep()
public class MyApplication extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
    /**
     * Set in onActivityStarted and read by onMoveToForeground, so an activity must have started
     * before the foreground event arrives.
     */
    public Activity currentActivity;
    private static final String LOG_TAG = "AppOpenAdManager";
    public AppOpenAdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The activity callbacks and the process observer are registered before any activity
        // starts, which lets currentActivity be filled before the first ON_START.
        registerActivityLifecycleCallbacks(this);
        MobileAds.initialize(this, new NoOpInitListener());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        adManager = new AppOpenAdManager();
    }

    public interface AdFlowCallback {
        void onComplete();
    }

    /**
     * Inner (non-static) class, so loadAd can read the application's SharedPreferences directly.
     */
    public final class AppOpenAdManager {


        public AppOpenAd appOpenAd = null;
        public boolean loading = false;
        public boolean showing = false;
        /**
         * Milliseconds since the epoch when the current ad loaded; isAdAvailable compares it with
         * the current time.
         */
        public long loadTime = 0L;

        // A loaded ad is only used within four hours of loading.
        public final boolean isAdAvailable() {
            // The limit is 4 × 60 × 60 × 1000 = 14,400,000 ms, which fits in an int without
            // overflow; an ad loaded at time T counts as available until T + 14,400,000.
            return appOpenAd != null && (new Date().getTime() - loadTime) < (4 * 60 * 60 * 1000);
        }

        public final void loadAd(Context context) {
            // Prevents a second request while one is in flight and avoids replacing an ad that is
            // still fresh.
            if (loading || isAdAvailable()) {
                return;
            }

            SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
            String personName = prefs.getString("name", "No name defined");

            if (personName.equals("remove")) {
                return;
            } else {
                // Set before the asynchronous load, so calls made before a callback arrives return
                // at the guard above.
                loading = true;
                AdRequest.Builder requestBuilder = new AdRequest.Builder();
                AdRequest request = requestBuilder.build();
                AppOpenAd.load(context, context.getString(R.string.app_open_ads_key), request, new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        loading = false;
                        loadTime = new Date().getTime();
                        Log.d(LOG_TAG, "onAdLoaded.");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // The existing ad is left as it is; clearing only the flag lets the next
                        // loadAd call retry.
                        loading = false;
                        Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    }
                });
            }


        }

        /**
         * The callback runs exactly once on each path that gets past the showing check: right away
         * when no ad is ready, or after the ad is dismissed or fails to show.
         */
        public final void showAd(Activity activity, AdFlowCallback callback) {
            if (showing) {
                Log.d(LOG_TAG, "The app open ad is already showing.");
                return;
            }

            if (!isAdAvailable()) {
                Log.d(LOG_TAG, "The app open ad is not ready yet.");
                // The caller continues at once while a load for a later show starts in the
                // background.
                callback.onComplete();
                loadAd(activity);
                return;
            }

            Log.d(LOG_TAG, "Will show ad.");

            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    // A shown ad cannot be reused, so it is cleared before reloading; otherwise
                    // isAdAvailable would block the new load.
                    appOpenAd = null;
                    showing = false;
                    Log.d(LOG_TAG, "onAdDismissedFullScreenContent.");
                    callback.onComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                    appOpenAd = null;
                    showing = false;
                    Log.d(LOG_TAG, "onAdFailedToShowFullScreenContent: " + adError.getMessage());

                    callback.onComplete();
                    loadAd(activity);
                }

                @Override
                public void onAdShowedFullScreenContent() {
                    Log.d(LOG_TAG, "onAdShowedFullScreenContent.");
                }
            });
            // Set before show(), so onActivityStarted keeps currentActivity on the app's screen
            // while the ad is up.
            showing = true;
            appOpenAd.show(activity);
        }

        /**
         * Clears the flags and the ad but not loadTime, which matters only once a new ad is
         * loaded.
         */
        public static void reset(AppOpenAdManager adManager) {
            adManager.showing = false;
            adManager.loading = false;
            adManager.appOpenAd = null;
        }

        public static void requestLoad(AppOpenAdManager adManager, Context context) {
            adManager.loadAd(context);
        }

        public static void showAdWithCallback(AppOpenAdManager adManager, Activity currentActivity, AdFlowCallback callback) {
            adManager.showAd(currentActivity, callback);
        }

        /**
         * Used from the foreground handler, where nothing needs to happen after the ad.
         */
        public static void showAdQuietly(AppOpenAdManager adManager, Activity activity) {
            adManager.showAd(activity, new NoOpAdCallback());
        }

        public static boolean isShowingAd(AppOpenAdManager adManager) {
            return adManager.showing;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    @Keep()
    public void onMoveToForeground() {
        // Depends on currentActivity having been set by onActivityStarted.
        PackageManager pm = currentActivity.getPackageManager();

        SharedPreferences prefs = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        String personName = prefs.getString("name", "No name defined");
        if (personName.equals("remove")) {
            return;
        }

        ActivityInfo activityInfo = null;
        try {
            // The class name of the current activity decides below whether to preload or show.
            activityInfo = pm.getActivityInfo(currentActivity.getComponentName(), 0);
            Log.e("app", "Activity name:" + activityInfo.name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // On the splash screen the ad is only preloaded; elsewhere it is shown.
        if (activityInfo.name.equals("com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SplashActivity")) {
            AppOpenAdManager.requestLoad(adManager, currentActivity);
        } else {
            // A last recorded analytics action of "Close" suppresses showing the ad on this return
            // to the foreground.
            if (AnalyticsState.lastAction.equals("Close")) {
                return;
            } else {
                AppOpenAdManager.showAdQuietly(adManager, currentActivity);
            }
        }

    }


    /**
     * The remaining callbacks are required by ActivityLifecycleCallbacks and do nothing here.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Updating only while no ad is showing stops activities started during the ad from
        // replacing the app's own screen.
        if (!AppOpenAdManager.isShowingAd(adManager)) {
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
