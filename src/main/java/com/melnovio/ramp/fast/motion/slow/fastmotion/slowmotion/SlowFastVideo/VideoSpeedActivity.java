/*
 * Lets the user change the playback speed of parts of one video and renders the result with
 * FFmpeg. In standard mode, a ruler step sets the speed of one range chosen on a two-thumb
 * seekbar, and applyRampMotion writes a single retimed file. In advanced mode, the user places a
 * slow range and a fast range in opposite halves of the video. The Next menu renders one of them,
 * and its callback renders the other on top of that output, after shifting the second range by the
 * length the slow pass added. Once both are done, the merge screen opens. Paths pass between steps
 * through inputPath, currentVideoPath and the static SharedPaths fields, and onResume resets every
 * mode flag.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;

import app.dialog.PurchaseDialogListener;
import app.media.MediaHelper;
import app.data.SharedPaths;
import picker.ValuePickerListener;
import state.ShareState;
import app.videospeed.FfmpegResultCallback;
import app.videospeed.SpeedVideoClickListener;
import app.videospeed.VideoUriLoader;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.innovattic.rangeseekbar.RangeSeekBar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.slow.fast.ruler_picker.RulerValuePicker;

import com.google.android.exoplayer2.C;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import listener.CrossClickListener;

/**
 * The activity is the selection listener for both speed dropdowns; onItemSelected uses the
 * spinner-active flags to tell them apart.
 */
