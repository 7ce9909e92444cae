/*
 * Click handler for the conversion dialog: it cancels the running FFmpeg execution and then
 * dismisses VideoQualityActivity's convertDialog.
 */
package app.dialog;

import android.view.View;
import android.widget.Toast;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import kotlin.jvm.internal.Intrinsics;
import com.arthenica.mobileffmpeg.FFmpeg;

public final class CancelDialogListener implements View.OnClickListener {
    public final VideoQualityActivity activity;

    public CancelDialogListener(VideoQualityActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoQualityActivity videoQualityActivity = this.activity;

        Intrinsics.checkNotNullParameter(videoQualityActivity, "this$0");
        // If either step throws, including the NullPointerException from a null convertDialog,
        // nothing is dismissed and a short toast is shown instead of a crash.
        try {
            FFmpeg.cancel();
            Intrinsics.checkNotNull(videoQualityActivity.convertDialog);
            videoQualityActivity.convertDialog.dismiss();
        } catch (Exception e) {

            Toast.makeText(videoQualityActivity, "Cancelation Not Allowed!, Please Wait.", Toast.LENGTH_SHORT).show();
        }
    }
}
