/*
 * Handles the end of an FFmpeg run for the trimmer activity, branching on the return code. Zero
 * publishes the activity's outputPath through SharedPaths.pendingPath and turns the progress
 * dialog into a proceed prompt. 255, the library's cancel code, dismisses the dialog and shows
 * "cancelled..!". Any other code either starts one rerun or dismisses the dialog and shows "Video
 * Not Supported..!".
 */
package trimmer.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.R;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import logging.Logger;

import java.io.File;
import java.util.Objects;

import app.data.SharedPaths;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessingCallback implements ExecuteCallback {
    /**
     * With retry false, any code other than 0 and 255 dismisses the dialog and shows a toast
     * instead of rerunning.
     */
    public ProcessingCallback(ActivityVideoTrimmer activityVideoTrimmer, boolean retry) {
        this.activity = activityVideoTrimmer;
        this.retry = retry;
    }

    public final ActivityVideoTrimmer activity;

    public final boolean retry;

    @Override
    public final void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            Objects.requireNonNull(this.activity);
            ActivityVideoTrimmer activityVideoTrimmer = this.activity;
            // Stored in a static field, so the path stays available after this callback returns.
            SharedPaths.pendingPath = activityVideoTrimmer.outputPath;
            Dialog dialog = activityVideoTrimmer.progressDialog;
            Intrinsics.checkNotNull(dialog);
            // The dialog is left open, with the progress view hidden and the next button shown.
            dialog.findViewById(R.id.d_progress).setVisibility(View.INVISIBLE);
            TextView textView = dialog.findViewById(R.id.d_message);
            ((TextView) dialog.findViewById(R.id.d_title)).setText("Process Completed");
            textView.setText("Click To Proceed");
            dialog.findViewById(R.id.txt_next).setVisibility(View.VISIBLE);
            return;
        }
        String message = "Video Not Supported..!";
        if (returnCode == 255) {
            Logger.log("Command cancelled");
            Dialog dialog = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            message = "cancelled..!";
        } else if (this.retry) {
            Objects.requireNonNull(this.activity);
            // Run the command once more after removing the failed output.
            if (this.activity.copiedInputPath == null) {
                File file = new File(this.activity.outputPath);
                if (file.exists()) {
                    file.delete();
                }
                ActivityVideoTrimmer activityVideoTrimmer = this.activity;
                String[] command = activityVideoTrimmer.buildCommand();
                try {
                    // The rerun's callback gets retry false, which limits reruns to one.
                    FFmpeg.executeAsync(command, new ProcessingCallback(activityVideoTrimmer, false));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            Dialog dialog = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            Dialog dialog = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog);
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // Reached on cancel and on a failure that is not retried.
        Toast.makeText(this.activity, message, Toast.LENGTH_SHORT).show();
    }
}
