/*
 * Starts the in-app purchase from a click. The activity's purchaseDialog is dismissed first in
 * every case. Then the network and the billingInitialized flag (set by
 * BillingListener.onBillingInitialized) are checked in that order. Only when both pass does
 * billingHelper.purchase run, with its result arriving later through BillingListener. Otherwise a
 * message is shown.
 */
package trimmer.listeners;

import android.app.Dialog;
import android.view.View;

import com.anjlab.android.iab.v3.BillingProcessor;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseClickListener implements View.OnClickListener {
    public final ActivityVideoTrimmer activity;

    public PurchaseClickListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }


    @Override
    public final void onClick(View view) {
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        String[] permissions = ActivityVideoTrimmer.PERMISSIONS;
        Intrinsics.checkNotNullParameter(activityVideoTrimmer, "this$0");
        Dialog dialog = activityVideoTrimmer.purchaseDialog;
        Intrinsics.checkNotNull(dialog);
        dialog.dismiss();
        String str;
        // The network is checked first, so an offline user sees the connection message even when
        // billing is not ready.
        if (activityVideoTrimmer.isNetworkAvailable()) {
            if (activityVideoTrimmer.billingInitialized) {
                BillingProcessor billingClientHelper = activityVideoTrimmer.billingHelper;
                Intrinsics.checkNotNull(billingClientHelper);
                billingClientHelper.purchase(activityVideoTrimmer, activityVideoTrimmer.productId);
                return;
            }
            str = "Billing not initialized.";
        } else {
            str = "No Internet Connection";
        }
        activityVideoTrimmer.showMessage(str);
    }
}
