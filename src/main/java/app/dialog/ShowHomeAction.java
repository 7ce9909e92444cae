package app.dialog;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

/**
 * o() only delegates to HomeActivity.showChooserDialog with the stored activity.
 */
public final class ShowHomeAction extends a4.g_2 {
    public final HomeActivity homeActivity;

    @Override
    public final void o() {
        HomeActivity.showChooserDialog(this.homeActivity);
    }

    public ShowHomeAction(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }
}
