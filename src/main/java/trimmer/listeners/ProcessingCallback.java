package trimmer.listeners;

import android.app.Dialog;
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

/**
 * Handles a command's exit code. 0 is success, 255 is a cancel, and anything else is a failure
 * that may be retried once.
 */
public final class ProcessingCallback implements ExecuteCallback {
    public ProcessingCallback(ActivityVideoTrimmer activityVideoTrimmer, boolean retry) {
        this.activity = activityVideoTrimmer;
        // retry true allows one more attempt. The retry callback is built with false, so a second
        // failure ends with a message.
        this.retry = retry;
    }

    public final ActivityVideoTrimmer activity;

    public final boolean retry;

    @Override
    public final void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            String[] permissions = ActivityVideoTrimmer.PERMISSIONS;
            Objects.requireNonNull(this.activity);
            ActivityVideoTrimmer activityVideoTrimmer = this.activity;
            // Stores the finished output path in SharedPaths before the dialog is updated.
            SharedPaths.pendingPath = activityVideoTrimmer.outputPath;
            Dialog dialog = activityVideoTrimmer.progressDialog;
            Intrinsics.checkNotNull(dialog);
            // 4 is View.INVISIBLE: the progress view is hidden. The dialog is left open, with the
            // next button shown (0 is View.VISIBLE).
            dialog.findViewById(R.id.d_progress).setVisibility(4);
            Dialog dialog2 = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog2);
            TextView textView = (TextView) dialog2.findViewById(R.id.d_message);
            Dialog dialog3 = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog3);
            ((TextView) dialog3.findViewById(R.id.d_title)).setText("Process Completed");
            textView.setText("Click To Proceed");
            Dialog dialog4 = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog4);
            dialog4.findViewById(R.id.txt_next).setVisibility(0);
            return;
        }
        // Default failure message. Only the cancel case replaces it.
        String str = "Video Not Supported..!";
        if (returnCode == 255) {
            Logger.log("Command cancelled");
            Dialog dialog5 = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog5);
            if (dialog5.isShowing()) {
                Dialog dialog6 = this.activity.progressDialog;
                Intrinsics.checkNotNull(dialog6);
                dialog6.dismiss();
            }
            str = "cancelled..!";
        } else if (this.retry) {
            String[] permissions = ActivityVideoTrimmer.PERMISSIONS;
            Objects.requireNonNull(this.activity);
            // Run the command once more after removing the failed output.
            if (this.activity.extraInput == null) {
                File file = new File(this.activity.outputPath);
                // Removes any previous output so the rerun starts without an existing file at
                // outputPath.
                if (file.exists()) {
                    file.delete();
                }
                ActivityVideoTrimmer activityVideoTrimmer2 = this.activity;
                String[] command = activityVideoTrimmer2.buildCommand();
                // Both paths return before the toast. If the rerun cannot start, the exception is
                // printed and no message is shown.
                try {
                    FFmpeg.executeAsync(command, new ProcessingCallback(activityVideoTrimmer2, false));
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
            }
            Dialog dialog7 = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog7);
            if (dialog7.isShowing()) {
                Dialog dialog8 = this.activity.progressDialog;
                Intrinsics.checkNotNull(dialog8);
                dialog8.dismiss();
            }
        } else {
            Dialog dialog9 = this.activity.progressDialog;
            Intrinsics.checkNotNull(dialog9);
            if (dialog9.isShowing()) {
                Dialog dialog10 = this.activity.progressDialog;
                Intrinsics.checkNotNull(dialog10);
                dialog10.dismiss();
            }
        }
        // Length 0 is Toast.LENGTH_SHORT. This is reached on cancel and on a failure that is not
        // retried.
        Toast.makeText(this.activity, str, 0).show();
    }
}
