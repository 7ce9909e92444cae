package app.videospeed;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import common.SharedPaths;

import logging.Logger;

import app.media.MediaHelper;

import i3.f0_2;
import i3.t2_2;
import i3.v1_2;

import j4.b0_2;

import java.util.Objects;

import app.dialog.TrimResultListener;

import x2.h_2;

import y4.o_2;

import z4.q_2;

/**
 * Loads the video into the player, fills both thumbnail strips, then sizes every seek bar to
 * videoDuration.
 */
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
        String tag = VideoSpeedActivity.TAG;
        Objects.requireNonNull(videoSpeedActivity);
        Logger.log("VideoUri:: " + uri);
        // Duration is read first because thumbnail spacing and all seek bar ranges below depend on
        // it.
        videoSpeedActivity.videoDuration = MediaHelper.getVideoDurationSeconds(videoSpeedActivity, uri);
        View view = videoSpeedActivity.playerView.getVideoSurfaceView();
        Objects.requireNonNull(view);
        view.setOnClickListener(new o_2(videoSpeedActivity, 1));
        // Player errors are only printed, so thumbnails and seek bars are still set up.
        try {
            q_2 dataSourceFactory = new q_2(videoSpeedActivity, videoSpeedActivity.getString(R.string.app_name));
            b0_2 mediaSource = new b0_2.b_2(dataSourceFactory).a(v1_2.a(uri));
            videoSpeedActivity.player.d0(mediaSource);
            videoSpeedActivity.player.e();
            videoSpeedActivity.player.v0(true);
            videoSpeedActivity.player.t(new PlayerEventListener(videoSpeedActivity));
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            // frame times are in microseconds, spaced by an eighth of the duration
            long step = videoSpeedActivity.videoDuration / 8;
            // Example: 40 seconds gives step 5 and frames at 5, 10, 15 seconds and so on. The
            // index stops growing at videoDuration, and videos under 8 seconds get step 0, so
            // every thumbnail uses time 0.
            int frameIndex = 1;
            ImageView[] thumbnails = videoSpeedActivity.firstThumbnails;
            int count = thumbnails.length;
            for (int i = 0; i < count; ++i) {
                ImageView thumbnail = thumbnails[i];
                h_2 options = new h_2().e((long)frameIndex * step * 1000000);
                com.bumptech.glide.b_2.f(videoSpeedActivity).l(SharedPaths.firstThumbnailSource).a(options).z(q2.d_2.b()).w(thumbnail);
                if ((long)frameIndex < videoSpeedActivity.videoDuration) {
                    ++frameIndex;
                }
            }
            thumbnails = videoSpeedActivity.secondThumbnails;
            count = thumbnails.length;
            // The second strip restarts at index 1, so both strips use the same time offsets into
            // their own sources.
            int secondFrameIndex = 1;
            for (int i = 0; i < count; ++i) {
                ImageView thumbnail = thumbnails[i];
                h_2 options = new h_2().e((long)secondFrameIndex * step * 1000000);
                com.bumptech.glide.b_2.f(videoSpeedActivity).l(SharedPaths.secondThumbnailSource).a(options).z(q2.d_2.b()).w(thumbnail);
                if ((long)secondFrameIndex < videoSpeedActivity.videoDuration) {
                    ++secondFrameIndex;
                }
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        videoSpeedActivity.rangeSeekbar.setVisibility(0);
        videoSpeedActivity.timelineView.setVisibility(0);
        videoSpeedActivity.controlsView.setVisibility(0);
        CrystalSeekbar positionSeekbar = videoSpeedActivity.positionSeekbar;
        long duration = videoSpeedActivity.videoDuration;
        positionSeekbar.m = duration;
        positionSeekbar.o = duration;
        positionSeekbar.a();
        CrystalRangeSeekbar rangeSeekbar = videoSpeedActivity.rangeSeekbar;
        duration = videoSpeedActivity.videoDuration;
        rangeSeekbar.m = duration;
        rangeSeekbar.p = duration;
        rangeSeekbar.b();
        rangeSeekbar = videoSpeedActivity.rangeSeekbar;
        duration = videoSpeedActivity.videoDuration;
        rangeSeekbar.n = duration;
        rangeSeekbar.r = duration;
        rangeSeekbar.b();
        // The start thumb is capped at half minus 1 and the end thumb starts at half plus 1, so
        // the two bars never meet. Example: 60 gives 29 and 31.
        long half = videoSpeedActivity.videoDuration / 2;
        CrystalSeekbar markerSeekbar = videoSpeedActivity.markerSeekbar;
        markerSeekbar.m = videoSpeedActivity.videoDuration;
        markerSeekbar.o = videoSpeedActivity.videoDuration;
        markerSeekbar.a();
        videoSpeedActivity.startRangeBar.setMax((int)videoSpeedActivity.videoDuration);
        videoSpeedActivity.startRangeBar.setMaxThumbValue((int) (half - 1));
        videoSpeedActivity.startRangeBar.setMinRange(1);
        videoSpeedActivity.startRangeBar.setSeekBarChangeListener(new StartThumbListener(videoSpeedActivity));
        videoSpeedActivity.endRangeBar.setMax((int)videoSpeedActivity.videoDuration);
        videoSpeedActivity.endRangeBar.setMinThumbValue((int)half + 1);
        videoSpeedActivity.endRangeBar.setMaxThumbValue((int)videoSpeedActivity.videoDuration);
        videoSpeedActivity.endRangeBar.setMinRange(1);
        videoSpeedActivity.endRangeBar.setSeekBarChangeListener(new EndThumbListener(videoSpeedActivity));
        videoSpeedActivity.markerSeekbar.setOnSeekbarFinalValueListener(t2_2.d);
        videoSpeedActivity.rangeSeekbar.setOnRangeSeekbarChangeListener(new TrimResultListener(videoSpeedActivity));
        videoSpeedActivity.positionSeekbar.setOnSeekbarFinalValueListener(new f0_2(videoSpeedActivity, 4));
    }
}