public class VideoSpeedActivity extends AppCompatActivity implements AdapterView.OnItemSelectedListener {
    /**
     * Output folder for every rendered file, under the shared Documents directory. The slow and
     * fast passes create it when it is absent, before FFmpeg writes there.
     */
    public static final String TEMP_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS).toString()
            + "/SpeedRampVideo/Temp/";
    public CrystalRangeSeekbar r_seekBar;
    public CrystalSeekbar seekbar_controller, seekbar2_controller;
    public TextView textLeft, textRight, tvLeft, tvRight, tvLeft1, tvRight1, slowSpeedText, fastSpeedText;
    /**
     * Set by loadVideo from the has-audio metadata key, and null when the retriever finds no such
     * key. When it is null, each render method builds a video-only filter graph with no audio
     * labels.
     */
    public String audioTrack;
    public Spinner spinner, spinner2;
    /**
     * Path given to FFmpeg after -i. It starts as the picked video. After a successful slow or
     * fast pass it becomes that pass's output, so the following pass builds on the already-retimed
     * file.
     */
    public String inputPath;
    public AlertDialog.Builder waitDialogBuilder;
    /**
     * Receives the working path in loadVideo alongside inputPath.
     */
    public ShareState state = new ShareState();
    public String logTag = "SpeedRamp";
    /**
     * The outputPath field is written only by applyRampMotion; the slow and fast passes use a
     * local of the same name.
     */
    public String currentVideoPath = null, outputPath = "";
    public Dialog progressDialog;
    public ImageView buttonAdvance, buttonStanderd;
    public LinearLayout relative, relative2;
    /**
     * Length of the working video in whole seconds, from milliseconds divided by 1000, so 65432 ms
     * gives 65. The slow and fast range thumbs use the same unit.
     */
    public long videoDuration;
    /**
     * Ruler step that applyRampMotion maps to speed factors for -4 through 4. It keeps its initial
     * 0 until the ruler listener reports a change.
     */
    public int speedValue = 0;
    public boolean videoEnded;
    public long lastPosition = 0;
    /**
     * Upper bound for the automatic thumb updates below; playback positions past it are not pushed
     * to the seekbars.
     */
    public long maxPossibleValue = 0;

    public Handler handler;
    public long currentPositionSeconds;
    /**
     * Polls the player once a second and moves the first controller thumb to the playback position
     * in whole seconds, so 2999 ms shows as 2. The re-post sits in finally, so the loop keeps
     * running even when a step throws. Once posted, it runs until it is removed from handler.
     */
    public Runnable updateSeekbarTask = new Runnable() {

        @Override
        public void run() {
            try {
                // Update the position seekbar
                currentPositionSeconds = player.getCurrentPosition() / 1000;
                if (player.isPlaying() && currentPositionSeconds <= maxPossibleValue) {
                    seekbar_controller.setMinStartValue((int) currentPositionSeconds);
                    seekbar_controller.apply();
                }

            } finally {
                // Update the position seekbar every second
                handler.postDelayed(updateSeekbarTask, 1000);
            }
        }
    };

    /**
     * Same once-a-second loop as updateSeekbarTask, but it drives the second controller. Both
     * loops write the shared currentPositionSeconds.
     */
    public Runnable updateSeekbar2Task = new Runnable() {

        @Override
        public void run() {

            try {
                // Update the position seekbar
                currentPositionSeconds = player.getCurrentPosition() / 1000;
                if (player.isPlaying() && currentPositionSeconds <= maxPossibleValue) {
                    seekbar2_controller.setMinStartValue((int) currentPositionSeconds);
                    seekbar2_controller.apply();
                }

            } finally {
                // Update the position seekbar every second
                handler.postDelayed(updateSeekbar2Task, 1000);
            }
        }
    };

    public PlayerView playerView;
    public ExoPlayer player;
    public ImageView playButton;
    public RangeSeekBar rangeSeekBarFast;
    public RangeSeekBar rangeSeekBarSlow;
    public ImageView[] imageViews;
    public ImageView[] imageViews2;
    /**
     * Set when the user places the slow range. It decides whether Next and the fast callback
     * render a slow pass, and which half the fast range takes.
     */
    public boolean ifSlowApplied;
    /**
     * Set when the user places the fast range; it mirrors ifSlowApplied for the fast pass.
     */
    public boolean ifFastApplied;
    /**
     * The processed flags record which pass FFmpeg has finished, so a callback knows whether to
     * chain the other pass or open the merge screen. The spinner flags pick which label receives a
     * dropdown choice.
     */
    public boolean isSlowProcessed, isFastProcessed, isSlowSpinnerActive, isFastSpinnerActive = false;
    /**
     * True sends Next to the ruler-based ramp render, false to the advanced slow/fast passes.
     */
    public boolean isStanderd = true;
    /**
     * Shared by both mode buttons. Standard hides the advanced controls, clears every slow/fast
     * flag and re-enables both range buttons, so a later switch to advanced starts clean. Advance
     * only swaps the visible panel and keeps any ranges already placed.
     */
    public View.OnClickListener onClickListeneradvancestanderd = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.buttonStanderd:
                    isStanderd = true;
                    buttonStanderd.setImageResource(R.drawable.standard_selected);
                    buttonAdvance.setImageResource(R.drawable.advance);
                    relative2.setVisibility(View.VISIBLE);
                    relative.setVisibility(View.INVISIBLE);
                    spinner.setVisibility(View.GONE);
                    spinner2.setVisibility(View.GONE);
                    rangeSeekBarFast.setVisibility(View.INVISIBLE);
                    rangeSeekBarSlow.setVisibility(View.INVISIBLE);
                    fastSpeedText.setVisibility(View.INVISIBLE);
                    fastLay.setVisibility(View.INVISIBLE);
                    slowSpeedText.setVisibility(View.INVISIBLE);
                    slowLay.setVisibility(View.INVISIBLE);
                    isFastSpinnerActive = false;
                    isSlowSpinnerActive = false;
                    isFastProcessed = false;
                    isSlowProcessed = false;
                    ifFastApplied = false;
                    ifSlowApplied = false;
                    slow.setEnabled(true);
                    fast.setEnabled(true);
                    break;
                case R.id.buttonAdvance:
                    isStanderd = false;
                    buttonStanderd.setImageResource(R.drawable.standard);
                    buttonAdvance.setImageResource(R.drawable.advance_selected);
                    relative.setVisibility(View.VISIBLE);
                    relative2.setVisibility(View.INVISIBLE);
                    break;


            }

        }
    };
    /**
     * Containers shown with the slow and fast range seekbars; they are hidden again on reset.
     */
    public RelativeLayout slowLay;
    public RelativeLayout fastLay;
    public RelativeLayout adView_layout;
    public ImageView slow;
    public ImageView fast;
    public MenuItem nextMenuItem;
    public String prefsName = "MyPrefsFile";

    @SuppressLint("ResourceAsColor")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_video);

        adView_layout = findViewById(R.id.adView_layout);

        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String restoredText = prefs.getString("name", "No name defined");
        restoredText.equals("remove");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // Any exception from the action bar setup, such as a null bar, is only logged, so the
        // screen still opens.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);

        } catch (Exception e) {

            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(new CrossClickListener(this, 2));

        // On a fresh activity instance the builder is always null here, so this branch runs on
        // every onCreate and sets up a titled builder with a spinning ProgressBar as its view.
        if (waitDialogBuilder == null) {

            waitDialogBuilder = new AlertDialog.Builder(this, R.style.MyDialogTheme);

            waitDialogBuilder.setTitle("Please Wait!");

            waitDialogBuilder.setMessage("...........");

            final ProgressBar bar = new ProgressBar(this);
            bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            waitDialogBuilder.setView(bar);
        }

        waitDialogBuilder.create();
        slowLay = (RelativeLayout) findViewById(R.id.tt);
        fastLay = (RelativeLayout) findViewById(R.id.bt);
        rangeSeekBarFast = (RangeSeekBar) findViewById(R.id.rangeSeekBarFast);
        rangeSeekBarFast.setVisibility(View.INVISIBLE);
        rangeSeekBarSlow = (RangeSeekBar) findViewById(R.id.rangeSeekBarSlow);
        rangeSeekBarSlow.setVisibility(View.INVISIBLE);

        r_seekBar = (CrystalRangeSeekbar) findViewById(R.id.range_seek_bar);
        r_seekBar.bringToFront();
        seekbar2_controller = (CrystalSeekbar) findViewById(R.id.seekbar2_controller);
        seekbar_controller = (CrystalSeekbar) findViewById(R.id.seekbar_controller);
        seekbar_controller.bringToFront();

        textLeft = (TextView) findViewById(R.id.textleft);
        textRight = (TextView) findViewById(R.id.textright);
        tvLeft = (TextView) findViewById(R.id.tvleft);
        tvRight = (TextView) findViewById(R.id.tvright);
        tvLeft1 = (TextView) findViewById(R.id.tvleft1);
        tvRight1 = (TextView) findViewById(R.id.tvright1);
        slowSpeedText = (TextView) findViewById(R.id.ssv);
        fastSpeedText = (TextView) findViewById(R.id.fsv);
        spinner = (Spinner) findViewById(R.id.spinner);
        spinner2 = (Spinner) findViewById(R.id.spinner2);
        spinner.setOnItemSelectedListener(this);
        spinner2.setOnItemSelectedListener(this);
        // These labels must equal the strings compared in applySlowMotion and applyFastMotion; a
        // label not matched there leaves both speed factors at 1.
        List<String> slowCategories = new ArrayList<String>();
        slowCategories.add("0.3X");
        slowCategories.add("0.5X");
        slowCategories.add("0.8X");
        slowCategories.add("1.0X");
        List<String> fastCategories = new ArrayList<String>();
        fastCategories.add("1.0X");
        fastCategories.add("1.3X");
        fastCategories.add("1.5X");
        fastCategories.add("2.0X");

        // Creating adapter for spinner
        ArrayAdapter<String> slowAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, slowCategories);
        // Drop down layout style - list view with radio button
        slowAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spinner.setAdapter(slowAdapter);

        // Creating adapter for spinner
        ArrayAdapter<String> fastAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, fastCategories);
        // Drop down layout style - list view with radio button
        fastAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        // attaching data adapter to spinner
        spinner2.setAdapter(fastAdapter);

        slowSpeedText.bringToFront();
        fastSpeedText.bringToFront();

        // Hides both spinners so only one can show, opens this spinner's list with performClick
        // and moves the spinner under the label. It then sets the flags so onItemSelected writes
        // the choice into the slow label.
        slowSpeedText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                spinner2.setVisibility(View.GONE);
                spinner.setVisibility(View.GONE);

                spinner.performClick();
                spinner.setX(slowSpeedText.getX());

                spinner.setVisibility(View.VISIBLE);
                isSlowSpinnerActive = true;
                isFastSpinnerActive = false;

            }
        });
        // Same as the slow label: both spinners are hidden, spinner2 opens under the fast label,
        // and the flags route the choice into fastSpeedText.
        fastSpeedText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                spinner.setVisibility(View.GONE);
                spinner2.setVisibility(View.GONE);

                spinner2.performClick();
                spinner2.setX(fastSpeedText.getX());
                spinner2.setVisibility(View.VISIBLE);
                isFastSpinnerActive = true;
                isSlowSpinnerActive = false;
            }
        });

        slow = (ImageView) findViewById(R.id.slow);
        fast = (ImageView) findViewById(R.id.fast);

        playerView = (PlayerView) findViewById(R.id.player_view);
        playButton = (ImageView) findViewById(R.id.playButton);
        playButton.setOnClickListener(new SpeedVideoClickListener(this));

        final AppCompatButton apply = (AppCompatButton) findViewById(R.id.apply);

        apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Range seekbar values are in seconds. They are multiplied to milliseconds because
                // applyRampMotion divides by 1000 again when it builds the trim times, so 3 and 8
                // become 3000 and 8000.
                applyRampMotion(r_seekBar.getSelectedMinValue().intValue() * 1000, r_seekBar.getSelectedMaxValue().intValue() * 1000);
            }
        });

        relative = (LinearLayout) findViewById(R.id.relative);
        relative2 = (LinearLayout) findViewById(R.id.relative2);
        buttonStanderd = (ImageView) findViewById(R.id.buttonStanderd);
        buttonStanderd.setOnClickListener(onClickListeneradvancestanderd);
        buttonAdvance = (ImageView) findViewById(R.id.buttonAdvance);
        buttonAdvance.setOnClickListener(onClickListeneradvancestanderd);
        // Starts in standard mode, the same state onResume restores.
        isStanderd = true;
        buttonStanderd.setImageResource(R.drawable.standard_selected);
        buttonAdvance.setImageResource(R.drawable.advance);
        relative2.setVisibility(View.VISIBLE);
        relative.setVisibility(View.INVISIBLE);
        // Builds the player and reads the pending path and duration before the range buttons can
        // use videoDuration.
        loadVideo();

        imageViews = new ImageView[]{
                (ImageView) findViewById(R.id.image_one),
                (ImageView) findViewById(R.id.image_two),
                (ImageView) findViewById(R.id.image_three),
                (ImageView) findViewById(R.id.image_four),
                (ImageView) findViewById(R.id.image_five),
                (ImageView) findViewById(R.id.image_six),
                (ImageView) findViewById(R.id.image_seven),
                (ImageView) findViewById(R.id.image_eight)
        };
        imageViews2 = new ImageView[]{
                (ImageView) findViewById(R.id.image2_one),
                (ImageView) findViewById(R.id.image2_two2),
                (ImageView) findViewById(R.id.image2_three),
                (ImageView) findViewById(R.id.image2_four),
                (ImageView) findViewById(R.id.image2_five),
                (ImageView) findViewById(R.id.image2_six),
                (ImageView) findViewById(R.id.image2_seven),
                (ImageView) findViewById(R.id.image2_eight)
        };
        // Created on the main thread inside onCreate, so tasks posted to it, such as the seekbar
        // loops, run on the UI thread and may touch views.
        handler = new Handler();

        // Runs the loader only after handler exists, since this is the first point where the
        // handler field is set.
        loadVideoUri();
        RulerValuePicker pickSpeed = (RulerValuePicker) findViewById(R.id.pickSpeed);
        // The listener is attached after this call, so selecting 0 here does not pass through it
        // and speedValue keeps its field value.
        pickSpeed.selectValue(0);

        pickSpeed.setNotchColor(R.color.colorPrimary);
        pickSpeed.setValuePickerListener(new ValuePickerListener() {

            @Override
            public void onValueChange(int selectedValue) {
                speedValue = selectedValue;
            }
        });
        // Places the slow range in one half of the video: the second half when a fast range
        // already took the first, otherwise the first half. For a 20 s video that is 11..20 or
        // 0..9, leaving a gap around the middle. The button is then disabled, so a range is placed
        // once until a reset.
        slow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    if (inputPath != null) {
                        slow.setEnabled(false);

                        if (ifFastApplied) {

                            // The int cast binds before the division, so the long duration is
                            // narrowed first and then halved with integer division.
                            rangeSeekBarSlow.setMinThumbValue((int) videoDuration / 2 + 1);
                            rangeSeekBarSlow.setMaxThumbValue((int) videoDuration);
                            long textX = rangeSeekBarSlow.getWidth() / videoDuration;
                            slowSpeedText.setX(textX);
                        } else {
                            rangeSeekBarSlow.setMinThumbValue(0);
                            rangeSeekBarSlow.setMaxThumbValue((int) videoDuration / 2 - 1);
                        }
                        rangeSeekBarSlow.setVisibility(View.VISIBLE);
                        slowLay.setVisibility(View.VISIBLE);

                        ifSlowApplied = true;
                    } else
                        Toast.makeText(VideoSpeedActivity.this, "Please upload video", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(VideoSpeedActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
        // Mirror of the slow button: the fast range takes the second half when a slow range was
        // placed first, otherwise the first half, and the button is disabled after one placement.
        fast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    if (inputPath != null) {
                        fast.setEnabled(false);

                        if (ifSlowApplied) {
                            rangeSeekBarFast.setMinThumbValue((int) videoDuration / 2 + 1);
                            rangeSeekBarFast.setMaxThumbValue((int) videoDuration);
                        } else {
                            rangeSeekBarFast.setMinThumbValue(0);
                            rangeSeekBarFast.setMaxThumbValue((int) videoDuration / 2 - 1);
                            long textX = rangeSeekBarFast.getWidth() / videoDuration;
                            fastSpeedText.setX(textX);

                        }

                        rangeSeekBarFast.setVisibility(View.VISIBLE);
                        fastLay.setVisibility(View.VISIBLE);

                        ifFastApplied = true;

                    } else
                        Toast.makeText(VideoSpeedActivity.this, "Please upload video", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(VideoSpeedActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Takes seconds, as the seekbars use, and converts them to the player's milliseconds. It does
     * nothing before a player exists.
     */
    public final void seekTo(long positionSeconds) {

        if (player != null) {
            player.seekTo(positionSeconds * 1000);
        }
    }

    /**
     * Runs VideoUriLoader on a one-shot single-thread executor, off the main thread. It is called
     * from onCreate, from onResume and after a successful slow pass.
     */
    public final void loadVideoUri() {

        try {
            VideoUriLoader videoUriLoader = new VideoUriLoader(this);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(videoUriLoader);
            // The thread ends once the loader has run.
            executor.shutdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the player. When SharedPaths.pendingPath holds a path, that path becomes the
     * working video: inputPath, currentVideoPath, state.path and SharedPaths.originalPath. The
     * last of these is the reference the passes later use to measure how much a render changed the
     * length.
     */
    public final void loadVideo() {

        try {
            // The player built by an earlier call is released before it is replaced.
            if (player != null) {
                player.release();
            }
            player = new ExoPlayer.Builder(VideoSpeedActivity.this).build();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setPlayer(player);
            // Passing true makes the player manage audio focus for these movie-type media
            // attributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();
                player.setAudioAttributes(audioAttributes, true);
            }

            if (!SharedPaths.pendingPath.isEmpty()) {
                String pendingPath = SharedPaths.pendingPath;
                state.path = pendingPath;
                inputPath = pendingPath;
                currentVideoPath = pendingPath;
                SharedPaths.originalPath = pendingPath;
                Uri uri = Uri.parse(pendingPath);

                long duration;
                try {

                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    // The retriever is released in finally, even when reading or parsing the
                    // metadata throws.
                    try {
                        retriever.setDataSource(this, uri);

                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        audioTrack = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);

                        // A null or non-numeric duration string makes parseLong throw, which the
                        // catch below turns into a toast and a duration of 0.
                        long durationMs = Long.parseLong(time);

                        duration = durationMs / 1000;
                    } finally {
                        retriever.release();
                    }
                } catch (Exception e) {
                    Toast.makeText(VideoSpeedActivity.this, "Video not supported", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    duration = 0;
                }

                videoDuration = duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both spinners report here, including any selection the framework reports before a label was
     * tapped; with both flags false, nothing changes. Each branch reads its own spinner's
     * selection rather than parent's.
     */
    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // On selecting a spinner item
        String item = parent.getItemAtPosition(position).toString();

        // Showing selected spinner item
        if (isSlowSpinnerActive) {
            slowSpeedText.setText(spinner.getSelectedItem().toString());
        }
        if (isFastSpinnerActive) {
            fastSpeedText.setText(spinner2.getSelectedItem().toString());
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Renders the slow range as three pieces joined in order: video before startMs unchanged, the
     * range stretched, and the rest unchanged. Times reach FFmpeg in whole seconds, so start 3000
     * and end 8000 give trim=0:3, trim=3:8 and trim from 8 to the end.
     */
    public final void applySlowMotion(int startMs, int endMs) {

        double speedVideo = 1, speedAudio = 1;
        showProgressDialog();
        File tempDir = new File(TEMP_DIR);

        if (!tempDir.exists()) {

            tempDir.mkdirs();
        }

        File dest = new File(new File(TEMP_DIR), "slowMotionVideo1" + ".mp4");
        File fixedDest = new File(new File(TEMP_DIR), "slowMotionVideo1.mp4");

        // Deleting the fixed file first lets the pass reuse slowMotionVideo1.mp4. The loop picks a
        // numbered name only when that name still exists after the delete.
        if (fixedDest.exists()) {

            fixedDest.delete();
        }

        int fileNo = 0;
        while (dest.exists()) {
            fileNo++;
            dest = new File(new File(TEMP_DIR), "slowMotionVideo1" + fileNo + ".mp4");
        }

        String outputPath = dest.getAbsolutePath();

        // The speed comes from the label text that the dropdown wrote. "1.0X" and any unmatched
        // label leave both factors at 1.
        String speedLabel = slowSpeedText.getText().toString();

        if (speedLabel.equals("1.0X")) {

        }
        // The slower the label, the longer the range lasts: 0.8X is the mildest, 0.3X the
        // strongest, whose audio stops at atempo's lowest rate of 0.5.
        if (speedLabel.equals("0.8X")) {
            speedVideo = 1.3;
            speedAudio = 0.7;
        }
        if (speedLabel.equals("0.3X")) {
            // 1 / 0.3 is about 3.33, so a 6 s range is stretched to about 20 s.
            speedVideo = 1 / 0.3;
            speedAudio = 0.5;
        }
        if (speedLabel.equals("0.5X")) {
            // Doubling the timestamps makes a 5 s range (3..8) play for 10 s.
            speedVideo = 2.0;
            speedAudio = 0.5;
        }

        String[] command;

        // Video-only graph: the three retimed pieces are concatenated with a=0, since there are no
        // audio streams to pair.
        if (audioTrack == null)
            command = new String[]{"-y", "-i", inputPath, "-filter_complex", "[0:v]trim=0:" + startMs / 1000 + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + startMs /

                    1000 +
                    ":" + endMs / 1000 + ",setpts=" + speedVideo + "*(PTS-STARTPTS)[v2];[0:v]trim=" + endMs / 1000 + ",setpts=PTS-STARTPTS[v3];" +
                    "[v1][v2][v3]concat=n=3:v=1:a=0", "-b:v", "2097k", "-vcodec", "mpeg4", "-crf", "0", "-preset", "superfast", outputPath};

        else
            command = new String[]{"-y", "-i", inputPath, "-filter_complex", "[0:v]trim=0:" + startMs / 1000
                    + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + startMs / 1000 + ":"
                    + endMs / 1000 + ",setpts=" + speedVideo + "*(PTS-STARTPTS)[v2];[0:v]trim=" + endMs / 1000 + ",setpts=PTS-STARTPTS[v3]" +
                    ";[0:a]atrim=0:" + startMs / 1000 + ",asetpts=PTS-STARTPTS[a1];[0:a]atrim=" + startMs / 1000 + ":" + endMs /
                    1000 + ",asetpts=PTS-STARTPTS"
                    + ",atempo=" + speedAudio + ""
                    + "[a2]"
                    + ";[0:a]atrim=" + endMs / 1000 + ",asetpts=PTS-STARTPTS[a3]" +
                    ";" +
                    "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1", "-b:v", "2097k", "-vcodec", "mpeg4", "-crf", "0", "-preset", "superfast", outputPath};
        // The output path is copied into a final local so the anonymous callback can read it.
        final String outputFile = outputPath;
        // Runs FFmpeg asynchronously. The callback receives the return code when the command ends
        // and decides the next step from it.
        FFmpeg.executeAsync(command, new ExecuteCallback() {

            @Override
            public void apply(long executionId, int returnCode) {
                // On success, the output becomes the working video for any next pass, and the
                // progress dialog shown for this pass is closed.
                if (returnCode == 0) {
                    inputPath = outputFile;
                    progressDialog.dismiss();
                    SharedPaths.processedPath = outputFile;
                    currentVideoPath = outputFile;
                    // The merge screen opened below reads its input from SharedPaths.videoPath.
                    SharedPaths.videoPath = outputFile;
                    Uri processedUri = Uri.parse(SharedPaths.processedPath);
                    Uri originalUri = Uri.parse(SharedPaths.originalPath);
                    loadVideoUri();
                    isSlowProcessed = true;
                    // When a fast range was also placed, there are two cases. If it is already
                    // rendered, both passes are done and the merge screen opens. Otherwise the
                    // fast range is moved onto the slowed timeline and rendered from this output.
                    if (ifFastApplied) {

                        try {

                            if (isFastProcessed) {
                                loadVideoUri();
                                startActivity(new Intent(VideoSpeedActivity.this, MergeAudioVideoActivity.class));
                            } else {

                                videoDuration = MediaHelper.getVideoDurationSeconds(VideoSpeedActivity.this, processedUri);

                                long videoDurationOriginal = MediaHelper.getVideoDurationSeconds(VideoSpeedActivity.this, originalUri);

                                int timeMinValFast = rangeSeekBarFast.getMinThumbValue();
                                int timeMaxValFast = rangeSeekBarFast.getMaxThumbValue();

                                // Shift the fast range by the length the slow part added, when it
                                // lies after the slowed part
                                if (videoDurationOriginal < videoDuration && timeMinValFast >= rangeSeekBarSlow.getMaxThumbValue()) {

                                    // Example: a 20 s original with slow range 0..9 at 0.5X
                                    // stretches 9 s to 18 s, giving a 29 s result and a difference
                                    // of 9. The fast range 11..20 then becomes 20..29, and setMax
                                    // widens the bar so the shifted thumb fits.
                                    int difference = (int) (videoDuration - videoDurationOriginal);
                                    rangeSeekBarFast.setMax((int) videoDuration);
                                    rangeSeekBarFast.setMinThumbValue(timeMinValFast + difference);
                                    rangeSeekBarFast.setMaxThumbValue(timeMaxValFast + difference);
                                }

                                // Thumbs are in seconds, so they are converted to milliseconds for
                                // the next pass, which divides by 1000 again.
                                applyFastMotion(rangeSeekBarFast.getMinThumbValue() * 1000, rangeSeekBarFast.getMaxThumbValue() * 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startActivity(new Intent(VideoSpeedActivity.this, MergeAudioVideoActivity.class));
                    }

                } else if (returnCode == 255) {
                    progressDialog.dismiss();
                    Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Video Format not Supported..!", Toast.LENGTH_SHORT).show();
                    Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
                }
            }

        });
    }

    /**
     * Standard-mode render: the range from startTimeVal to endTimeVal is retimed by the ruler
     * step, and the video before and after stays unchanged. The result is handled by
     * FfmpegResultCallback, not by an inline callback as in the slow and fast passes.
     */
    public final void applyRampMotion(int startTimeVal, int endTimeVal) {

        showProgressDialog();

        File storageDirVTemp = Environment.getExternalStoragePublicDirectory
                (Environment.DIRECTORY_DOCUMENTS.toString() + "/SpeedRampVideo/Temp");
        if (!storageDirVTemp.exists()) {
            storageDirVTemp.mkdirs();
        }
        String path = currentVideoPath;
        // The timestamp makes the name unique in practice. fixedDest is the fixed SMotionVideo1.mp4 in
        // TEMP_DIR, not this file.
        File dest = new File(storageDirVTemp, "SMotionVideo1" + System.currentTimeMillis() + ".mp4");
        File fixedDest = new File(new File(TEMP_DIR), "SMotionVideo1.mp4");

        if (fixedDest.exists()) {

            fixedDest.delete();
        }

        int fileNo = 0;

        while (dest.exists()) {
            fileNo++;
            dest = new File(storageDirVTemp, "SMotionVideo1" + fileNo + ".mp4");
        }

        Log.d(logTag, "dest: " + dest.getAbsolutePath());
        // Kept in the outputPath field rather than in a local, so it stays readable on the
        // activity after this method returns.
        outputPath = dest.getAbsolutePath();

        // Video PTS factor and audio tempo for each speed step
        double speedVideo = 1.0, speedAudio = 1.0;
        // Steps map as follows: 4 gives setpts 0.5, so a 10 s range plays in 5 s while atempo 2
        // speeds the audio to match. -4 gives 2.0, stretching it to 20 s. The default step 0 gives
        // a mild 1.1 slowdown. Values outside -4..4 keep 1.0 and 1.0.
        if (speedValue == 4) {
            speedVideo = 0.5;
            speedAudio = 2.0;
        }
        if (speedValue == 3) {
            speedVideo = 0.6;
            speedAudio = 1.6;
        }
        if (speedValue == 2) {
            speedVideo = 0.7;
            speedAudio = 1.5;
        }
        if (speedValue == 1) {
            speedVideo = 1.0;
            speedAudio = 1.0;
        }
        if (speedValue == 0) {
            speedVideo = 1.1;
            speedAudio = 0.9;
        }
        if (speedValue == -1) {
            speedVideo = 1.3;
            speedAudio = 0.7;
        }
        if (speedValue == -2) {
            speedVideo = 1.4;
            speedAudio = 0.6;
        }
        if (speedValue == -3) {
            speedVideo = 1.5;
            speedAudio = 0.5;
        }
        if (speedValue == -4) {
            speedVideo = 2.0;
            speedAudio = 0.5;
        }

        String[] command;

        // Without audio, the graph only retimes the video pieces and concatenates them.
        if (audioTrack == null)
            command = new String[]{"-y", "-i", inputPath, "-filter_complex", "[0:v]trim=0:" + startTimeVal / 1000 + ",setpts=PTS-STARTPTS[v1]" +
                    ";[0:v]trim=" + startTimeVal / 1000 + ":" + endTimeVal / 1000 + ",setpts=" + speedVideo + "*(PTS-STARTPTS)[v2]" +
                    ";[0:v]trim=" + endTimeVal / 1000 + ",setpts=PTS-STARTPTS[v3]" +
                    ";" +
                    "[v1][v2][v3] concat=n=3:v=1", "-b:v", "2097k", "-vcodec", "mpeg4", "-crf", "0", "-preset", "superfast", outputPath};

        else
            command = new String[]{"-y", "-i", path, "-filter_complex", "[0:v]trim=0:" + startTimeVal / 1000
                    + ",setpts=PTS-STARTPTS[v1]"
                    + ";[0:v]trim=" + startTimeVal / 1000 + ":" + endTimeVal / 1000 + ",setpts=" +
                    speedVideo + "*(PTS-STARTPTS)[v2]"
                    + ";[0:v]trim=" + endTimeVal / 1000 + ",setpts=PTS-STARTPTS[v3]"
                    + ";[0:a]atrim=0:" + startTimeVal / 1000 + ",asetpts=PTS-STARTPTS[a1]"
                    + ";[0:a]atrim=" + startTimeVal / 1000 + ":" + endTimeVal / 1000 + ",asetpts=PTS-STARTPTS"
                    + ",atempo=" + speedAudio + ""
                    + "[a2]"
                    + ";[0:a]atrim=" + endTimeVal / 1000 + ",asetpts=PTS-STARTPTS[a3]"
                    + ";"
                    + "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1", "-b:v", "2097k", "-vcodec", "mpeg4", "-crf", "0", "-preset", "superfast", outputPath};

        try {

            // An exception thrown while starting FFmpeg is only logged here.
            FFmpeg.executeAsync(command, new FfmpegResultCallback(VideoSpeedActivity.this));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fast counterpart of applySlowMotion: the same three-piece trim and concat, but the middle
     * range is compressed. Its output name is fastMotionVideo1, and its callback chains a slow
     * pass instead of a fast one.
     */
    public final void applyFastMotion(int startMs, int endMs) {
        double speedVideo = 1, speedAudio = 1;
        showProgressDialog();

        File tempDir = new File(TEMP_DIR);

        if (!tempDir.exists()) {

            tempDir.mkdirs();
        }
        File dest = new File(new File(TEMP_DIR), "fastMotionVideo1" + ".mp4");
        File fixedDest = new File(new File(TEMP_DIR), "fastMotionVideo1" + ".mp4");

        // As in the slow pass, deleting the fixed file lets the base name be reused, and numbering
        // applies only if it still exists.
        if (fixedDest.exists()) {

            fixedDest.delete();
        }

        int fileNo = 0;
        while (dest.exists()) {
            fileNo++;
            dest = new File(new File(TEMP_DIR), "fastMotionVideo1" + fileNo + ".mp4");
        }

        String outputPath = dest.getAbsolutePath();

        String speedLabel = fastSpeedText.getText().toString();

        // Label mapping: "2.0X" -> 0.5/2, "1.5X" -> 0.67/1.5, "1.3X" -> 0.8/1.2, "1.0X" -> 1/1.
        // Unmatched labels keep 1/1.
        if (speedLabel.equals("2.0X")) {
            speedVideo = 0.5;
            speedAudio = 2;
        }
        if (speedLabel.equals("1.5X")) {
            // 1 / 1.5 is about 0.667, so a 6 s range shrinks to 4 s, matching the 1.5 audio tempo.
            speedVideo = 1 / 1.5;
            speedAudio = 1.5;
        }
        if (speedLabel.equals("1.3X")) {
            speedVideo = 0.8;
            speedAudio = 1.2;
        }
        if (speedLabel.equals("1.0X")) {
            speedVideo = 1.0;
            speedAudio = 1.0;
        }
        String[] command;

        // Video-only graph, used when loadVideo found no audio key.
        if (audioTrack == null)
            command = new String[]{"-y", "-i", inputPath, "-filter_complex", "[0:v]trim=0:" + startMs / 1000 + ",setpts=PTS-STARTPTS[v1];[0:v]trim=" + startMs /

                    1000 + ":" + endMs / 1000 + ",setpts=" + speedVideo + "*(PTS-STARTPTS)[v2];" +
                    "[0:v]trim=" + endMs / 1000 + ",setpts=PTS-STARTPTS[v3];" +

                    "[v1][v2][v3]concat=n=3:v=1:a=0", "-b:v", "2097k", "-vcodec", "mpeg4", "-crf", "0", "-preset", "superfast", outputPath};

        else
            command = new String[]{"-y", "-i", inputPath, "-filter_complex", "[0:v]trim=0:" + startMs / 1000 + ",setpts=PTS-STARTPTS[v1];" +
                    "[0:v]trim=" + startMs / 1000 + ":" + endMs / 1000 + ",setpts=" + speedVideo + "*(PTS-STARTPTS)[v2];" +
                    "[0:v]trim=" + endMs / 1000 + ",setpts=PTS-STARTPTS[v3]" +
                    ";[0:a]atrim=0:" + startMs / 1000 + ",asetpts=PTS-STARTPTS[a1];[0:a]atrim=" + startMs / 1000 + ":" + endMs / 1000 + ",asetpts=PTS-STARTPTS"
                    + ",atempo=" + speedAudio + ""
                    + "[a2];[0:a]atrim=" + endMs / 1000 + ",asetpts=PTS-STARTPTS[a3]" +
                    ";" +
                    "[v1][a1][v2][a2][v3][a3]concat=n=3:v=1:a=1", "-b:v", "2097k", "-vcodec", "mpeg4", "-crf", "0", "-preset", "superfast", outputPath};
        final String outputFile = outputPath;

        FFmpeg.executeAsync(command, new ExecuteCallback() {

            @Override
            public void apply(long executionId, int returnCode) {

                // On success, the output becomes the working video for the slow pass or the merge
                // screen, and this pass's dialog is closed.
                if (returnCode == 0) {
                    inputPath = outputFile;
                    progressDialog.dismiss();
                    SharedPaths.processedPath = outputFile;
                    currentVideoPath = outputFile;
                    // The merge screen opened below reads its input from SharedPaths.videoPath.
                    SharedPaths.videoPath = outputFile;
                    Uri processedUri = Uri.parse(SharedPaths.processedPath);
                    Uri originalUri = Uri.parse(SharedPaths.originalPath);
                    isFastProcessed = true;
                    // When a slow range was also placed, there are two cases. If it was already
                    // rendered, the merge screen opens. Otherwise the slow range is adjusted to
                    // this output's timeline and rendered from it.
                    if (ifSlowApplied) {

                        try {

                            if (isSlowProcessed) {
                                loadVideoUri();
                                startActivity(new Intent(VideoSpeedActivity.this, MergeAudioVideoActivity.class));
                            } else {

                                // Both durations are whole seconds, so a length change under one
                                // second gives a difference of 0.
                                videoDuration = MediaHelper.getVideoDurationSeconds(VideoSpeedActivity.this, processedUri);

                                long videoDurationOriginal = MediaHelper.getVideoDurationSeconds(VideoSpeedActivity.this, originalUri);

                                int timeMinVal = rangeSeekBarSlow.getMinThumbValue();
                                int timeMaxVal = rangeSeekBarSlow.getMaxThumbValue();

                                // Shift the slow range by the length the fast part changed
                                if (videoDurationOriginal < videoDuration) {

                                    // When the fast pass made the video shorter or kept its
                                    // length, this branch is skipped and the slow thumbs stay
                                    // where the user placed them.
                                    int difference = (int) (videoDuration - videoDurationOriginal);
                                    rangeSeekBarSlow.setMinThumbValue(timeMinVal + difference);
                                    rangeSeekBarSlow.setMaxThumbValue(timeMaxVal + difference);
                                }

                                applySlowMotion(rangeSeekBarSlow.getMinThumbValue() * 1000, rangeSeekBarSlow.getMaxThumbValue() * 1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        startActivity(new Intent(VideoSpeedActivity.this, MergeAudioVideoActivity.class));
                    }

                } else if (returnCode == 255) {
                    progressDialog.dismiss();
                    Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
                } else {
                    progressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), "Video Format not Supported..!", Toast.LENGTH_SHORT).show();
                    Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
                }
            }

        });

    }

    /**
     * Builds a new full-width, non-cancelable dialog on each call and stores it in progressDialog,
     * which the FFmpeg callbacks dismiss. In a chained render, the first callback closes its
     * dialog before the next pass shows a new one.
     */
    public final void showProgressDialog() {

        try {
            progressDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            progressDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            progressDialog.setCancelable(false);
            progressDialog.getWindow().getAttributes().windowAnimations = R.style.animation;
            progressDialog.setContentView(R.layout.alert_convert);
            TextView text = (TextView) progressDialog.findViewById(R.id.txt_cancel);
            // txt_cancel is the only listener attached to the dialog's content here.
            text.setOnClickListener(new PurchaseDialogListener(this, 1));
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops playback before the activity is left.
     */
    @Override
    public final void onBackPressed() {
        player.setPlayWhenReady(false);
        player.stop();
        super.onBackPressed();

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_next, menu);
        return true;
    }

    /**
     * In advanced mode, Next renders the slow range first when one was placed, otherwise the fast
     * range, and the callbacks chain the other pass. It then returns true. In standard mode it
     * renders the ramp and falls through to the superclass result.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_nxt) {
            // Playback is paused before any render, so the player does not keep running under the
            // progress dialog.
            player.setPlayWhenReady(false);
            if (!isStanderd) {
                try {

                    if (ifSlowApplied) {

                        applySlowMotion(rangeSeekBarSlow.getMinThumbValue() * 1000, rangeSeekBarSlow.getMaxThumbValue() * 1000);
                    } else if (ifFastApplied) {

                        applyFastMotion(rangeSeekBarFast.getMinThumbValue() * 1000, rangeSeekBarFast.getMaxThumbValue() * 1000);
                    } else
                        Toast.makeText(VideoSpeedActivity.this, "Please Add Motion Effect First..! ", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return true;
            }
            applyRampMotion(r_seekBar.getSelectedMinValue().intValue() * 1000, r_seekBar.getSelectedMaxValue().intValue() * 1000);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops the player when the screen goes to the background; onResume builds a new one.
     */
    @Override
    public final void onPause() {
        player.setPlayWhenReady(false);
        player.stop();
        super.onPause();
    }

    /**
     * Keeps a handle on the Next item each time the menu is prepared.
     */
    @Override
    public final boolean onPrepareOptionsMenu(Menu menu) {
        nextMenuItem = menu.findItem(R.id.action_nxt);
        return super.onPrepareOptionsMenu(menu);
    }


    /**
     * Also runs right after onCreate, so the player built there is replaced here. It resets every
     * advanced flag and returns to standard mode, so ranges placed before leaving, for example for
     * the merge screen, are dropped on return.
     */
    @Override
    public final void onResume() {
        super.onResume();

        loadVideo();
        loadVideoUri();
        rangeSeekBarFast.setVisibility(View.INVISIBLE);
        rangeSeekBarSlow.setVisibility(View.INVISIBLE);
        fastSpeedText.setVisibility(View.INVISIBLE);
        fastLay.setVisibility(View.INVISIBLE);
        slowSpeedText.setVisibility(View.INVISIBLE);
        slowLay.setVisibility(View.INVISIBLE);
        isFastSpinnerActive = false;
        isSlowSpinnerActive = false;
        isFastProcessed = false;
        isSlowProcessed = false;
        ifFastApplied = false;
        ifSlowApplied = false;
        isStanderd = true;
        buttonStanderd.setImageResource(R.drawable.standard_selected);
        buttonAdvance.setImageResource(R.drawable.advance);
        relative2.setVisibility(View.VISIBLE);
        relative.setVisibility(View.INVISIBLE);
        // The new player is left stopped rather than started.
        player.setPlayWhenReady(false);
        player.stop();
        slow.setEnabled(true);
        fast.setEnabled(true);
        spinner.setVisibility(View.GONE);
        spinner2.setVisibility(View.GONE);

        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String restoredText = prefs.getString("name", "No name defined");

        // The ad layout is hidden only when the stored "name" preference equals "remove"; the
        // default value never matches.
        if (restoredText.equals("remove"))
            adView_layout.setVisibility(View.GONE);
    }

}
