/*
 * Receives the result of the quality screen's FFmpeg run and sets the shared dialog and done
 * control to match. Return code 0 turns the dialog into a completion prompt, plays the output file
 * in the screen's VideoView and records its path in SharedPaths. Code 255 and every other code
 * dismiss the dialog, re-enable doneView and only log the outcome. ConvertedVideoPreparedListener
 * completes the success path once playback is prepared.
 */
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

import app.data.SharedPaths;
import kotlin.jvm.internal.Intrinsics;

public final class FfmpegCommandCallback implements ExecuteCallback {
    /**
     * Screen that owns convertDialog, destPath, videoView, mediaController and doneView, all of
     * which are read here.
     */
    public final VideoQualityActivity activity;

    @Override
    public final void apply(long executionId, int returnCode) {
        // On success the dialog stays open: the spinner is hidden, title and message change, and
        // txt_next shows.
        if (returnCode == 0) {
            Dialog dialog = this.activity.convertDialog;
            Intrinsics.checkNotNull(dialog);
            dialog.findViewById(R.id.d_progress).setVisibility(View.INVISIBLE);
            TextView messageView = (TextView) dialog.findViewById(R.id.d_message);
            ((TextView) dialog.findViewById(R.id.d_title)).setText("Process Completed");
            messageView.setText("Click To Proceed");
            dialog.findViewById(R.id.txt_next).setVisibility(View.VISIBLE);
            // The file at destPath plays in place, and its path is also kept in
            // SharedPaths.videoPath.
            Uri videoUri = Uri.fromFile(new File(this.activity.destPath));
            VideoView videoView = this.activity.videoView;
            Intrinsics.checkNotNull(videoView);
            videoView.setVideoURI(videoUri);
            videoView.start();
            // The controller and the prepared listener are attached after start(). The listener is
            // what re-enables doneView on success, since this branch leaves doneView unchanged.
            videoView.setMediaController(this.activity.mediaController);
            videoView.setOnPreparedListener(new ConvertedVideoPreparedListener(this.activity));
            SharedPaths.videoPath = this.activity.destPath;
        } else if (returnCode != 255) {
            Dialog dialog = this.activity.convertDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            View doneView = this.activity.doneView;
            Intrinsics.checkNotNull(doneView);
            doneView.setEnabled(true);
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
        } else {
            Dialog dialog = this.activity.convertDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
            View doneView = this.activity.doneView;
            Intrinsics.checkNotNull(doneView);
            doneView.setEnabled(true);
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
        }
    }

    public FfmpegCommandCallback(VideoQualityActivity videoQualityActivity) {
        this.activity = videoQualityActivity;
    }
}
