/*
 * Lets the user combine a video with an optionally picked audio file, set the loudness of each,
 * and either pass the video on to VideoQualityActivity unchanged or run an ffmpeg merge into a new
 * mp4. onCreate reads the video path and duration from SharedPaths, builds the ExoPlayer and, when
 * SharedPaths.pendingPath is set, reads the has-audio metadata and wires the video volume slider.
 * The static playAudio plays a file and shows the audio controls, using static fields shared with
 * releasePlayer. The done button and the Next menu item both lead to validateAndMerge and then
 * startMerge, which picks an ffmpeg command from the mute box, the has-audio value and whether an
 * audio file is chosen. The label text "Audio Not Selected Yet!" serves as the marker for no
 * chosen audio, and onResume resets to it each time.
 */
package com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import actions.BackgroundTask;
import actions.CancelClickListener;
import actions.NavigationClickListener;
import analytics.AnalyticsState;
import app.audio.AudioListBottomSheet;
import app.dialog.FfmpegMergeCallback;
import app.dialog.VolumeSeekListener;
import app.dialog.VolumeToggleListener;
import app.data.SharedPaths;
import state.ShareState;
import app.media.MediaHelper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MergeAudioVideoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Static so the static playAudio can swap which of the two layouts is visible: audioLayout
     * holds the picked-audio controls and controlsLayout the others.
     */
    public static LinearLayout audioLayout,controlsLayout;
    /**
     * Full-screen progress dialog shown during a merge; onDestroy dismisses it and sets it to
     * null.
     */
    public Dialog convertDialog;

    public String logTag = "";
    public static SeekBar audioSeekBar;
    /**
     * Range bar whose start thumb positionUpdater moves to the current playback second.
     */
    public CrystalSeekbar trimSeekBar;
    public static AudioListBottomSheet actionBottomDialog;
    /**
     * Created in onCreate on the main thread, so positionUpdater runs on the main thread.
     */
    public Handler handler;
    public PlayerView playerView;
    public ExoPlayer player;
    /**
     * Player for the picked audio file; it is null until playAudio runs and again after
     * releasePlayer.
     */
    public static MediaPlayer audioPlayer;
    public Uri videoUri;
    /**
     * Playback position in whole seconds, refreshed by positionUpdater.
     */
    public long currentPosition;
    public TextView leftTimeText, rightTimeText;
    /**
     * Length in whole seconds of the video, read only when a pending path exists; it is 0 if that
     * read fails.
     */
    public long durationSeconds;
    /**
     * videoVolume is a 0..100 gain read as percent by startMerge; videoDuration stays -1 until the
     * duration read in onCreate succeeds.
     */
    public int videoVolume = 0, videoDuration = -1;
    public static TextView audioPathText;
    /**
     * Gain of the picked audio, 0..100, read as percent by startMerge; playAudio sets it to 70 and
     * the resets set it to 0.
     */
    public static int audioVolume;
    public TextView videoPathText;
    public CheckBox muteCheckBox;
    public AlertDialog.Builder waitDialogBuilder;
    public ImageView doneButton;
    public boolean soundOn = true;
    /**
     * Receives the video path in onCreate, or the pending path when one exists.
     */
    public ShareState pathHolder = new ShareState();
    /**
     * Absolute path of the file ffmpeg writes, set in startMerge before the command starts.
     */
    public String outputPath;
    public SeekBar volumeSeekBar = null;
    /**
     * Last second positionUpdater lets play before it pauses both players; it starts at 0.
     */
    public long endPosition=0;
    /**
     * Static copy of the source video path, used by the Next menu item when it forwards the video
     * unchanged.
     */
    public static String  sourcePath;
    /**
     * False while the mute box is checked, so done and Next then merge instead of forwarding the
     * video.
     */
    public boolean keepOriginalAudio=true;
    public ImageView[] thumbnailViews;

    public AdView adView=null;
    public RelativeLayout adLayout;
    /**
     * Preferences file whose "name" entry, when equal to "remove", turns ads off.
     */
    public String prefsName = "MyPrefsFile";


    /**
     * Builds the screen and reads the video's metadata before playback starts. The first metadata
     * try block sets videoDuration; the pending-path block sets extraMetadata and durationSeconds
     * and wires the volume slider. Each block catches its own failure, shows "Video not supported"
     * and carries on, so the screen still opens with defaults.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_audio_video);
        AnalyticsState.lastAction="Close";
        adLayout = (RelativeLayout) findViewById(R.id.adView_layout);

        // With no stored name the default string is returned, so ads load unless "remove" was
        // saved.
        String status = getSharedPreferences(prefsName, MODE_PRIVATE).getString("name", "No name defined");

        if (!status.equals("remove")) {
            adView = findViewById(R.id.adView_mav);
            AdRequest.Builder builder = new AdRequest.Builder();
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // If getSupportActionBar returns null, the NullPointerException is caught here and
        // printed.
        try {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        toolbar.setNavigationOnClickListener(new NavigationClickListener(this, 1));

        playerView = findViewById(R.id.player_view);
        trimSeekBar = findViewById(R.id.seekbar_controller);
        // Raised above sibling views so the range bar stays visible and touchable over the
        // thumbnails.
        trimSeekBar.bringToFront();

        leftTimeText = findViewById(R.id.textleft);
        rightTimeText = findViewById(R.id.textright);
        controlsLayout=findViewById(R.id.controls);
        audioLayout=findViewById(R.id.audio);

        AppCompatImageView removeAudio=(AppCompatImageView)findViewById(R.id.removeAudio);
        // Dropping the picked audio resets the screen to the same state onResume sets: controls
        // shown, marker text back, gains at 60 and 0.
        removeAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                releasePlayer();
                audioLayout.setVisibility(View.INVISIBLE);
                controlsLayout.setVisibility(View.VISIBLE);
                audioPathText.setText("Audio Not Selected Yet!");
                videoVolume = 60;
                audioVolume = 0;
            }
        });
        audioSeekBar=findViewById(R.id.seekBar1);

        // Spinner tinted white by MULTIPLY and placed in a builder with a placeholder message.
        if (waitDialogBuilder == null) {
            waitDialogBuilder = new AlertDialog.Builder(this,
                    R.style.MyDialogTheme);
            waitDialogBuilder.setTitle("Please Wait!");
            waitDialogBuilder.setMessage("...........");
            final ProgressBar progressBar = new ProgressBar(this);
            progressBar.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            final int color = Color.parseColor("#FFFFFF");
            progressBar.getIndeterminateDrawable().setColorFilter(color,
                    android.graphics.PorterDuff.Mode.MULTIPLY);
            waitDialogBuilder.setView(progressBar);

        }
        waitDialogBuilder.create();

        videoPathText = findViewById(R.id.videoPath);
        muteCheckBox = findViewById(R.id.mute);
        audioPathText = findViewById(R.id.audioPath);
        doneButton = findViewById(R.id.done);
        doneButton.setOnClickListener(clickListener);
        ((ImageView) findViewById(R.id.SelectAudio)).setOnClickListener(clickListener);
        String path;
        Uri sourceUri;
        // Only runs when a video path was handed over; the duration string is in milliseconds.
        if (!SharedPaths.videoPath.isEmpty()) {
            try {
                path = SharedPaths.videoPath;
                pathHolder.path = path;
                sourcePath = path;
                videoPathText.setText(path);
                videoUri = Uri.parse(sourcePath);

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(this, videoUri);
                    String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    long timeInMilliseconds = Long.parseLong(time);
                    double durationMs = timeInMilliseconds;
                    // Whole seconds, truncated: 12,345 ms gives 12.
                    videoDuration = (int) (durationMs / 1000);
                    Log.e("FILE", "Duration:" + durationMs + "  ms*********************");
                } finally {
                    retriever.release();
                }
            } catch (Exception e) {
                Toast.makeText(this, "Video not supported", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }

        // CompoundButton only calls this listener when the state changes, so setting the same
        // state again does not loop.
        muteCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    muteCheckBox.setChecked(true);
                 keepOriginalAudio=false;
                } else {
                    muteCheckBox.setChecked(false);
                    keepOriginalAudio=true;
                }
            }
        });
        // Eight thumbnail slots looked up in layout order.
        thumbnailViews = new ImageView[]{
                findViewById(R.id.image_one),
                findViewById(R.id.image_two),
                findViewById(R.id.image_three),
                findViewById(R.id.image_four),
                findViewById(R.id.image_five),
                findViewById(R.id.image_six),
                findViewById(R.id.image_seven),
                findViewById(R.id.image_eight)
        };

        try {
            // ExoPlayer fits the video inside the view; on Lollipop and newer it is given movie
            // and media audio attributes with audio focus handling turned on.
            player = new ExoPlayer.Builder(this).build();
            playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            playerView.setPlayer(player);

            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
                // movie content, media usage
                AudioAttributes audioAttributes = new AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).setUsage(C.USAGE_MEDIA).build();


                player.setAudioAttributes(audioAttributes, true);
            }


            // The shown path becomes the pending one, but duration and has-audio are still read
            // from SharedPaths.videoPath.
            if (!SharedPaths.pendingPath.isEmpty()) {
                path = SharedPaths.pendingPath;
                pathHolder.path = path;
                sourcePath = SharedPaths.videoPath;
                sourceUri = Uri.parse(sourcePath);
                player.pause();
                long duration;
                try {


                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    try {
                        retriever.setDataSource(this, sourceUri);
                        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        // The has-audio value feeds startMerge's choice of command; it stays null
                        // when the retriever returns nothing for this key.
                        extraMetadata = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
                        long timeInMilliseconds = Long.parseLong(time);


                        // Integer division, so 59,999 ms gives 59 seconds.
                        duration = timeInMilliseconds / 1000;
                    } finally {
                        retriever.release();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "Video not supported", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    duration = 0;
                }
                durationSeconds = duration;
                // The volume slider is wired only in this branch, so without a pending path the
                // video gain stays at its field values.
                setupVolumeControls();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        handler = new Handler();
        try {
            // The task runs off the main thread on its own single-thread executor.
            ExecutorService executor=Executors.newSingleThreadExecutor();
            BackgroundTask backgroundTask = new BackgroundTask(this,1);
            executor.execute(backgroundTask);
            // The thread ends once the task has run.
            executor.shutdown();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles the mute button, done and audio picking. Both done and the Next menu item forward
     * the video unchanged only when no audio is chosen and the original sound is kept; every other
     * case goes through validateAndMerge.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                // Flips isMuted and mirrors it into the check box and keepOriginalAudio.
                case R.id.mutes:
                    if (!isMuted) {
                        muteCheckBox.setChecked(true);
                        keepOriginalAudio=false;
                        isMuted = true;
                    } else {
                        muteCheckBox.setChecked(false);
                        keepOriginalAudio=true;
                        isMuted = false;
                    }
                    break;

                case R.id.done:
                    // Forwards the path shown in videoPathText, while the Next menu item forwards
                    // sourcePath.
                    if(audioPathText.getText().toString().equals("Audio Not Selected Yet!")&&keepOriginalAudio)
                    {
                        SharedPaths.videoPath=videoPathText.getText().toString();
                        startActivity(new Intent(MergeAudioVideoActivity.this, VideoQualityActivity.class));
                    }
                    else {
                        validateAndMerge();
                    }
                    break;

                // Picking new audio clears mute first, so a fresh pick is mixed with the original
                // sound by default.
                case R.id.SelectAudio:
                    muteCheckBox.setChecked(false);
                    isMuted = false;

                    actionBottomDialog = new AudioListBottomSheet();
                    actionBottomDialog.show(MergeAudioVideoActivity.this.getSupportFragmentManager(),"ActionBottomDialog");
                    // Not cancelable, so the sheet has to be closed from inside it.
                    actionBottomDialog.setCancelable(false);
                    break;


            }
        }
    };
 /**
  * Static, so it works only through the static fields and takes its Context from audioPathText. It
  * starts playback, swaps to the audio controls and sets the audio slider to 70 on a 0..100 scale.
  * audioVolume is set to the same 70 so the merge gain matches the slider before the user moves
  * it.
  */
 public static void playAudio(File path)
 {
     audioPlayer= MediaPlayer.create(audioPathText.getContext(), Uri.parse(String.valueOf(path)));

     // When the track ends the player is stopped, not released; releasePlayer does that.
     audioPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
         @Override
         public void onCompletion(MediaPlayer mediaPlayer) {
             audioPlayer.stop();

         }
     });
     audioPlayer.start();
     audioLayout.setVisibility(View.VISIBLE);
     controlsLayout.setVisibility(View.INVISIBLE);
     audioSeekBar.setMax(100);

     audioSeekBar.setProgress(70);
     audioVolume=70;


     // The audio slider's changes go to VolumeSeekListener.
     VolumeSeekListener volumeSeekListener = new VolumeSeekListener();
     audioSeekBar.setOnSeekBarChangeListener(volumeSeekListener);




 }
 /**
  * Releases and clears the static audio player; a second call does nothing because the field is
  * then null.
  */
 public static void releasePlayer()
{
    if(audioPlayer!=null) audioPlayer.release();
    audioPlayer=null;

}
    /**
     * Shows the progress dialog, picks a free output name in the temp folder, builds one ffmpeg
     * command and runs it asynchronously. FfmpegMergeCallback receives the result. The audio
     * player is released first, so preview playback stops while ffmpeg reads the same files.
     */
    public void startMerge() {
        try {
            // Because the dialog cannot be cancelled, back does not dismiss it; only txt_cancel does.
            convertDialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
            // Full width but wrapped height; setCancelable(false) leaves the dialog's own cancel
            // control as the only way to close it.
            convertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            convertDialog.setCancelable(false);
            WindowManager.LayoutParams wmlp = convertDialog.getWindow().getAttributes();
            wmlp.windowAnimations = R.style.animation;
            convertDialog.setContentView(R.layout.alert_convert);
            ((TextView) convertDialog.findViewById(R.id.txt_cancel)).setOnClickListener(new CancelClickListener(this,1));
            convertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();

        }


        // Temp folder under the public Documents directory; mkdirs creates any missing parent
        // folders.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS.toString() + "/SpeedRampVideo/Temp");
        if (!dir.exists()) {
            dir.mkdirs();

        }
        // Inputs come from the two labels, so the audio path is whatever text playAudio's caller
        // put in audioPathText.
        String audioPath = audioPathText.getText().toString();
        String videoPath = videoPathText.getText().toString();


        String outputFileName = "AVmerges.mp4";
        File dest = new File(dir, outputFileName);
        File outputFile = new File(dir, outputFileName);

        // dest and outputFile name the same file, so after a successful delete the loop below does not
        // run and the output stays AVmerges.mp4. Numbered names such as AVmerges1.mp4 only appear
        // if the delete fails.
        if (dest.exists()) dest.delete();
        // Counter for the numbered fallback names: the first free one of AVmerges1.mp4,
        // AVmerges2.mp4 and so on.
        int c = 0;
        while (outputFile.exists()) {
            c++;
            outputFileName = "AVmerges" + c + ".mp4";
            outputFile = new File(dir, outputFileName);

        }




                // Four cases. With a has-audio value and mute off, both tracks are mixed. With no
                // has-audio value and mute off, only the picked audio is used at half gain. With
                // mute on and no audio chosen, the video is copied silent. With mute on and audio
                // chosen, only the picked audio is used, at half gain when there is no has-audio
                // value and at audioVolume otherwise.
                String[] complexCommand;
                Log.d(logTag, "src: audio:" + audioPath + "& video:" + videoPath);
                Log.d(logTag, "dest: " + outputFile.getAbsolutePath());
                outputPath = outputFile.getAbsolutePath();
                // This branch leaves out [0:a], which needs an audio stream in the first input.
                // There is no -c:v copy, so ffmpeg uses its default video encoder.
                if (extraMetadata == null && !muteCheckBox.isChecked()) {
                    complexCommand = new String[]{
                            "-i", videoPath,
                            "-i", audioPath,
                            "-filter_complex", "[1:a]volume=0.5[aout]",
                            "-map", "0:v",
                            "-map", "[aout]",
                            "-c:a", "aac",
                            "-shortest",
                            outputPath
                    };
                } else {
                    // Mixes the video's own track with the picked audio, each scaled by its
                    // volume field, 0..100 read as percent.
                    complexCommand = new String[]{
                            "-i", videoPath,
                            "-i", audioPath,
                            "-filter_complex", "[0:a]volume=" + videoVolume / 100.0 + "[a0];[1:a]volume=" + audioVolume / 100.0 + "[a1];[a0][a1]amix=inputs=2[a]",
                            "-map", "0:v",
                            "-map", "[a]",
                            "-c:v", "copy",
                            "-c:a", "aac",
                            "-shortest",
                            outputPath
                    };
                    // Mute overrides the mix just built, and the original track is never used.
                    if (muteCheckBox.isChecked()) {
                        if(audioPathText.getText().toString().trim().equals("Audio Not Selected Yet!"))
                        {
                             // -an drops all audio and -c:v copy keeps the video stream as is.
                             complexCommand = new String[]{
                        "-i", videoPath,
                                "-c:v", "copy",
                     "-an",
                             outputPath
                          };

                        }else {
                            if (extraMetadata == null) {
                                complexCommand = new String[]{

                                        "-i", videoPath,
                                        "-i", audioPath,
                                        "-filter_complex", "[1:a]volume=0.5[aout]",
                                        "-map", "0:v",
                                        "-map", "[aout]",
                                        "-c:a", "aac",
                                        "-shortest",
                                        outputPath,
                                };
                            } else {
                                // audioVolume 70 gives the filter "[1:a]volume=0.7[a]".
                                complexCommand = new String[]{
                                        "-i", videoPath,
                                        "-i", audioPath,
                                        "-filter_complex", "[1:a]volume=" + audioVolume / 100.0 + "[a]",
                                        "-map", "0:v",
                                        "-map", "[a]",
                                        "-c:v", "copy",
                                        "-c:a", "aac",
                                        "-shortest",
                                        outputPath
                                };
                            }
                        }
                    }
                }
                // Frees the preview audio before ffmpeg starts.
                releasePlayer();

        try {

            // Returns at once; the merge finishes on ffmpeg's thread and FfmpegMergeCallback gets
            // the result.
            FFmpeg.executeAsync(complexCommand, new FfmpegMergeCallback(this));
        }  catch (Exception e) {
            e.printStackTrace();

        }
    }




    /**
     * Takes seconds and converts them to the milliseconds ExoPlayer expects: 7 goes to 7000.
     */
    public void seekPlayerTo(long positionSeconds) {
        if (player != null) {
            player.seekTo(positionSeconds * 1000);
        }
    }

    /**
     * Sets the video slider to 0..100 at 50 and videoVolume to match. It also hooks the mute
     * button to VolumeToggleListener. Any exception while wiring listeners is swallowed.
     */
    public void setupVolumeControls() {
        ImageView volumeBtn = (ImageView) findViewById(R.id.mutes);


        volumeSeekBar = (SeekBar) findViewById(R.id.seekBar);
        volumeSeekBar.setMax(100);
        volumeSeekBar.setProgress(50);
        videoVolume=50;


        try {
            volumeSeekBar.setOnSeekBarChangeListener(
                    new SeekBar.OnSeekBarChangeListener() {
                        @Override
                        public void onStartTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onStopTrackingTouch(SeekBar seekBar) {
                        }
                        @Override
                        public void onProgressChanged(SeekBar seekBar, int progress,
                                                      boolean fromUser) {


                            // Log curve on the preview gain: progress 0 gives 0, 50 gives about
                            // 0.15 and 90 gives 0.5, so most of the range sits near the top of the
                            // slider.
                            float volume = (float) (1 - (Math.log(100 - progress) / Math.log(100)));
                            // Set the volume
                            player.setVolume(volume);
                            // Keeps the raw 0..100 progress, not the curved value. startMerge
                            // reads it as percent in the ffmpeg volume filter, where 50 means a
                            // gain of 0.5.
                            videoVolume =progress;
                        }
                    });
            volumeBtn.setOnClickListener(
                    new VolumeToggleListener(this, volumeBtn));
        } catch (Exception e) {

        }
    }




    /**
     * Stops both previews when the screen goes to the background; the audio player is stopped but
     * kept.
     */
    @Override
    public void onPause() {
        super.onPause();
        player.setPlayWhenReady(false);
        if (audioPlayer != null) {
            audioPlayer.stop();}
    }



    /**
     * Dismissing the dialog here keeps it from outliving its window. The static views and gains
     * are reset because static fields outlive this instance.
     */
    @Override
    public void onDestroy() {

        super.onDestroy();
        if (convertDialog != null) {
            convertDialog.dismiss();
            convertDialog = null;
        }
        releasePlayer();
        audioLayout.setVisibility(View.INVISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        audioPathText.setText("Audio Not Selected Yet!");
        videoVolume = 60;
        audioVolume = 0;
        // The video player built in onCreate goes with the screen.
        player.release();




    }

    /**
     * Required by View.OnClickListener; the buttons use clickListener instead.
     */
    @Override public void onClick(View view) {

    }



    /**
     * Set in onPrepareOptionsMenu to the Next item each time the menu is prepared.
     */
    public MenuItem nextMenuItem;
    public boolean playbackEnded = false;
    /**
     * Mirrors the mute box for the mute button's toggle in clickListener.
     */
    public boolean isMuted = false;

    /**
     * Inflates the menu whose Next item onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_next, menu);

        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        nextMenuItem = menu.findItem(R.id.action_nxt);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home opens the trimmer and closes this activity along with those below it in the task.
        // That branch does not return, so it still reaches the super call at the end.
        int id = item.getItemId();
        if (id == android.R.id.home) {
            releasePlayer();
            startActivity(new Intent(MergeAudioVideoActivity.this, ActivityVideoTrimmer.class));
            finishAffinity();
        }


        if (id == R.id.action_nxt) {
            // Pauses the video before deciding between forwarding and merging.
            player.setPlayWhenReady(false);


            if(audioPathText.getText().toString().equals("Audio Not Selected Yet!")&&keepOriginalAudio)
            {
                // Forwards the source path rather than the label text.
                SharedPaths.videoPath=sourcePath.toString();
                startActivity(new Intent(MergeAudioVideoActivity.this, VideoQualityActivity.class));
            }
            else {
                validateAndMerge();

            }

            return true;
        }
        return super.onOptionsItemSelected(item);

    }


    /**
     * Runs after onCreate and every time the screen returns, so any audio picked earlier is
     * dropped, mute is cleared and the gains go back to 60 and 0. Ads are hidden with the same
     * preference check onCreate uses to skip loading them.
     */
    @Override public void onResume() {
        super.onResume();
        releasePlayer();
        audioLayout.setVisibility(View.INVISIBLE);
        controlsLayout.setVisibility(View.VISIBLE);
        audioPathText.setText("Audio Not Selected Yet!");
        videoVolume = 60;
        audioVolume = 0;
        muteCheckBox.setChecked(false);
        keepOriginalAudio=true;
        if (getSharedPreferences(prefsName, MODE_PRIVATE).getString("name", "No name defined").equals("remove")) {
            adLayout.setVisibility(View.GONE);
        }


    }

    /**
     * Has-audio metadata value read in onCreate's pending-path block; null sends startMerge to the
     * commands that skip the video's own track.
     */
    public String extraMetadata = null;
    /**
     * Once-a-second tick that tracks playback in whole seconds. While playing at or before
     * endPosition, it moves the range bar's start thumb and the left label. Past endPosition it
     * pauses the video and stops the audio. The repost sits in finally, so the loop keeps going
     * even if a step throws.
     */
    public Runnable positionUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                // Milliseconds to whole seconds: 4,900 gives 4.
                currentPosition = player.getCurrentPosition() / 1000;

                if (	player.isPlaying()) {
                    if (currentPosition <= endPosition) {
                        trimSeekBar.setMinStartValue((int) currentPosition);
                        trimSeekBar.apply();
                        leftTimeText.setText(MediaHelper.formatDurationShort(currentPosition));
                    } else {
                        player.setPlayWhenReady(false);
                        if (audioPlayer != null) {
                            audioPlayer.stop();
                        }
                    }
                }
            } finally {
                handler.postDelayed(positionUpdater, 1000);
            }
        }
    };

    /**
     * Decides whether a merge may start. With mute on, the merge runs whether or not audio is
     * chosen. With mute off and no audio chosen, a toast is shown and nothing runs. In each case
     * that reaches startMerge, the done button is disabled first, so a second tap cannot start
     * another merge.
     */
    public void validateAndMerge() {


        if (muteCheckBox.isChecked()) {
            if (audioPathText.getText().toString().trim().equals("Audio Not Selected Yet!")) {
                      doneButton.setEnabled(false);

            } else {
                doneButton.setEnabled(false);


            }
        } else if (audioPathText.getText().toString().trim().equals("Audio Not Selected Yet!")) {
            // Returning here skips startMerge, and the done button stays enabled.
            Toast.makeText(this, "No Audio File Selected!", Toast.LENGTH_SHORT).show();
            return;
        } else {
            doneButton.setEnabled(false);

        }

        startMerge();

    }
}
