package actions;

import android.net.Uri;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

import app.data.SharedPaths;
import app.dialog.MergePreparationTask;

/**
 * Runs off the UI thread at the merge screen's start; hands the current video to
 * MergePreparationTask on the UI thread, where views may be touched.
 */
public final class BackgroundTask implements Runnable {
    public final MergeAudioVideoActivity activity;
    public final int kind;

    public BackgroundTask(MergeAudioVideoActivity mergeAudioVideoActivity, int kind) {
        this.activity = mergeAudioVideoActivity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        Uri uri = Uri.parse(SharedPaths.videoPath);
        this.activity.runOnUiThread(new MergePreparationTask(this.activity, uri));
    }
}
