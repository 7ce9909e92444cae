package app.dialog;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.MediaController;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import checks.ParameterChecks;

/**
 * Prepared listener that FfmpegCommandCallback installs for the converted video.
 */
public final class VideoPreparedListener2 implements MediaPlayer.OnPreparedListener {
    public final VideoQualityActivity activity;

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        VideoQualityActivity videoQualityActivity = this.activity;
        ParameterChecks.checkNotNullParameter(videoQualityActivity, "this$0");
        MediaController mediaController = videoQualityActivity.mediaController;
        ParameterChecks.checkNotNull(mediaController);
        mediaController.setAnchorView(videoQualityActivity.videoView);
        View view = videoQualityActivity.doneView;
        ParameterChecks.checkNotNull(view);
        // Done becomes usable again only after the converted video has prepared, with the
        // controller anchored to the video view.
        view.setEnabled(true);
    }

    public VideoPreparedListener2(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
