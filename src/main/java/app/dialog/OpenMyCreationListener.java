/*
 * Click handler that opens MyCreationActivity from ShareActivity with an explicit intent.
 * ShareActivity is not finished, so pressing back returns to it; a null activity throws
 * NullPointerException at the check before anything starts.
 */
package app.dialog;

import android.content.Intent;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MyCreationActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

import kotlin.jvm.internal.Intrinsics;

public final class OpenMyCreationListener implements View.OnClickListener {
    public final ShareActivity activity;

    public OpenMyCreationListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ShareActivity shareActivity = this.activity;
        Intrinsics.checkNotNullParameter(shareActivity, "this$0");

        Intent intent = new Intent(shareActivity, MyCreationActivity.class);
        shareActivity.startActivity(intent);

    }
}
