/*
 * Dismisses the activity's purchaseDialog on click and continues through the activity's proceed
 * step, ignoring repeats within 800 ms.
 */
package trimmer.listeners;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import kotlin.jvm.internal.Intrinsics;

public final class DebouncedClickListener implements View.OnClickListener {
    public final ActivityVideoTrimmer activity;

    public DebouncedClickListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }


    @Override
    public final void onClick(View view) {
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        Intrinsics.checkNotNullParameter(activityVideoTrimmer, "this$0");
        Dialog dialog = activityVideoTrimmer.purchaseDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        // lastClickTime lives on the activity and moves only when proceed runs. Example: last
        // 10,000, click at 10,500 only dismisses.
        if (SystemClock.elapsedRealtime() - activityVideoTrimmer.lastClickTime >= 800) {
            activityVideoTrimmer.lastClickTime = SystemClock.elapsedRealtime();
            activityVideoTrimmer.proceed();
        }
    }
}
