package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

/**
 * Identical to ShowHomeAction: o() reopens the chooser through HomeActivity.showChooserDialog.
 */
public final class ShowHomeRetryAction extends a4.g_2 {
    public final HomeActivity homeActivity;

    @Override
    public final void o() {
        HomeActivity.showChooserDialog(this.homeActivity);
    }

    public ShowHomeRetryAction(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
