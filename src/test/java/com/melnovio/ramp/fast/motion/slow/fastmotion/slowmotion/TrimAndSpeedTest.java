/*
 * Runs the trimmer and speed screens against real ffmpeg work, handing clips between them through
 * the static SharedPaths.pendingPath and videoPath fields, which setUp clears. openTrimmer builds
 * the trimmer with the clip URI, selects 1 to 4 s and presses done. openSpeed sets the pending
 * path, builds the speed screen and waits until its fast bar's maximum equals the loaded duration.
 * Because ffmpeg calls back from a worker thread, waits combine main-looper idling with real
 * sleeps, and awaitStarted polls until an activity start is recorded. Expected lengths follow from
 * the chosen ranges and speed factors and are checked with ffprobe within a tolerance.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;
import com.melnovio.slow.fast.ruler_picker.RulerValuePicker;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import app.data.SharedPaths;
import testsupport.TestMedia;

/** Trimmer cut → speed screen; standard ramp by the ruler; advanced slow+fast chain; their error paths. */
@RunWith(RobolectricTestRunner.class)
public class TrimAndSpeedTest {
    /**
     * Upper bound in milliseconds for one ffmpeg job to finish.
     */
    private static final long FFMPEG_WAIT = 60_000;
    private Application app;
    private File dir;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // App-specific external folder that holds the source clips.
        dir = app.getExternalFilesDir(null);
        // Static fields keep their values across tests in one JVM, so both paths are cleared
        // before each test.
        SharedPaths.videoPath = "";
        SharedPaths.pendingPath = "";
    }

    private ActivityVideoTrimmer openTrimmer(File clip) {
        Uri uri = Uri.fromFile(clip);
        // The clip URI is passed both as the intent data and as the "trim_video_uri" extra.
        Intent intent = new Intent(app, ActivityVideoTrimmer.class).setData(uri)
                .putExtra("trim_video_uri", uri.toString());
        ActivityVideoTrimmer trimmer = Robolectric.buildActivity(ActivityVideoTrimmer.class, intent).setup().get();
        // Gives the trimmer time to load the clip before the range is set.
        waitFor(1000);
        // Selects 1 to 4 s of the 5 s clip, so the cut should last 3 s.
        trimmer.rangeSeekbar.setMinStartValue(1).setMaxStartValue(4).apply();
        trimmer.findViewById(R.id.txt_done).performClick();
        return trimmer;
    }

    /**
     * A null clip builds the screen with an empty pending path and skips the wait for a loaded
     * duration.
     */
    private VideoSpeedActivity openSpeed(File clip) {
        SharedPaths.pendingPath = clip == null ? "" : clip.getAbsolutePath();
        VideoSpeedActivity speed = Robolectric.buildActivity(VideoSpeedActivity.class).setup().get();
        if (clip != null) {
            // When the two are equal, the clip's duration has been read and applied to the bar.
            TestMedia.idleUntil(() -> speed.rangeSeekBarFast.getMax() == speed.videoDuration, 5000);
            waitFor(300);
        }
        return speed;
    }

    /**
     * Moves the looper clock forward by millis so delayed posts run, sleeps a third of that in
     * real time so worker threads can progress, then runs what they posted; for 300 ms the clock
     * moves 300 ms and the thread sleeps 100 ms.
     */
    private static void waitFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis / 3);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent awaitStarted(Activity activity) {
        // peek does not consume the intent, so the get below returns the same one.
        TestMedia.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, FFMPEG_WAIT);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void trimmerCutsChosenSecondsThenOpensSpeedScreenWithResult() {
        ActivityVideoTrimmer trimmer = openTrimmer(TestMedia.video(dir, "pick.mp4", 5, true));
        // The progress dialog's txt_next view becomes visible when the cut ends.
        View next = trimmer.progressDialog.findViewById(R.id.txt_next);
        TestMedia.idleUntil(() -> next.getVisibility() == View.VISIBLE, FFMPEG_WAIT);

        File out = new File(trimmer.outputPath);
        assertEquals(SharedPaths.pendingPath, out.getAbsolutePath());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                "SpeedRampVideo/Temp"), out.getParentFile());
        // 4 s − 1 s = 3 s, allowing 0.25 s of encoder slack.
        assertEquals(3.0, TestMedia.durationSeconds(out), 0.25);

        waitFor(1000);
        next.performClick();
        // In this flow, closing the purchase dialog with its cross is what leads on to the speed
        // screen.
        trimmer.purchaseDialog.findViewById(R.id.cross).performClick();
        Intent started = shadowOf(trimmer).getNextStartedActivity();
        assertEquals(VideoSpeedActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(trimmer.isFinishing());
        // The result carries the cut file's URI string under "trimmed_video_path".
        assertEquals(Activity.RESULT_OK, shadowOf(trimmer).getResultCode());
        assertEquals(Uri.fromFile(out).toString(),
                shadowOf(trimmer).getResultIntent().getStringExtra("trimmed_video_path"));
    }

    @Test
    public void cancelDuringTheCutStopsFfmpeg() {
        ActivityVideoTrimmer trimmer = openTrimmer(TestMedia.video(dir, "pick.mp4", 5, true));
        // Cancel is pressed while ffmpeg is still cutting; the wait ends when the cancel toast
        // appears.
        trimmer.progressDialog.findViewById(R.id.txt_cancel).performClick();
        TestMedia.idleUntil(() -> "cancelled..!".equals(ShadowToast.getTextOfLatestToast()), FFMPEG_WAIT);
        assertFalse(trimmer.progressDialog.isShowing());
        // The pending path stays empty because the cut never completed.
        assertEquals("", SharedPaths.pendingPath);
        assertNull(shadowOf(trimmer).getNextStartedActivity());
    }

    @Test
    public void standardRampStretchesTheRangeByTheRulerValue() {
        // A 4 s clip with audio.
        File clip = TestMedia.video(dir, "ramp.mp4", 4, true);
        VideoSpeedActivity speed = openSpeed(clip);
        RulerValuePicker ruler = speed.findViewById(R.id.pickSpeed);
        // A zero width would leave the touch below with no ruler position to map to.
        assertTrue(ruler.getWidth() > 0);
        // A down and an up at x 1 on the ruler, the value that the duration check below assumes.
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 5, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 5, 0));
        // Ramps 1 to 3 s of the 4 s clip.
        speed.r_seekBar.setMinStartValue(1).setMaxStartValue(3).apply();
        speed.findViewById(R.id.apply).performClick();

        Intent started = awaitStarted(speed);
        assertEquals(MergeAudioVideoActivity.class.getName(), started.getComponent().getClassName());
        File out = new File(SharedPaths.videoPath);
        assertEquals(speed.outputPath, out.getAbsolutePath());
        // ruler -4 → setpts 2.0: 1 s + (2 s × 2) + 1 s
        assertEquals(6.0, TestMedia.durationSeconds(out), 0.3);
        // The ramp keeps the clip's audio track.
        assertTrue(TestMedia.hasAudio(out));
    }

    @Test
    public void advancedSlowThenFastChainOnVideoWithoutAudio() {
        // A silent 6 s clip.
        File clip = TestMedia.video(dir, "silent.mp4", 6, false);
        // The retriever shadow only reports metadata added to it, so the slowed intermediate
        // file's length is registered before the screen opens.
        File slowOut = new File(VideoSpeedActivity.TEMP_DIR, "slowMotionVideo1.mp4");
        // what Android would read from the slowed file: 0..2 s at 0.5X doubles, 8 s in all
        ShadowMediaMetadataRetriever.addMetadata(slowOut.getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        VideoSpeedActivity speed = openSpeed(clip);
        speed.findViewById(R.id.buttonAdvance).performClick();
        speed.slow.performClick();
        speed.fast.performClick();
        // Next runs the slow pass first, then the fast pass on the slowed output.
        shadowOf(speed).clickMenuItem(R.id.action_nxt);

        Intent started = awaitStarted(speed);
        assertEquals(MergeAudioVideoActivity.class.getName(), started.getComponent().getClassName());
        // 0 to 2 s at 0.5X becomes 4 s, plus the other 4 s, gives 8 s.
        assertEquals(8.0, TestMedia.durationSeconds(slowOut), 0.3);
        File out = new File(SharedPaths.videoPath);
        assertEquals("fastMotionVideo1.mp4", out.getName());
        // The source is silent, so the output has no audio stream either.
        assertFalse(TestMedia.hasAudio(out));
        // the fast range 4..6 s moves to 6..8 s of the slowed file and halves: 6 s + 1 s
        assertEquals(7.0, TestMedia.durationSeconds(out), 0.3);
    }

    @Test
    public void fastRangeBeforeTheSlowOneKeepsItsPlace() {
        // Red for 0 to 2 s, blue for 2 to 6 s, with no audio.
        File clip = TestMedia.redThenBlue(dir, "fastfirst.mp4", 2, 6);
        // 4..6 s at 0.5X doubles: 8 s in all
        ShadowMediaMetadataRetriever.addMetadata(new File(VideoSpeedActivity.TEMP_DIR, "slowMotionVideo1.mp4").getAbsolutePath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "8000");
        VideoSpeedActivity speed = openSpeed(clip);
        speed.findViewById(R.id.buttonAdvance).performClick();
        // The fast effect is added before the slow one this time.
        speed.fast.performClick();
        speed.slow.performClick();
        shadowOf(speed).clickMenuItem(R.id.action_nxt);

        awaitStarted(speed);
        // 7 s is the fast 0 to 2 s halved to 1 s, 2 to 4 s unchanged at 2 s, and 4 to 6 s doubled
        // to 4 s.
        File out = new File(SharedPaths.videoPath);
        // the slowed part lies after the fast range, so the red 0..2 s themselves halve
        assertEquals(7.0, TestMedia.durationSeconds(out), 0.3);
        // The red part now spans 0 to 1 s, so 0.5 s is red and 1.5 s is already blue.
        assertTrue(TestMedia.isRedAt(out, 0.5));
        assertFalse(TestMedia.isRedAt(out, 1.5));
    }

    @Test
    public void speedLabelsKeepTheirOrder() {
        // One 6 s silent clip serves both runs.
        File clip = TestMedia.video(dir, "labels.mp4", 6, false);
        VideoSpeedActivity speed = openSpeed(clip);
        speed.findViewById(R.id.buttonAdvance).performClick();
        speed.slow.performClick();
        // Tapping the label brings up the speed choice; onItemSelected is then called directly
        // with position 0.
        speed.slowSpeedText.performClick();
        speed.onItemSelected(speed.spinner, null, 0, 0);
        assertEquals("0.3X", speed.slowSpeedText.getText().toString());
        shadowOf(speed).clickMenuItem(R.id.action_nxt);
        awaitStarted(speed);
        // 0..2 s at 0.3X lasts 2 / 0.3 s, longer than the 4 s of 0.5X
        assertEquals(6.7 + 4, TestMedia.durationSeconds(new File(SharedPaths.videoPath)), 0.3);

        // A new screen for the fast case; openSpeed sets the pending path again.
        speed = openSpeed(clip);
        speed.findViewById(R.id.buttonAdvance).performClick();
        speed.fast.performClick();
        speed.fastSpeedText.performClick();
        // setSelection and the direct onItemSelected call both use position 1, so the spinner and
        // the handler agree.
        speed.spinner2.setSelection(1);
        speed.onItemSelected(speed.spinner2, null, 1, 1);
        assertEquals("1.3X", speed.fastSpeedText.getText().toString());
        shadowOf(speed).clickMenuItem(R.id.action_nxt);
        awaitStarted(speed);
        // 0..2 s at 1.3X keeps 2 / 1.25 s, more than the 1 s of 2.0X
        assertEquals(1.6 + 4, TestMedia.durationSeconds(new File(SharedPaths.videoPath)), 0.3);
    }

    @Test
    public void speedScreenAsksForVideoAndEffectFirst() {
        // A screen with no clip loaded.
        VideoSpeedActivity speed = openSpeed(null);
        speed.slow.performClick();
        assertEquals("Please upload video", ShadowToast.getTextOfLatestToast());
        speed.fast.performClick();
        assertEquals("Please upload video", ShadowToast.getTextOfLatestToast());
        speed.findViewById(R.id.buttonAdvance).performClick();
        shadowOf(speed).clickMenuItem(R.id.action_nxt);
        // trim drops any whitespace around the toast text.
        assertEquals("Please Add Motion Effect First..!", ShadowToast.getTextOfLatestToast().trim());
        // No progress dialog was ever created, so no ffmpeg job started.
        assertNull(speed.progressDialog);
        assertNull(shadowOf(speed).getNextStartedActivity());
        assertFalse(speed.ifSlowApplied || speed.ifFastApplied);
    }
}
