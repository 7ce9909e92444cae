/*
 * Handles the end of an asynchronous FFmpeg run for the speed screen. Each outcome dismisses the
 * progress dialog. Success makes the output file the current video, reloads it and opens the merge
 * screen. Cancellation only logs, and any other code shows a toast and logs the code.
 */
package app.videospeed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import app.data.SharedPaths;
import com.arthenica.mobileffmpeg.ExecuteCallback;

import java.io.File;

public final class FfmpegResultCallback
implements ExecuteCallback {
    public final VideoSpeedActivity activity;

    public FfmpegResultCallback(VideoSpeedActivity videoSpeedActivity) {
        this.activity = videoSpeedActivity;
    }

    @Override
    public final void apply(long executionId, int returnCode) {
        // Return code 0 means success. The log line below treats 255 as a cancellation.
        if (returnCode == 0) {
            this.activity.progressDialog.dismiss();
            Uri.fromFile(new File(this.activity.outputPath));
            VideoSpeedActivity videoSpeedActivity = this.activity;
            // The output becomes the current video on the activity and in SharedPaths before
            // loadVideoUri and the merge screen run.
            SharedPaths.videoPath = videoSpeedActivity.currentVideoPath = videoSpeedActivity.outputPath;
            videoSpeedActivity.loadVideoUri();
            // The speed screen is not finished here, so the merge screen opens on top of it.
            this.activity.startActivity(new Intent(this.activity, MergeAudioVideoActivity.class));
            return;
        }
        if (returnCode == 255) {
            this.activity.progressDialog.dismiss();
            Log.i("mobile-ffmpeg", "Async command execution cancelled by user.");
            return;
        }
        // Every other return code is reported to the user as an unsupported video format.
        this.activity.progressDialog.dismiss();
        Toast toast = Toast.makeText(this.activity.getApplicationContext(), "Video Format not Supported......!", Toast.LENGTH_SHORT);
        toast.show();
        Log.i("mobile-ffmpeg", String.format("Async command execution failed with returnCode=%d.", returnCode));
    }
}
