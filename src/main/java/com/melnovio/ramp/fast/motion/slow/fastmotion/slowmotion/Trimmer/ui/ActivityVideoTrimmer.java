/*
 * Runs the trimming screen. onCreate finds the video Uri from the intent data, then the
 * "trim_video_uri" extra, then SharedPaths.videoPath, tries to turn it into a readable file path
 * and prepares a paused ExoPlayer. While posted, progressUpdater polls the player, calls
 * setUpRanges once the duration is known and keeps playback inside the chosen range. The range
 * bar's listener keeps startPosition and endPosition in whole seconds. trimVideo turns those into
 * an ffmpeg command, copying content Uris to the cache first on a worker thread, and the progress
 * dialog's next button leads to proceed, possibly through the remove-ads dialog.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import app.data.SharedPaths;
import app.dialog.TrimmerClickListener;
import app.media.MediaHelper;
import app.videospeed.UriUtils;
import trimmer.listeners.BillingListener;
import trimmer.listeners.DebouncedClickListener;
import trimmer.listeners.FinishClickListener;
import trimmer.listeners.PlayPauseClickListener;
import trimmer.listeners.PlayerEventListener;
import trimmer.listeners.ProcessingCallback;
import trimmer.listeners.PurchaseClickListener;
import trimmer.listeners.SeekListener;

/**
 * Trimmer screen. Plays the picked video (the intent's data Uri), lets the user choose a range in
 * whole seconds and cuts it with ffmpeg into Documents/SpeedRampVideo/Temp. On success the cut
 * file is handed to VideoSpeedActivity (through SharedPaths.pendingPath, set by
 * ProcessingCallback) and returned to the caller as "trimmed_video_path".
 */
public class ActivityVideoTrimmer extends AppCompatActivity {
    public static final String[] PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public final String logTag = "ActivityVideoTrimmer";
    /**
     * Preferences file read by isAdsRemoved.
     */
    public final String prefsName = "MyPrefsFile";
    public final String productId = "adsremove";
    public final String publicKey = "YOUR_LICENSE_KEY";
    public final String merchantId = "YOUR_MERCHANT_ID";

    /**
     * Built in onCreate; onActivityResult offers results to it before the superclass, and
     * onDestroy releases it.
     */
    public BillingProcessor billingHelper;
    public boolean billingInitialized;
    public AdView adView;
    public Dialog purchaseDialog;
    public Dialog progressDialog;
    public long lastClickTime;

    /**
     * Null until onCreate builds it and again after onDestroy releases it; progressUpdater and
     * seekTo return early while it is null.
     */
    public ExoPlayer player;
    public PlayerView playerView;
    /**
     * Single-thumb bar that follows the playback second; its final value after a drag goes to
     * SeekListener.
     */
    public CrystalSeekbar trimSeekbar;
    /**
     * Selects the trim range in whole seconds, spanning 0..totalDuration once setUpRanges has run.
     */
    public CrystalRangeSeekbar rangeSeekbar;
    public TextView playButton, startText, endText;

    /** Positions in whole seconds. */
    public long startPosition, endPosition, currentPosition, totalDuration;
    /**
     * Read by progressUpdater: while true the button shows play even if playWhenReady is still
     * set.
     */
    public boolean videoEnded;

    public Uri videoUri;
    /** The picked video as a file path, null when the Uri gives none. */
    public String inputPath;
    /** A copy of the picked content, made only when inputPath is null. */
    public String copiedInputPath;
    /**
     * Set by trimVideo to a new timestamped file; buildCommand writes to it and proceed returns it
     * as a file Uri.
     */
    public String outputPath;

