package app.videospeed;

import android.view.View;

import com.google.android.exoplayer2.ExoPlayer;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

/**
 * Tap on the speed screen's video surface or play button: toggles playback, and after the video
 * has ended (videoEnded) plays it again from the start.
 */
public final class SpeedVideoClickListener implements View.OnClickListener {
    public final VideoSpeedActivity activity;

    public SpeedVideoClickListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoSpeedActivity videoSpeedActivity = this.activity;
        try {
            ExoPlayer player = videoSpeedActivity.player;
            if (videoSpeedActivity.videoEnded) {
                videoSpeedActivity.seekTo(0L);
                player.setPlayWhenReady(true);
            } else {
                player.setPlayWhenReady(!player.isPlaying());
            }
        } catch (Exception e) {
            // Errors are only printed, so a failing tap leaves playback as it was.
            e.printStackTrace();
        }
    }
}
