/*
 * Finishes the quality screen's setup once the converted video is ready to play.
 * FfmpegCommandCallback installs it on the VideoView, and it anchors the media controls to that
 * view and turns the done control back on.
 */
package app.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConvertedVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoQualityActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoQualityActivity videoQualityActivity = this.activity;
        Intrinsics.checkNotNullParameter(videoQualityActivity, "this$0");
        MediaController mediaController = videoQualityActivity.mediaController;
        // Throws a NullPointerException if the activity has no controller yet when preparation
        // completes.
        Intrinsics.checkNotNull(mediaController);
        mediaController.setAnchorView(videoQualityActivity.videoView);
        View doneView = videoQualityActivity.doneView;
        Intrinsics.checkNotNull(doneView);
        doneView.setEnabled(true);
    }

    public ConvertedVideoPreparedListener(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