    /**
     * Bound to the main looper, so progressUpdater can touch views and the player directly.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Moves trimSeekbar with the player every 200 ms, sets up the ranges once the duration is
     * known and stops at the trim end, going back to the trim start.
     */
    public final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // Drops any other pending run of this Runnable, so at most one poll stays scheduled
            // even if it was posted twice.
            handler.removeCallbacks(this);
            if (player == null) {
                return;
            }
            // totalDuration is 0 only before setUpRanges, and ExoPlayer reports TIME_UNSET until
            // the duration is known, so the ranges are set once.
            if (totalDuration == 0 && player.getDuration() != C.TIME_UNSET) {
                setUpRanges(player.getDuration());
            }
            // Integer division truncates: 12,750 ms gives second 12.
            currentPosition = player.getCurrentPosition() / 1000;
            // The totalDuration check keeps endPosition 0 from pausing at once. With a range 3..8,
            // reaching second 8 pauses and jumps back to 3.
            if (totalDuration > 0 && player.isPlaying() && currentPosition >= endPosition) {
                player.setPlayWhenReady(false);
                seekTo(startPosition);
            }
            // Skipped while the user holds the bar, so the poll does not pull the thumb from under
            // the finger.
            if (!trimSeekbar.isPressed()) {
                trimSeekbar.setMinStartValue((int) currentPosition);
                trimSeekbar.apply();
            }
            boolean playing = player.getPlayWhenReady() && !videoEnded;
            playButton.setText(playing ? R.string.pause : R.string.play);
            playButton.setBackgroundResource(playing ? R.drawable.ic_pause : R.drawable.ic_play_arrow);
            // Reschedules itself, giving the 200 ms polling loop.
            handler.postDelayed(this, 200);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_trimmer);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));

        playerView = findViewById(R.id.player_view);
        playButton = findViewById(R.id.image_play_pause);
        trimSeekbar = findViewById(R.id.seekbar_controller);
        rangeSeekbar = findViewById(R.id.range_seek_bar);
        startText = findViewById(R.id.txt_start_duration);
        endText = findViewById(R.id.txt_end_duration);
        adView = findViewById(R.id.adView);

        findViewById(R.id.txt_done).setOnClickListener(new TrimmerClickListener(this, 1));
        playButton.setOnClickListener(new PlayPauseClickListener(this));
        trimSeekbar.setOnSeekbarFinalValueListener(new SeekListener(this));
        // Fires for either thumb; only a changed start seeks the player, so dragging the end thumb
        // leaves playback where it is.
        rangeSeekbar.setOnRangeSeekbarChangeListener((minValue, maxValue) -> {
            long start = minValue.longValue();
            long end = maxValue.longValue();
            if (start != startPosition) {
                seekTo(start);
            }
            startPosition = start;
            endPosition = end;
            startText.setText(MediaHelper.formatDurationShort(start));
            endText.setText(MediaHelper.formatDurationShort(end));
        });

        // The banner loads only while the ads-removed preference is not set.
        if (isAdsRemoved()) {
            adView.setVisibility(View.GONE);
        } else {
            adView.loadAd(new AdRequest.Builder().build());
        }
        billingHelper = new BillingProcessor(this, publicKey, merchantId, new BillingListener(this));

        // A Uri is looked for in order: intent data, the extra string, then the shared path when
        // it is non-empty.
        videoUri = getIntent().getData();
        if (videoUri == null && getIntent().getStringExtra("trim_video_uri") != null) {
            videoUri = Uri.parse(getIntent().getStringExtra("trim_video_uri"));
        }
        if (videoUri == null && !SharedPaths.videoPath.isEmpty()) {
            videoUri = Uri.fromFile(new File(SharedPaths.videoPath));
        }
        // The return keeps the player from being built without a video; onDestroy still runs and
        // copes with the null player.
        if (videoUri == null) {
            showMessage("No video selected");
            finish();
            return;
        }
        try {
            // When the conversion throws or the file cannot be read, inputPath stays null and
            // trimVideo copies the content instead.
            File file = UriUtils.getFileFromUri(this, videoUri);
            if (file.canRead()) {
                inputPath = file.getAbsolutePath();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.addListener(new PlayerEventListener(this));
        player.setMediaItem(MediaItem.fromUri(videoUri));
        player.prepare();
        // Prepared but left paused until the user presses play.
        player.setPlayWhenReady(false);
    }

    /** Called once the duration is known: both bars span the whole video. */
    public final void setUpRanges(long durationMs) {
        // Clamped to at least 1 so a clip under a second still gets the range 0..1 and
        // totalDuration stays non-zero: 750 ms gives 1, 12,750 ms gives 12.
        totalDuration = Math.max(1, durationMs / 1000);
        startPosition = 0;
        endPosition = totalDuration;
        trimSeekbar.setMaxValue(totalDuration);
        trimSeekbar.apply();
        rangeSeekbar.setMaxValue(totalDuration);
        // Puts the right thumb at the end, so the initial selection is the whole video.
        rangeSeekbar.setMaxStartValue(totalDuration);
        rangeSeekbar.apply();
        startText.setText(MediaHelper.formatDurationShort(startPosition));
        endText.setText(MediaHelper.formatDurationShort(endPosition));
    }

    /** Seeks the player to the given second. */
    public final void seekTo(long seconds) {
        if (player == null) {
            return;
        }
        // The player works in milliseconds, so second 5 becomes 5000; currentPosition is set at
        // once rather than waiting for the next poll.
        player.seekTo(seconds * 1000);
        currentPosition = seconds;
    }

    /** The done button: cuts startPosition..endPosition of the input with ffmpeg. */
    public final void trimVideo() {
        // Rejects an empty or inverted range, and a screen whose player was never built.
        if (player == null || endPosition <= startPosition) {
            showMessage("Select a part of the video first");
            return;
        }
        player.setPlayWhenReady(false);
        showProgressDialog();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS + "/SpeedRampVideo/Temp");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The millisecond timestamp gives each trim its own file name.
        outputPath = new File(dir, "TrimVideo" + System.currentTimeMillis() + ".mp4").getAbsolutePath();
        // Copies only when no path exists yet; a copy made by an earlier attempt is reused. The
        // copy runs off the main thread, and its result comes back through runOnUiThread so the
        // dialog and ffmpeg are started on the main thread.
        if (inputPath == null && copiedInputPath == null) {
            // The Uri gives no readable file: copy the content first, off the main thread.
            new Thread(() -> {
                boolean copied = copyInput();
                runOnUiThread(() -> {
                    if (copied) {
                        runCommand();
                    } else {
                        progressDialog.dismiss();
                        showMessage("Video Not Supported..!");
                    }
                });
            }).start();
        } else {
            runCommand();
        }
    }

    private void runCommand() {
        try {
            // executeAsync returns at once; ProcessingCallback handles the outcome. An exception
            // while starting closes the dialog here instead.
            FFmpeg.executeAsync(buildCommand(), new ProcessingCallback(this, true));
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog.dismiss();
            showMessage("Video Not Supported..!");
        }
    }

    /** Copies the picked content to the cache folder and keeps its path in copiedInputPath. */
    private boolean copyInput() {
        // Fixed name in the cache folder, so each copy overwrites the previous one.
        File copy = new File(getCacheDir(), "trim_input.mp4");
        try (InputStream in = getContentResolver().openInputStream(videoUri);
             OutputStream out = new FileOutputStream(copy)) {
            // openInputStream can return null; try-with-resources still closes the output stream.
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int read;
            // Copies in 8 KB chunks until read signals the end of the stream.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            // Set only after the whole copy succeeded, so buildCommand never sees a half-written
            // file.
            copiedInputPath = copy.getAbsolutePath();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** ffmpeg arguments: re-encode the seconds startPosition..endPosition into outputPath. */
    public final String[] buildCommand() {
        // The cache copy wins over the direct path when both exist.
        String input = copiedInputPath != null ? copiedInputPath : inputPath;
        // -y overwrites the output, -ss before -i seeks the input to the start second and -t gives
        // the length: range 3..8 yields "-ss 3 -t 5". Video is re-encoded as mpeg4 at 2097 kbit/s,
        // audio as AAC.
        return new String[]{"-y", "-ss", String.valueOf(startPosition), "-i", input,
                "-t", String.valueOf(endPosition - startPosition),
                "-c:v", "mpeg4", "-b:v", "2097k", "-c:a", "aac", outputPath};
    }

    /**
     * The conversion dialog: cancel stops ffmpeg (ProcessingCallback then closes it); next, shown
     * on success, offers the remove-ads dialog first unless ads were removed.
     */
    public final void showProgressDialog() {
        progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Not cancelable, so the back key cannot close it while a conversion runs; it closes only
        // through its buttons or code.
        progressDialog.setCancelable(false);
        progressDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
        progressDialog.setContentView(R.layout.alert_convert);
        progressDialog.findViewById(R.id.txt_cancel).setOnClickListener(v -> FFmpeg.cancel());
        progressDialog.findViewById(R.id.txt_next).setOnClickListener(v -> {
            if (isAdsRemoved()) {
                proceed();
            } else {
                showPurchaseDialog();
            }
        });
        progressDialog.show();
    }

    /** The remove-ads dialog: cross proceeds, purchase starts the purchase. */
    public final void showPurchaseDialog() {
        purchaseDialog = new Dialog(this);
        purchaseDialog.setContentView(R.layout.removeads);
        purchaseDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_background);
        purchaseDialog.setCancelable(true);
        purchaseDialog.findViewById(R.id.cross).setOnClickListener(new DebouncedClickListener(this));
        purchaseDialog.findViewById(R.id.purchase).setOnClickListener(new PurchaseClickListener(this));
        purchaseDialog.show();
    }

    /** Opens speed editing on the cut video, returns its path to the caller and closes. */
    public final void proceed() {
        // Closed first so the dialog does not outlive the finishing activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Started before setResult and finish, so the speed editor opens while the caller also
        // receives the path.
        startActivity(new Intent(this, VideoSpeedActivity.class));
        Intent result = new Intent();
        result.putExtra("trimmed_video_path", Uri.fromFile(new File(outputPath)).toString());
        setResult(RESULT_OK, result);
        finish();
    }

    public final boolean isAdsRemoved() {
        // True only when the stored "name" is exactly "remove"; a missing key yields the default
        // text and so false.
        return "remove".equals(getSharedPreferences(prefsName, MODE_PRIVATE).getString("name", "No name defined"));
    }

    public final void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // False when there is no connectivity service, no active network or it is not connected.
        return info != null && info.isConnected();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing gets the result first; only results it does not consume reach the superclass.
        if (billingHelper == null || !billingHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
    }

    @Override
    protected void onPause() {
        adView.pause();
        // Pauses playback when the screen leaves the foreground.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops polling before the player is released below, so the runnable cannot touch it
        // afterwards.
        handler.removeCallbacks(progressUpdater);
        // If the dialog is still up, any running ffmpeg execution is cancelled before the dialog
        // is closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            FFmpeg.cancel();
            progressDialog.dismiss();
        }
        if (player != null) {
            player.release();
            // Nulled so any later call to seekTo or the poll sees no player.
            player = null;
        }
        if (billingHelper != null) {
            billingHelper.release();
        }
        adView.destroy();
        super.onDestroy();
    }
}
