/*
 * Closes the trimmer activity on click by calling finish on the activity given at construction;
 * nothing else is saved or released here.
 */
package trimmer.listeners;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements View.OnClickListener {
    public final ActivityVideoTrimmer activity;

    public FinishClickListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }


    @Override
    public final void onClick(View view) {
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        Intrinsics.checkNotNullParameter(activityVideoTrimmer, "this$0");
        activityVideoTrimmer.finish();
    }
}
