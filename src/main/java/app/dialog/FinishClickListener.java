/*
 * Click handler that closes the ShareActivity it was built with by calling finish(); a null
 * activity throws NullPointerException at the check before anything is finished.
 */
package app.dialog;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class FinishClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public FinishClickListener(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void onClick(View v) {
        ShareActivity shareActivity = this.activity;
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");
        shareActivity.finish();
    }
}
