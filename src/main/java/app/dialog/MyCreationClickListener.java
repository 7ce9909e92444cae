/*
 * Hands every click straight to MyCreationActivity.handleBack, passing the activity it was built
 * with; the clicked view is not used.
 */
package app.dialog;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.MyCreationActivity;

public final class MyCreationClickListener implements View.OnClickListener {
    public final MyCreationActivity activity;

    @Override
    public final void onClick(View view) {
        MyCreationActivity.handleBack(this.activity);
    }

    public MyCreationClickListener(MyCreationActivity myCreationActivity) {
        this.activity = myCreationActivity;
    }
}
