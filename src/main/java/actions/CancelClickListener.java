package actions;

import android.view.View;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

/**
 * Cancel in the merge progress dialog: stops ffmpeg, closes the dialog and lets done be tapped
 * again.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final MergeAudioVideoActivity activity;
    public final int kind;

    public CancelClickListener(MergeAudioVideoActivity mergeAudioVideoActivity, int kind) {
        this.activity = mergeAudioVideoActivity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        FFmpeg.cancel();
        if (this.activity.convertDialog != null) {
            this.activity.convertDialog.dismiss();
        }
        this.activity.doneButton.setEnabled(true);
    }
}
