/*
 * Click handler on ShareActivity that launches HomeActivity with an explicit intent and then calls
 * finishAffinity, which finishes ShareActivity together with the activities below it in the task
 * that share its affinity.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class GoHomeClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public GoHomeClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareActivity shareActivity = this.activity;
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");

        Intent intent = new Intent(shareActivity, HomeActivity.class);
        shareActivity.startActivity(intent);
        shareActivity.finishAffinity();

    }
}
