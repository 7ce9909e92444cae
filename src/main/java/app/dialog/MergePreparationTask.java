/*
 * Sets up the merge screen for a chosen video when run. It reads the duration, makes a tap on the
 * player surface play or pause the video, loads the video into the activity's ExoPlayer with
 * PlayerStateListener attached, fills the thumbnail strip and sizes the trim seek bar.
 * durationSeconds is written first because the thumbnails, time label, seek bar range and
 * endPosition all derive from it.
 */
package app.dialog;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.crystal.crystalrangeseekbar.widgets.CrystalSeekbar;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.util.Objects;

import app.data.SharedPaths;
import app.media.MediaHelper;
import app.player.MergeSeekbarFinalValueListener;
import logging.Logger;

public final class MergePreparationTask implements Runnable {
    public final MergeAudioVideoActivity activity;
    public final Uri videoUri;

    @Override
    public final void run() {
        MergeAudioVideoActivity mergeAudioVideoActivity = this.activity;
        Uri uri = this.videoUri;
        Objects.requireNonNull(mergeAudioVideoActivity);
        Logger.log("VideoUri:: " + uri);
        mergeAudioVideoActivity.durationSeconds = MediaHelper.getVideoDurationSeconds(mergeAudioVideoActivity, uri);
        View videoSurfaceView = mergeAudioVideoActivity.playerView.getVideoSurfaceView();
        Objects.requireNonNull(videoSurfaceView);
        videoSurfaceView.setOnClickListener(new MergeVideoClickListener(mergeAudioVideoActivity));
        // A failure while building or preparing the source is printed and swallowed, so the
        // thumbnails and the seek bar are still set up.
        try {
            ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(new DefaultDataSourceFactory(mergeAudioVideoActivity, mergeAudioVideoActivity.getString(R.string.app_name))).createMediaSource(MediaItem.fromUri(uri));
            mergeAudioVideoActivity.player.setMediaSource(mediaSource);
            mergeAudioVideoActivity.player.prepare();
            mergeAudioVideoActivity.player.setPlayWhenReady(true);
            // The listener is added after prepare(); PlayerStateListener then runs positionUpdater
            // on each ready state.
            mergeAudioVideoActivity.player.addListener(new PlayerStateListener(mergeAudioVideoActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Thumbnails are taken at evenly spaced frames of the video.
            long interval = Math.max(1, mergeAudioVideoActivity.durationSeconds / 8);
            // With durationSeconds 40 the interval is 5, so the thumbnails show frames at 5, 10,
            // 15 s and so on. RequestOptions.frame takes microseconds, hence the factor of
            // 1,000,000. For videos under 8 s the interval is raised to 1.
            int index = 1;
            for (ImageView imageView : mergeAudioVideoActivity.thumbnailViews) {
                // Frames are read from SharedPaths.videoPath, not from videoUri.
                Glide.with(mergeAudioVideoActivity).load(SharedPaths.videoPath).apply(new RequestOptions().frame(interval * ((long) index) * 1000000)).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
                // index stops growing at durationSeconds, so with a 3 s video every view after the
                // third repeats the 3 s frame.
                if (((long) index) < mergeAudioVideoActivity.durationSeconds) {
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mergeAudioVideoActivity.leftTimeText.setVisibility(View.VISIBLE);
        mergeAudioVideoActivity.rightTimeText.setVisibility(View.VISIBLE);
        mergeAudioVideoActivity.rightTimeText.setText(MediaHelper.formatDurationShort(mergeAudioVideoActivity.durationSeconds));
        CrystalSeekbar crystalSeekbar = mergeAudioVideoActivity.trimSeekBar;
        long duration = mergeAudioVideoActivity.durationSeconds;
        crystalSeekbar.setMaxValue(duration);
        crystalSeekbar.apply();
        // The trim end starts at the full duration.
        mergeAudioVideoActivity.endPosition = mergeAudioVideoActivity.durationSeconds;
        mergeAudioVideoActivity.trimSeekBar.setOnSeekbarFinalValueListener(new MergeSeekbarFinalValueListener(mergeAudioVideoActivity));
    }

    public MergePreparationTask(MergeAudioVideoActivity mergeAudioVideoActivity, Uri uri) {
        this.activity = mergeAudioVideoActivity;
        this.videoUri = uri;
    }
}
