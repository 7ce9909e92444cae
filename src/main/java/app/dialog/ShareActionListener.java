/*
 * Click handler that passes its ShareActivity to the static ShareActivity.finishAfterBack, which
 * decides what happens next.
 */
package app.dialog;

import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.ShareActivity;

public final class ShareActionListener implements View.OnClickListener {
    public final ShareActivity activity;

    public ShareActionListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ShareActivity.finishAfterBack(activity);
    }
}
