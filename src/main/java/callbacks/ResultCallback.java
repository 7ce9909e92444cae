package callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

/**
 * Result of the gallery pick or the camera capture (action 3). A returned video Uri opens the
 * trimmer through the home screen's cameraLauncher, whose TrimResultListener gets the trimmed path.
 */
public final class ResultCallback implements ActivityResultCallback<ActivityResult> {
    public final HomeActivity activity;
    public final int action;

    public ResultCallback(HomeActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        Uri uri = result.getData().getData();
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(activity, ActivityVideoTrimmer.class);
        intent.setData(uri);
        intent.putExtra("trim_video_uri", uri.toString());
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.cameraLauncher.launch(intent);
    }
}
