/*
 * Drives the quality, share and creations screens under Robolectric. Each test sets the static
 * SharedPaths.videoPath before building a screen, and the screens pass the current video between
 * them through that same field. Hand-offs between screens are read from the next started intent
 * that Robolectric records, and the main looper is idled after clicks so posted work runs. The
 * export test waits for real ffmpeg output through TestMedia.idleUntil.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;

import app.data.SharedPaths;
import testsupport.TestMedia;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Quality export → interstitial → share screen, its actions, and the creations grid. */
@RunWith(RobolectricTestRunner.class)
public class QualityShareTest {
    /**
     * Folder the quality export writes into and the creations grid lists; tests put their own
     * clips here too.
     */
    private File saved;

    @Before
    public void setUp() {
        // Runs before the Environment lookup so the Documents folder sits under external storage,
        // which the share URI path checked later depends on.
        TestMedia.deviceStorage();
        saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/SpeedRampVideo/SpeedRamp");
        // The folder must exist before tests write clips into it.
        saved.mkdirs();
    }

    /**
     * Runs everything already queued on the main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pops the next started intent and gives its target class name, or null when nothing was
     * started; each call uses up one intent, so two calls in a row see two different starts.
     */
    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * The path is set before the activity is built so it is already in place when setup runs.
     */
    private ShareActivity openShare(File video) {
        SharedPaths.videoPath = video.getAbsolutePath();
        return Robolectric.buildActivity(ShareActivity.class).setup().get();
    }

    @Test
    public void qualityExportThenInterstitialOpensShare() {
        // A 2 s clip with audio in the cache folder; the export should write its result into the
        // saved folder instead.
        File clip = TestMedia.video(RuntimeEnvironment.getApplication().getCacheDir(), "merged.mp4", 2, true);
        SharedPaths.videoPath = clip.getAbsolutePath();
        VideoQualityActivity quality = Robolectric.buildActivity(VideoQualityActivity.class).setup().get();
        idle();
        ((RadioGroup) quality.findViewById(R.id.radioGroup)).getChildAt(1).performClick();
        // The Next menu item starts the export, and the dialog's txt_next view becomes visible
        // once it ends; the wait polls for up to 30 s because ffmpeg reports back from another
        // thread.
        shadowOf(quality).clickMenuItem(R.id.action_nxt);
        View next = quality.convertDialog.findViewById(R.id.txt_next);
        TestMedia.idleUntil(() -> next.getVisibility() == View.VISIBLE, 30000);

        // After the export, SharedPaths.videoPath points at the output file.
        File out = new File(SharedPaths.videoPath);
        assertEquals(saved, out.getParentFile());
        assertEquals(quality.destPath, out.getAbsolutePath());
        // The second radio button gives a 480-pixel-high output.
        assertEquals(480, TestMedia.videoHeight(out));
        assertNotNull("the interstitial stand-in is loaded", quality.interstitialAd);
        // The ad is kept so the same, already shown, ad can be put back for the second click.
        InterstitialAd shown = quality.interstitialAd;
        next.performClick();
        idle();
        assertFalse(quality.convertDialog.isShowing());
        assertEquals(ShareActivity.class.getName(), started(quality));

        // an ad that fails to show (this one has been shown) still leads on, and a new one loads
        quality.convertDialog.show();
        quality.interstitialAd = shown;
        next.performClick();
        idle();
        assertFalse(quality.convertDialog.isShowing());
        assertEquals(ShareActivity.class.getName(), started(quality));
        assertNotNull(quality.interstitialAd);
        // A different object proves a fresh ad was requested rather than the old one kept.
        assertNotSame(shown, quality.interstitialAd);
    }

    @Test
    public void qualityScreenRequestsNoAdsOnceAdsAreRemoved() {
        // An empty path builds the screen without any video.
        SharedPaths.videoPath = "";
        // commit writes synchronously, so the "remove" value under "name" is stored before the
        // activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefsFile", 0).edit().putString("name", "remove").commit();
        VideoQualityActivity quality = Robolectric.buildActivity(VideoQualityActivity.class).setup().get();
        idle();
        assertNull(quality.interstitialAd);
        assertNull(quality.getAdView());
        assertEquals(View.GONE, quality.findViewById(R.id.adl).getVisibility());
    }

