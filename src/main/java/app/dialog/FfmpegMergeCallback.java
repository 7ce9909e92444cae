/*
 * Handles the end of the merge screen's FFmpeg run. On return code 0 it closes the progress
 * dialog, stores outputPath in SharedPaths.videoPath and opens VideoQualityActivity. On cancel
 * (255) or any other failure it closes the dialog, re-enables doneButton and logs the result.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.VideoQualityActivity;

import java.io.File;

import app.data.SharedPaths;
import com.arthenica.mobileffmpeg.ExecuteCallback;

public final class FfmpegMergeCallback implements ExecuteCallback {
    public final MergeAudioVideoActivity activity;

    @Override
    public final void apply(long executionId, int returnCode) {
        if (returnCode == 0) {
            this.activity.convertDialog.dismiss();
            Uri.fromFile(new File(this.activity.outputPath));
            MergeAudioVideoActivity mergeAudioVideoActivity = this.activity;
            // The path is stored before startActivity, so the merged file's path is already in
            // SharedPaths when the quality screen is launched.
            SharedPaths.videoPath = mergeAudioVideoActivity.outputPath;
            mergeAudioVideoActivity.startActivity(new Intent(this.activity, VideoQualityActivity.class));
        } else if (returnCode != 255) {
            this.activity.convertDialog.dismiss();
            this.activity.doneButton.setEnabled(true);
            Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
        } else {
            this.activity.convertDialog.dismiss();
            this.activity.doneButton.setEnabled(true);
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
        }
    }

    public FfmpegMergeCallback(MergeAudioVideoActivity mergeAudioVideoActivity) {
        this.activity = mergeAudioVideoActivity;
    }
}
