/*
 * Checks when MyApplication shows its app-open ad as the process returns to the foreground. After
 * an ad is preloaded from a HomeActivity, the test sends the activity to the background and back
 * three times and compares app.adManager.appOpenAd before and after: the same reference means no
 * ad was shown, a new non-null one means it was shown and a fresh one loaded.
 * AnalyticsState.lastAction and the "name" entry in the MyPrefsFile preferences decide the
 * outcome.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import analytics.AnalyticsState;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.openAd.MyApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * MyApplication's app-open ad when the process returns to the foreground. ProcessLifecycleOwner is a
 * process-wide singleton that would keep other tests' applications as observers, so this class gets
 * its own sandbox (instrumentedPackages differs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.lifecycle")
public class ForegroundAdTest {

    @Test
    public void returnToForegroundShowsAppOpenAdUnlessClosedOrRemoved() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The manifest's content providers are created as at process start, before any activity
        // runs.
        AppStartTest.createManifestProviders(app);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        MyApplication.AppOpenAdManager.requestLoad(app.adManager, home.get());
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd ad = app.adManager.appOpenAd;
        assertNotNull("the ad preloads", ad);

        AnalyticsState.lastAction = "Close";
        backAndForth(home);
        assertSame("skipped after Close", ad, app.adManager.appOpenAd);

        // lastAction goes back to "Start", so in this round only the preference can explain a
        // skip.
        AnalyticsState.lastAction = "Start";
        app.getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        backAndForth(home);
        assertSame("skipped once ads are removed", ad, app.adManager.appOpenAd);

        app.getSharedPreferences("MyPrefsFile", 0).edit().remove("name").commit();
        backAndForth(home);
        assertNotSame("shown, then replaced by a fresh load", ad, app.adManager.appOpenAd);
        assertNotNull(app.adManager.appOpenAd);
    }

    private static void backAndForth(ActivityController<HomeActivity> home) {
        home.pause().stop();
        // ProcessLifecycleOwner dispatches its stop after a short delay, so a second of idling
        // lets the process count as backgrounded before the restart.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.restart().resume();
        // Idling after resume runs the foreground handling along with any ad show and reload it
        // posts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