    @Test
    public void shareScreenSharesDeletesGoesHomeAndOpensCreations() {
        // The clip lives in the saved folder so the FileProvider can map it to the content URI
        // checked below.
        File video = TestMedia.video(saved, "video_sr_1_480p.mp4", 2, true);
        ShareActivity share = openShare(video);
        share.findViewById(R.id.sharebtn).performClick();
        // The chooser wraps the real send intent, which is read back from its EXTRA_INTENT extra.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // Without the read grant, the receiving app could not open the content URI.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.provider", uri.getAuthority());
        assertEquals("content", uri.getScheme());
        // The URI path is "/external/" followed by the file's path under external storage, which
        // relies on setUp moving the public folders there.
        assertEquals("/external/Documents/SpeedRampVideo/SpeedRamp/" + video.getName(), uri.getPath());

        // Opening creations leaves the share screen running, while going home finishes it.
        share.findViewById(R.id.myCreation).performClick();
        assertEquals(MyCreationActivity.class.getName(), started(share));
        assertFalse(share.isFinishing());
        share.findViewById(R.id.home).performClick();
        assertEquals(HomeActivity.class.getName(), started(share));
        assertTrue(share.isFinishing());

        // A new share screen is built because the first one is already finishing.
        ShareActivity again = openShare(video);
        again.findViewById(R.id.deletebtn).performClick();
        assertFalse(video.exists());
        assertEquals("File Deleted Successfully!", ShadowToast.getTextOfLatestToast());
        assertTrue(again.isFinishing());
    }

    @Test
    public void creationsGridOpensShareForTappedVideo() {
        // Two silent clips, so the grid should list exactly these two.
        TestMedia.video(saved, "video_sr_1_320p.mp4", 2, false);
        TestMedia.video(saved, "video_sr_2_720p.mp4", 2, false);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView grid = creations.findViewById(R.id.rv);
        // RecyclerView binds its cells only during layout, so the grid is measured and laid out by
        // hand before its children are read.
        grid.measure(480, 800);
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getAdapter().getItemCount());
        // The title shown in the second cell gives the file name, whatever order the adapter lists
        // the files in.
        View cell = grid.getChildAt(1);
        String name = ((TextView) cell.findViewById(R.id.creation_title)).getText().toString();
        cell.performClick();
        assertEquals(ShareActivity.class.getName(), started(creations));
        assertEquals(new File(saved, name).getAbsolutePath(), SharedPaths.videoPath);
    }

    @Test
    public void qualityRadioMapsLabelsToResolutions() {
        // An empty path is enough here, since only the radio-to-label mapping is checked.
        SharedPaths.videoPath = "";
        VideoQualityActivity quality = Robolectric.buildActivity(VideoQualityActivity.class).setup().get();
        RadioGroup group = quality.findViewById(R.id.radioGroup);
        String[] expected = {"720p", "480p", "320p"};
        // Clicks go from index 2 down to 0 and are checked against expected[2 - i]: child 2 gives
        // "720p", child 1 gives "480p" and child 0 gives "320p".
        for (int i = 2; i >= 0; i--) {
            group.getChildAt(i).performClick();
            assertEquals(expected[2 - i], quality.quality);
        }
    }

    @Test
    public void sliceBarMovesShareTimeLabels() {
        // This file is never created; only its path is registered with the media player shadow
        // below.
        File video = new File(saved, "video_sr_3.mp4");
        ShareActivity share = openShare(video);
        // Registers a duration of 70000 ms for the path, so MediaPlayer.create on it reports that
        // length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(70000, 0));
        MediaPlayer player = MediaPlayer.create(share, Uri.parse(video.getAbsolutePath()));
        // Fires the prepared listener by hand with that player, which sets the bar's right end to
        // the 70000 ms duration.
        shadowOf(share.videoView).getOnPreparedListener().onPrepared(player);
        assertEquals(70000, share.seekBar.getRightProgress());
        // 1500 ms is shown as 00:00:01 with the fraction dropped, and 65000 ms as 00:01:05; the
        // left label is read as a static field, the right one through a getter.
        share.seekBar.setLeftProgress(1500);
        share.seekBar.setRightProgress(65000);
        assertEquals("00:00:01", ShareActivity.leftPointer.getText().toString());
        assertEquals("00:01:05", share.getRightPointer().getText().toString());
    }

    @Test
    public void shareScreenWithItsFileGoneSharesNothingAndCloses() {
        // gone.mp4 is never created, so both actions meet a missing file.
        ShareActivity share = openShare(new File(saved, "gone.mp4"));
        share.findViewById(R.id.sharebtn).performClick();
        assertNull(started(share));
        share.findViewById(R.id.deletebtn).performClick();
        // No toast appears because nothing was deleted.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(share.isFinishing());
    }
}
