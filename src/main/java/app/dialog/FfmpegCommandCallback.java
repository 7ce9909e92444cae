package app.dialog;

import android.app.Dialog;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import java.io.File;
import java.util.Arrays;

import app.data.SharedPaths;
import kotlin.jvm.internal.Intrinsics;

/**
 * Completion callback for the conversion: 0 means success, 255 means cancelled, and any other code
 * is a failure.
 */
public final class FfmpegCommandCallback implements ExecuteCallback {
    public final VideoQualityActivity activity;

    @Override
    public final void apply(long executionId, int returnCode) {
        // On success the dialog stays open: the spinner is hidden (4 is View.INVISIBLE), title and
        // message change, and txt_next shows (0 is View.VISIBLE).
        if (returnCode == 0) {
            Dialog dialog = this.activity.convertDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.findViewById(R.id.d_progress).setVisibility(4);
            Dialog dialog2 = this.activity.convertDialog;
            Intrinsics.checkNotNull(dialog2);
            TextView textView = (TextView) dialog2.findViewById(R.id.d_message);
            Dialog dialog3 = this.activity.convertDialog;
            Intrinsics.checkNotNull(dialog3);
            ((TextView) dialog3.findViewById(R.id.d_title)).setText("Process Completed");
            textView.setText("Click To Proceed");
            Dialog dialog4 = this.activity.convertDialog;
            Intrinsics.checkNotNull(dialog4);
            dialog4.findViewById(R.id.txt_next).setVisibility(0);
            // The file at destPath plays in place, and its path is also kept in
            // SharedPaths.lastVideoPath.
            Uri fromFile = Uri.fromFile(new File(this.activity.destPath));
            VideoView videoView = this.activity.videoView;
            Intrinsics.checkNotNull(videoView);
            videoView.setVideoURI(fromFile);
            VideoView videoView2 = this.activity.videoView;
            Intrinsics.checkNotNull(videoView2);
            videoView2.start();
            VideoView videoView3 = this.activity.videoView;
            Intrinsics.checkNotNull(videoView3);
            videoView3.setMediaController(this.activity.mediaController);
            VideoView videoView4 = this.activity.videoView;
            Intrinsics.checkNotNull(videoView4);
            videoView4.setOnPreparedListener(new VideoPreparedListener2(this.activity));
            SharedPaths.videoPath = this.activity.destPath;
        } else if (returnCode != 255) {
            Dialog dialog5 = this.activity.convertDialog;
            if (dialog5 != null) {
                dialog5.dismiss();
            }
            View view = this.activity.doneView;
            Intrinsics.checkNotNull(view);
            view.setEnabled(true);
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", Arrays.copyOf(new Object[]{Integer.valueOf(returnCode)}, 1)));
        } else {
            Dialog dialog6 = this.activity.convertDialog;
            if (dialog6 != null) {
                dialog6.dismiss();
            }
            View view2 = this.activity.doneView;
            Intrinsics.checkNotNull(view2);
            view2.setEnabled(true);
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
        }
    }

    public FfmpegCommandCallback(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
