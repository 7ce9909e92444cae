/*
 * Click handler shared by two screens, picked by action: 0 treats the activity as HomeActivity and
 * starts the remove-ads purchase, any other value treats it as VideoSpeedActivity and stops its
 * processing. Each branch casts the activity to its own type, so a mismatched action throws
 * ClassCastException.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;
import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SlowFastVideo.VideoSpeedActivity;

import androidx.appcompat.app.AppCompatActivity;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.arthenica.mobileffmpeg.FFmpeg;
import kotlin.jvm.internal.Intrinsics;

public final class PurchaseDialogListener implements View.OnClickListener {
    public final int action;
    public final AppCompatActivity activity;

    public PurchaseDialogListener(AppCompatActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                HomeActivity homeActivity = (HomeActivity) this.activity;
                HomeActivity.TempFileHelper tempFileHelper = HomeActivity.fileHelper;
                Dialog dialog;
                Intrinsics.checkNotNullParameter(homeActivity, "this$0");
                dialog = homeActivity.removeAdsDialog;
                Intrinsics.checkNotNull(dialog);
                // The dialog is dismissed first, so it closes whether or not the purchase can
                // start.
                dialog.dismiss();
                String str;
                // Network is checked before billing: offline with billingAvailable true still
                // shows No Internet Connection, and purchase() runs only when both checks pass.
                if (homeActivity.isNetworkAvailable()) {
                    if (homeActivity.billingAvailable) {
                        BillingProcessor billingHelper = homeActivity.billingClient;
                        Intrinsics.checkNotNull(billingHelper);
                        billingHelper.purchase(homeActivity, homeActivity.productId);
                    } else {
                        str = "Billing not initialized.";
                        homeActivity.showToast(str);
                    }
                } else {
                    str = "No Internet Connection";
                    homeActivity.showToast(str);
                }

                break;
            default:
                VideoSpeedActivity speedActivity = (VideoSpeedActivity) this.activity;
                // The dialog is dismissed before FFmpeg.cancel(); a null progressDialog throws
                // NullPointerException before the cancel is reached.
                speedActivity.progressDialog.dismiss();
                FFmpeg.cancel();
                return;
        }
    }
}
