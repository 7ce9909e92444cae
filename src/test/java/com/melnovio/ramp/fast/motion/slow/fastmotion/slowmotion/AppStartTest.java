package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;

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
 * Starts the app as Android does: the application class, the content providers and the launcher
 * activity named by the manifest, lets the 5-second splash run out, and follows it through the
 * app-open ad to the screen it opens. ProcessLifecycleOwner is a process-wide singleton, so this
 * class gets its own sandbox (instrumentedPackages differs from ForegroundAdTest's and the default).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "androidx.lifecycle.ProcessLifecycleOwner")
public class AppStartTest {

    @Test
    public void splashRunsOutAndOpensHome() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        createManifestProviders(app);
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest names a launcher activity", launch);
        ActivityController<Activity> splash = startFromIntent(launch);
        System.out.println("started: " + splash.get().getClass().getSimpleName());
        shadowOf(Looper.getMainLooper()).idle();
        AppOpenAd preloaded = app.adManager.appOpenAd;
        assertNotNull("the splash preloads the app-open ad", preloaded);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNotSame("the ad is shown and dropped when the countdown ends", preloaded, app.adManager.appOpenAd);
        assertFalse(MyApplication.AppOpenAdManager.isShowingAd(app.adManager));
        System.out.println("app-open ad: shown");

        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertNotNull("the splash opens the next screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        ActivityController<Activity> home = startFromIntent(next);
        System.out.println("reached: " + home.get().getClass().getSimpleName());
    }

    /** What Android does at process start: creates every content provider that the manifest declares. */
    static void createManifestProviders(Context context) throws Exception {
        PackageManager pm = context.getPackageManager();
        for (ProviderInfo info : pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            // With the manifest's whole ProviderInfo (FileProvider needs grantUriPermissions).
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
    }

    @SuppressWarnings("unchecked")
    private static ActivityController<Activity> startFromIntent(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(intent.getComponent().getClassName());
            return (ActivityController<Activity>) Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
