/*
 * Turns a click on the merge screen's toolbar navigation view into the activity's own back
 * handling, keeping no state beyond the activity reference.
 */
package actions;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MergeAudioVideoActivity;

/**
 * The merge screen's toolbar navigation button: goes back.
 */
public final class NavigationClickListener implements View.OnClickListener {
    public final MergeAudioVideoActivity activity;
    public final int kind;

    public NavigationClickListener(MergeAudioVideoActivity mergeAudioVideoActivity, int kind) {
        this.activity = mergeAudioVideoActivity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Calls through onBackPressed, so any override in MergeAudioVideoActivity also runs.
        this.activity.onBackPressed();
    }
}
