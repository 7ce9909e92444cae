/*
 * Runs when VideoQualityActivity's MediaPlayer is prepared and anchors the activity's
 * MediaController to its videoView, so the controls are placed relative to the video; a null
 * mediaController throws NullPointerException at the check.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.widget.MediaController;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import kotlin.jvm.internal.Intrinsics;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoQualityActivity activity;

    public VideoPreparedListener(VideoQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoQualityActivity qualityActivity = activity;
        Intrinsics.checkNotNullParameter(qualityActivity, "this$0");
        MediaController mediaController = qualityActivity.mediaController;
        Intrinsics.checkNotNull(mediaController);
        mediaController.setAnchorView(qualityActivity.videoView);
    }
}
