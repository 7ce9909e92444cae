/*
 * Prepares the speed screen once a video Uri is known; VideoUriLoader posts it to the UI thread.
 * It measures the duration, gives the player a progressive media source and starts playback. It
 * then fills two rows of thumbnails with frames from the video, sizes every seek bar and range bar
 * to the duration, and wires their listeners. The duration is treated as seconds throughout: frame
 * times multiply it by a million to get microseconds, and each bar thumb value is one second of
 * video.
 */
package app.videospeed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.data.SharedPaths;

import logging.Logger;

import app.media.MediaHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.exoplayer2.MediaItem;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import java.util.Objects;

import app.dialog.TrimResultListener;

import com.bumptech.glide.request.RequestOptions;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public final class VideoPlayerSetup
implements Runnable {
    public final VideoSpeedActivity activity;
    public final Uri videoUri;

    public VideoPlayerSetup(VideoSpeedActivity activity, Uri videoUri) {
        this.activity = activity;
        this.videoUri = videoUri;
    }

    @Override
    public final void run() {
        VideoSpeedActivity videoSpeedActivity = this.activity;
        Uri uri = this.videoUri;
        Objects.requireNonNull(videoSpeedActivity);
        Logger.log("VideoUri:: " + uri);
        // The duration is stored on the activity first, because the thumbnails, bar limits and
        // range listeners below all read it.
        videoSpeedActivity.videoDuration = MediaHelper.getVideoDurationSeconds(videoSpeedActivity, uri);
        View view = videoSpeedActivity.playerView.getVideoSurfaceView();
        Objects.requireNonNull(view);
        // Tapping the video surface goes to SpeedVideoClickListener. The requireNonNull above
        // fails early if the player view has no surface view yet.
        view.setOnClickListener(new SpeedVideoClickListener(videoSpeedActivity));
        // Player setup failures are printed and skipped, so thumbnails and bars are still set up
        // even without playback.
        try {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(videoSpeedActivity, videoSpeedActivity.getString(R.string.app_name));
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(uri));
            // The source is set before prepare so the player has something to load. playWhenReady
            // then starts playback as soon as the player is ready.
            videoSpeedActivity.player.setMediaSource(mediaSource);
            videoSpeedActivity.player.prepare();
            videoSpeedActivity.player.setPlayWhenReady(true);
            videoSpeedActivity.player.addListener(new PlayerEventListener(videoSpeedActivity));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // frame times are in microseconds, spaced by an eighth of the duration
            long step = Math.max(1, videoSpeedActivity.videoDuration / 8);
            // Example: 40 seconds gives step 5 and frames at 5, 10, 15 seconds and so on. The
            // index stops growing at videoDuration, and videos under 8 seconds get step 1, so
            // their last thumbnails repeat the end.
            int frameIndex = 1;
            ImageView[] thumbnails = videoSpeedActivity.imageViews;
            int count = thumbnails.length;
            for (int i = 0; i < count; ++i) {
                ImageView thumbnail = thumbnails[i];
                RequestOptions options = new RequestOptions().frame((long)frameIndex * step * 1000000);
                // Thumbnails load from SharedPaths.videoPath rather than from the Uri passed in.
                // VideoUriLoader sets both from the same currentVideoPath.
                Glide.with(videoSpeedActivity).load(SharedPaths.videoPath).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
                if ((long)frameIndex < videoSpeedActivity.videoDuration) {
                    ++frameIndex;
                }
            }
            // The second row restarts at index 1 with the same step, so it shows the same frame
            // sequence as the first row.
            thumbnails = videoSpeedActivity.imageViews2;
            count = thumbnails.length;
            int secondFrameIndex = 1;
            for (int i = 0; i < count; ++i) {
                ImageView thumbnail = thumbnails[i];
                RequestOptions options = new RequestOptions().frame((long)secondFrameIndex * step * 1000000);
                Glide.with(videoSpeedActivity).load(SharedPaths.videoPath).apply(options).transition(DrawableTransitionOptions.withCrossFade()).into(thumbnail);
                if ((long)secondFrameIndex < videoSpeedActivity.videoDuration) {
                    ++secondFrameIndex;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        videoSpeedActivity.r_seekBar.setVisibility(View.VISIBLE);
        videoSpeedActivity.textLeft.setVisibility(View.VISIBLE);
        videoSpeedActivity.textRight.setVisibility(View.VISIBLE);
        CrystalSeekbar positionSeekbar = videoSpeedActivity.seekbar_controller;
        long duration = videoSpeedActivity.videoDuration;
        positionSeekbar.setMaxValue(duration);
        // Each Crystal seek bar setter is followed by apply() so the new limit takes effect.
        positionSeekbar.apply();
        CrystalRangeSeekbar rangeSeekbar = videoSpeedActivity.r_seekBar;
        duration = videoSpeedActivity.videoDuration;
        rangeSeekbar.setMaxValue(duration);
        rangeSeekbar.apply();
        rangeSeekbar = videoSpeedActivity.r_seekBar;
        duration = videoSpeedActivity.videoDuration;
        // The trim bar's end thumb starts at the full duration, so the whole video is selected at
        // first.
        rangeSeekbar.setMaxStartValue(duration);
        rangeSeekbar.apply();
        // Example: 60 seconds gives half 30, so the slow bar's end thumb starts at 29 and the fast
        // bar's start thumb at 31, leaving second 30 between them. Each range must stay at least 1
        // wide.
        long half = videoSpeedActivity.videoDuration / 2;
        CrystalSeekbar markerSeekbar = videoSpeedActivity.seekbar2_controller;
        markerSeekbar.setMaxValue(videoSpeedActivity.videoDuration);
        markerSeekbar.apply();
        videoSpeedActivity.rangeSeekBarSlow.setMax((int)videoSpeedActivity.videoDuration);
        videoSpeedActivity.rangeSeekBarSlow.setMaxThumbValue((int) (half - 1));
        videoSpeedActivity.rangeSeekBarSlow.setMinRange(1);
        videoSpeedActivity.rangeSeekBarSlow.setSeekBarChangeListener(new SlowRangeListener(videoSpeedActivity));
        videoSpeedActivity.rangeSeekBarFast.setMax((int)videoSpeedActivity.videoDuration);
        videoSpeedActivity.rangeSeekBarFast.setMinThumbValue((int)half + 1);
        videoSpeedActivity.rangeSeekBarFast.setMaxThumbValue((int)videoSpeedActivity.videoDuration);
        videoSpeedActivity.rangeSeekBarFast.setMinRange(1);
        videoSpeedActivity.rangeSeekBarFast.setSeekBarChangeListener(new FastRangeListener(videoSpeedActivity));
        // The marker bar's final value is ignored. The trim bar and the speed bar get listeners
        // that act on the activity.
        videoSpeedActivity.seekbar2_controller.setOnSeekbarFinalValueListener(IgnoredFinalValueListener.INSTANCE);
        videoSpeedActivity.r_seekBar.setOnRangeSeekbarChangeListener(new TrimResultListener(videoSpeedActivity));
        videoSpeedActivity.seekbar_controller.setOnSeekbarFinalValueListener(new SpeedSeekbarFinalValueListener(videoSpeedActivity));
    }
}
