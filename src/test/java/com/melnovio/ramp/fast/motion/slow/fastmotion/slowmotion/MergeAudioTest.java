/*
 * Tests MergeAudioVideoActivity's music pick, mute and merge flow, and AudioActivity's list,
 * against real media files written by TestMedia. SharedPaths.videoPath and pendingPath name the
 * clip the screen opens; after a merge the screen is expected to point videoPath at its outputPath
 * and start VideoQualityActivity. AudioRows answers MediaStore queries with one audio row whose
 * path is the current tone, and useMusic keeps that row, the music field and ShadowMediaPlayer's
 * media info in step. Tests poll with TestMedia.idleUntil, for up to 30 seconds, for a merge's
 * outcome before inspecting the output file's audio length, loudness or presence.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.AudioList.AudioActivity;

import app.audio.AudioListBottomSheet;

import java.io.File;

import app.data.SharedPaths;
import testsupport.TestMedia;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Music pick, mute and merge on MergeAudioVideoActivity, and the device audio list. */
@RunWith(RobolectricTestRunner.class)
public class MergeAudioTest {
    /**
     * Holds every generated clip and tone; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private File music;

    /** MediaStore's audio table on this device: one row, the tone below. */
    public static class AudioRows extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; useMusic sets it before
         * any query runs.
         */
        static String path;

        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] cols, String sel, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(cols);
            // Every query, whatever its URI or selection, yields this one row; adding by column
            // name skips any name not in the requested projection.
            cursor.newRow().add("_id", 1).add("_display_name", "tone.m4a").add("_data", path);
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String sel, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String sel, String[] args) { return 0; }
    }

    @Before
    public void setUp() {
        // Starts with a 2-second tone; tests that need another length call useMusic again.
        useMusic(2);
        Robolectric.setupContentProvider(AudioRows.class, MediaStore.AUTHORITY);
    }

    /** A tone of the given length becomes the device's one audio row. */
    private void useMusic(int seconds) {
        music = TestMedia.audio(tmp.getRoot(), "tone" + seconds + ".m4a", seconds);
        // Registers the tone's duration with ShadowMediaPlayer in milliseconds, so 2 seconds
        // becomes 2000.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(music.getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(seconds * 1000, 0));
        AudioRows.path = music.getAbsolutePath();
    }

    private MergeAudioVideoActivity openMerge(boolean withAudio) {
        // A 2-second clip, with or without an audio track as asked; both shared paths point at it.
        File clip = TestMedia.video(tmp.getRoot(), "sped.mp4", 2, withAudio);
        SharedPaths.videoPath = clip.getAbsolutePath();
        SharedPaths.pendingPath = clip.getAbsolutePath();
        MergeAudioVideoActivity merge = Robolectric.buildActivity(MergeAudioVideoActivity.class).setup().get();
        // Waits up to 5 seconds for the screen to read the clip, seen as endPosition reaching 2;
        // extraMetadata then reads "yes" only when the clip has audio.
        TestMedia.idleUntil(() -> merge.endPosition == 2, 5000);
        assertEquals(withAudio ? "yes" : null, merge.extraMetadata);
        return merge;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // RecyclerView creates child views only after measure and layout, so getChildAt works only
        // after this.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static RecyclerView openSheet(MergeAudioVideoActivity merge) {
        merge.findViewById(R.id.SelectAudio).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The sheet is a static field of the activity, and its list must hold exactly the one
        // AudioRows row.
        RecyclerView list = laidOut(MergeAudioVideoActivity.actionBottomDialog.requireView().findViewById(R.id.rv));
        assertEquals(1, list.getAdapter().getItemCount());
        return list;
    }

    private void pickMusic(MergeAudioVideoActivity merge) {
        // Clicking add on the only row selects the tone, shows its path and closes the sheet.
        openSheet(merge).getChildAt(0).findViewById(R.id.add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Music Selected!", ShadowToast.getTextOfLatestToast());
        assertEquals(music.getAbsolutePath(), MergeAudioVideoActivity.audioPathText.getText().toString());
        assertFalse(MergeAudioVideoActivity.actionBottomDialog.isAdded());
    }

    private static Intent awaitNext(MergeAudioVideoActivity merge) {
        // Peeking leaves the started intent in place, so getNextStartedActivity can still return
        // it after the wait.
        TestMedia.idleUntil(() -> shadowOf(merge).peekNextStartedActivity() != null, 30000);
        return shadowOf(merge).getNextStartedActivity();
    }

    @Test
    public void pickedMusicMutedIsMergedAndOpensQuality() {
        MergeAudioVideoActivity merge = openMerge(true);
        // Switching to a 1-second tone lets the output's audio length tell the music apart from
        // the clip's 2-second track.
        useMusic(1);
        pickMusic(merge);

        merge.findViewById(R.id.mutes).performClick();
        assertTrue(merge.muteCheckBox.isChecked());
        merge.findViewById(R.id.done).performClick();
        Intent next = awaitNext(merge);

        assertEquals(VideoQualityActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(SharedPaths.videoPath);
        assertEquals(merge.outputPath, out.getAbsolutePath());
        // muted: the clip's own 2 s track is dropped, only the 1 s of music is left
        assertEquals(1.0, TestMedia.audioSeconds(out), 0.2);
    }

    @Test
    public void pickedMusicMixesWithTheOriginalAtTheBarsVolumes() {
        MergeAudioVideoActivity merge = openMerge(true);
        pickMusic(merge);
        merge.findViewById(R.id.done).performClick();
        awaitNext(merge);
        File out = new File(SharedPaths.videoPath);
        assertEquals(merge.outputPath, out.getAbsolutePath());
        // The clip and the tone both last 2 seconds here, so the mixed track is expected to last
        // about 2 seconds.
        assertEquals(2.0, TestMedia.audioSeconds(out), 0.2);
        // bars at 50 and 70 scale the -18 dBFS tones by 0.5 and 0.7: nothing near full scale
        assertTrue(TestMedia.maxVolume(out) < -10);
    }

    @Test
    public void videoWithoutDurationOpensTheScreenAndSaysSo() {
        // No file exists at this path, so the screen cannot read a duration; it is expected to
        // toast and leave videoDuration at -1.
        SharedPaths.videoPath = new File(tmp.getRoot(), "unreadable.mp4").getAbsolutePath();
        SharedPaths.pendingPath = "";
        MergeAudioVideoActivity merge = Robolectric.buildActivity(MergeAudioVideoActivity.class).setup().get();
        assertEquals("Video not supported", ShadowToast.getTextOfLatestToast());
        assertEquals(-1, merge.videoDuration);
    }

    @Test
    public void leavingTheScreenReleasesItsPlayer() throws InterruptedException {
        SharedPaths.videoPath = "";
        SharedPaths.pendingPath = "";
        ActivityController<MergeAudioVideoActivity> merge = Robolectric.buildActivity(MergeAudioVideoActivity.class).setup();
        // The player runs its own playback thread; destroying the screen must end it, checked by
        // joining for up to 5 seconds.
        Thread playback = merge.get().player.getPlaybackLooper().getThread();
        merge.pause().stop().destroy();
        playback.join(5000);
        assertFalse(playback.isAlive());
    }

    @Test
    public void previewDropsAnUnsupportedRowAndStopsWhenTheSheetCloses() {
        SharedPaths.videoPath = "";
        SharedPaths.pendingPath = "";
        MergeAudioVideoActivity merge = Robolectric.buildActivity(MergeAudioVideoActivity.class).setup().get();
        RecyclerView list = openSheet(merge);
        AudioListBottomSheet sheet = MergeAudioVideoActivity.actionBottomDialog;
        // A duration of 0 makes the preview refuse the tone; the row is then rebound and laid out,
        // and no player may be left.
        ShadowMediaMetadataRetriever.addMetadata(music.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "0");
        list.getChildAt(0).findViewById(R.id.ivPlayPause).performClick();
        assertEquals("Audio Not Supported!", ShadowToast.getTextOfLatestToast());
        list.getAdapter().notifyItemChanged(0);
        laidOut(list);
        assertNull(sheet.adapter.mediaPlayer);

        // With 2000 ms the same row now plays; dismissing the sheet must release the player,
        // leaving it in the END state.
        ShadowMediaMetadataRetriever.addMetadata(music.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000");
        list.getChildAt(0).findViewById(R.id.ivPlayPause).performClick();
        MediaPlayer preview = sheet.adapter.mediaPlayer;
        assertTrue(preview.isPlaying());
        sheet.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(sheet.adapter.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }

    @Test
    public void silentVideoMergesMutedAloneThenWithPickedMusic() {
        MergeAudioVideoActivity merge = openMerge(false);
        // Muting a silent clip still produces an output, with no audio track and the clip's length
        // of about 2 seconds.
        merge.findViewById(R.id.mutes).performClick();
        merge.findViewById(R.id.done).performClick();
        Intent next = awaitNext(merge);
        assertEquals(VideoQualityActivity.class.getName(), next.getComponent().getClassName());
        File out = new File(SharedPaths.videoPath);
        assertEquals(merge.outputPath, out.getAbsolutePath());
        assertFalse(TestMedia.hasAudio(out));
        assertEquals(2.0, TestMedia.durationSeconds(out), 0.3);

        pickMusic(merge);
        // Picking music clears the mute box, and the menu's next item runs the merge again on the
        // same screen.
        assertFalse(merge.muteCheckBox.isChecked());
        shadowOf(merge).clickMenuItem(R.id.action_nxt);
        awaitNext(merge);
        assertEquals(merge.outputPath, SharedPaths.videoPath);
        assertTrue("the silent clip now carries the picked music", TestMedia.hasAudio(out));
    }

    @Test
    public void mergeStopsWithoutMusicAndRecoversFromFailedMerge() {
        MergeAudioVideoActivity merge = openMerge(true);
        // Called directly with no music picked, it only toasts and never creates the progress
        // dialog.
        merge.validateAndMerge();
        assertEquals("No Audio File Selected!", ShadowToast.getTextOfLatestToast());
        assertNull(merge.convertDialog);

        pickMusic(merge);
        // With the tone deleted the merge fails: the done button stays disabled while it runs and
        // is enabled again afterwards, with the dialog closed and no next screen started.
        assertTrue("music gone from the device before the merge", music.delete());
        merge.findViewById(R.id.done).performClick();
        assertFalse(merge.doneButton.isEnabled());
        TestMedia.idleUntil(() -> merge.doneButton.isEnabled(), 30000);
        assertFalse(merge.convertDialog.isShowing());
        assertNull(shadowOf(merge).getNextStartedActivity());
    }

    @Test
    public void cancelStopsRunningMerge() {
        MergeAudioVideoActivity merge = openMerge(true);
        pickMusic(merge);
        merge.findViewById(R.id.done).performClick();
        // Cancelling from the progress dialog right away must end the merge the same way a failure
        // does.
        merge.convertDialog.findViewById(R.id.txt_cancel).performClick();
        TestMedia.idleUntil(() -> merge.doneButton.isEnabled(), 30000);
        assertFalse(merge.convertDialog.isShowing());
        assertNull(shadowOf(merge).getNextStartedActivity());
    }

    @Test
    public void audioActivityListsDeviceAudio() {
        // AudioActivity reads the same AudioRows row, so its list shows the tone by name and path.
        AudioActivity audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
        RecyclerView list = laidOut(audio.findViewById(R.id.rv));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("tone.m4a", ((TextView) list.getChildAt(0).findViewById(R.id.audioName)).getText().toString());
        assertEquals(music.getAbsolutePath(), audio.adapter.items.get(0).path);
    }
}
