package app.videospeed;

import android.net.Uri;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.data.SharedPaths;

/**
 * Publishes the activity's currentVideoPath to SharedPaths, then hands the parsed URI to VideoPlayerSetup
 * on the UI thread, where views may be touched.
 */
public final class VideoUriLoader
implements Runnable {
    public final VideoSpeedActivity activity;

    public VideoUriLoader(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void run() {
        VideoSpeedActivity videoSpeedActivity = this.activity;
        SharedPaths.videoPath = videoSpeedActivity.currentVideoPath;
        Uri uri = Uri.parse(videoSpeedActivity.currentVideoPath);
        videoSpeedActivity.runOnUiThread(new VideoPlayerSetup(videoSpeedActivity, uri));
    }
}
