/*
 * Exercises HomeActivity's own features: the exit dialog on back, the remove-ads dialog without
 * billing, the native ad placeholder and its refresh button, the permission checks and chooser
 * before trimming, and copying a trimmed result into HomeActivity.tempFile. Each test starts from
 * a freshly set-up HomeActivity with the main looper idled, and reads dialogs, toasts, started
 * activities and permission requests through ShadowDialog, ShadowToast and the activity's shadow.
 * nextLaunch skips the permission-request intents that requestPermissions records as started
 * activities, so tests see only the app's own launches.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.TestMedia;

/** The home screen's jobs: exit dialog, remove-ads purchase, native ad, trim path, trimmed-result copy. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    /**
     * The order must match the request HomeActivity makes, since assertArrayEquals compares
     * element by element.
     */
    private static final String[] MEDIA = {"android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_AUDIO"};
    /**
     * The gallery path checks these on their own: with MEDIA granted but not these, it asks again
     * instead of picking.
     */
    private static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private HomeActivity home;

    @Before
    public void setUp() {
        // No Play Store on this host: the billing service cannot be bound.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(
                "com.android.vending.billing.InAppBillingService.BIND");
        // setup runs the activity through resume, so the start-up permission request and native ad
        // load begin here; idling lets the ad load finish.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
    }

    @Test
    public void backShowsExitDialogWhoseNoDismissesAndYesFinishes() {
        // The first dialog is closed with the cancel view and leaves the activity running; the
        // second back press shows a dialog again, whose yes view finishes the activity.
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        exit.findViewById(R.id.txt_cancel).performClick();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.txt_yes).performClick();
        assertFalse(exit.isShowing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void removeAdsPurchaseWhileUnpaidAnswersAndCrossCloses() {
        // With no billing service bound, the purchase button closes the dialog and toasts that
        // billing is not initialized.
        openRemoveAds().findViewById(R.id.purchase).performClick();
        assertFalse(home.removeAdsDialog.isShowing());
        assertEquals("Billing not initialized.", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = home.getSystemService(ConnectivityManager.class);
        // Once the active network is marked disconnected, the same button toasts the no-connection
        // message instead.
        shadowOf(cm.getActiveNetworkInfo()).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        openRemoveAds().findViewById(R.id.purchase).performClick();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());

        openRemoveAds().findViewById(R.id.cross).performClick();
        assertFalse(home.removeAdsDialog.isShowing());
    }

    @Test
    public void nativeAdShowsInPlaceholderAndRefreshReloadsIt() {
        FrameLayout placeholder = home.findViewById(R.id.fl_adplaceholder);
        NativeAd first = home.nativeAd;
        assertNotNull("the native ad loads on start", first);
        assertEquals(1, placeholder.getChildCount());
        assertTrue(home.refreshButton.isEnabled());

        // A refresh disables the button and clears the video status until the new ad arrives;
        // idling delivers it, swapping the ad in the single placeholder child and enabling the
        // button again.
        home.refreshButton.performClick();
        assertFalse("disabled while loading", home.refreshButton.isEnabled());
        assertEquals("", home.videoStatusView.getText().toString());
        idle();
        assertNotSame(first, home.nativeAd);
        assertEquals(1, placeholder.getChildCount());
        assertTrue(home.refreshButton.isEnabled());
        assertEquals("Video status: Ad does not contain a video asset.", home.videoStatusView.getText().toString());
    }

    @Test
    public void trimAsksPermissionsThenGalleryPickOpensTrimmerWithTheUri() {
        // Both permission groups are granted, so the gallery button goes straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        Dialog chooser = openChooser();
        chooser.findViewById(R.id.galleryButton).performClick();
        assertFalse(chooser.isShowing());
        IntentForResult pick = nextLaunch();
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
        Intent inner = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK, inner.getAction());
        assertEquals("video/*", inner.getType());

        Uri video = Uri.parse("content://media/external/video/media/7");
        // Returning the picked URI as the chooser's result is expected to start the trimmer with
        // that URI both as data and as the trim_video_uri string extra.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
        IntentForResult trim = nextLaunch();
        assertEquals(ActivityVideoTrimmer.class.getName(), trim.intent.getComponent().getClassName());
        assertEquals(video, trim.intent.getData());
        assertEquals(video.toString(), trim.intent.getStringExtra("trim_video_uri"));
    }

    @Test
    public void startAsksForTheMediaPermissionsUntilGranted() {
        // Without grants, start-up requests exactly MEDIA; a new activity created after granting
        // requests nothing.
        assertArrayEquals(MEDIA, shadowOf(home).getLastRequestedPermission().requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertNull(shadowOf(again).getLastRequestedPermission());
    }

    @Test
    public void trimWithoutPermissionsOpensNoChooserAndGalleryWithoutStorageAsksAgain() {
        // Without MEDIA the trim button shows no chooser and requests MEDIA instead.
        home.findViewById(R.id.trimV).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertArrayEquals(MEDIA, shadowOf(home).getLastRequestedPermission().requestedPermissions);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(MEDIA);
        // MEDIA is now granted but STORAGE is not, so the gallery button is expected to start
        // nothing and raise a new permission request.
        openChooser().findViewById(R.id.galleryButton).performClick();
        assertNull(nextLaunch());
        assertEquals(220, shadowOf(home).getLastRequestedPermission().requestCode);
    }

    @Test
    public void trimmedResultIsCopiedIntoTempFile() throws Exception {
        // A 2-second clip without audio in the cache directory serves as the trimmer's output.
        File trimmed = TestMedia.video(home.getCacheDir(), "trimmed.mp4", 2, false);
        // As on Android, the public folders lie under external storage (the provider's external-path).
        TestMedia.deviceStorage();
        // tempFile is static, so it is cleared first to show that this result, not an earlier
        // test, set it.
        HomeActivity.tempFile = null;
        // Launching through cameraLauncher records the launch on the shadow, so receiveResult can
        // route the result back to that launcher's callback.
        home.cameraLauncher.launch(new Intent(home, ActivityVideoTrimmer.class));
        IntentForResult trim = nextLaunch();
        // The result carries a file URI string under trimmed_video_path; the copy in tempFile must
        // match it byte for byte.
        shadowOf(home).receiveResult(trim.intent, Activity.RESULT_OK,
                new Intent().putExtra("trimmed_video_path", Uri.fromFile(trimmed).toString()));
        assertNotNull(HomeActivity.tempFile);
        assertArrayEquals(Files.readAllBytes(trimmed.toPath()), Files.readAllBytes(HomeActivity.tempFile.toPath()));
    }

    /**
     * Each opening is expected to show the dialog kept in the activity's removeAdsDialog field.
     */
    private Dialog openRemoveAds() {
        home.findViewById(R.id.prem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(home.removeAdsDialog, dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Dialog openChooser() {
        home.findViewById(R.id.trimV).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull("the chooser opens", chooser);
        assertTrue(chooser.isShowing());
        return chooser;
    }

    /**
     * Loops past permission-request launches; returns null once nothing else was started.
     */
    private IntentForResult nextLaunch() {
        IntentForResult next;
        do {
            next = shadowOf(home).getNextStartedActivityForResult();
        } while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction()));
        return next;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
