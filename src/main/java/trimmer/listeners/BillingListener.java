/*
 * Receives billing-library callbacks for the trimmer activity, working through the activity's
 * billingHelper and productId, and both must be set before callbacks arrive. Initialization marks
 * billing as ready for PurchaseClickListener. If the product is already owned, it also records ad
 * removal in the activity's preferences. A new purchase records the same flag, confirms it with a
 * toast and hides the ad view. Restoring history only logs owned products and subscriptions.
 */
package trimmer.listeners;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.Trimmer.ui.ActivityVideoTrimmer;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class BillingListener implements BillingProcessor.IBillingHandler {
    public final ActivityVideoTrimmer activity;

    public BillingListener(ActivityVideoTrimmer activityVideoTrimmer) {
        this.activity = activityVideoTrimmer;
    }


    @Override
    public final void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public final void onPurchaseHistoryRestored() {
        BillingProcessor billingClientHelper = this.activity.billingHelper;
        Intrinsics.checkNotNull(billingClientHelper);
        billingClientHelper.isPurchased(this.activity.productId);
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        BillingProcessor billingClientHelper2 = activityVideoTrimmer.billingHelper;
        Intrinsics.checkNotNull(billingClientHelper2);
        // Each owned product ID is logged under the activity's logTag, and nothing is stored here.
        Iterator it = ((ArrayList) billingClientHelper2.listOwnedProducts()).iterator();
        while (it.hasNext()) {
            Log.d(activityVideoTrimmer.logTag, "Owned Managed Product: " + ((String) it.next()));
        }
        ActivityVideoTrimmer activityVideoTrimmer2 = this.activity;
        BillingProcessor billingClientHelper3 = activityVideoTrimmer2.billingHelper;
        Intrinsics.checkNotNull(billingClientHelper3);
        Iterator it2 = ((ArrayList) billingClientHelper3.listOwnedSubscriptions()).iterator();
        while (it2.hasNext()) {
            Log.d(activityVideoTrimmer2.logTag, "Owned Subscription: " + ((String) it2.next()));
        }
    }

    @Override
    public final void onBillingInitialized() {
        // This is set before the ownership check, so purchasing is enabled whether or not the
        // product is already owned.
        this.activity.billingInitialized = true;
        BillingProcessor billingClientHelper = this.activity.billingHelper;
        Intrinsics.checkNotNull(billingClientHelper);
        if (billingClientHelper.isPurchased(this.activity.productId)) {
            ActivityVideoTrimmer activityVideoTrimmer = this.activity;
            SharedPreferences.Editor edit = activityVideoTrimmer.getSharedPreferences(activityVideoTrimmer.prefsName, 0).edit();
            // Writes the same "name" = "remove" entry as onProductPurchased, in private mode (0);
            // apply saves it asynchronously.
            edit.putString("name", "remove");
            edit.apply();
        }
    }

    @Override
    public final void onProductPurchased(String productId, TransactionDetails details) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        String[] permissions = ActivityVideoTrimmer.PERMISSIONS;
        this.activity.showMessage("onProductPurchased: " + productId);
        ActivityVideoTrimmer activityVideoTrimmer = this.activity;
        SharedPreferences.Editor edit = activityVideoTrimmer.getSharedPreferences(activityVideoTrimmer.prefsName, 0).edit();
        edit.putString("name", "remove");
        edit.apply();
        // Duration 1 is a long toast. Visibility 8 below is GONE, so the ad view stops taking
        // layout space; adView must be non-null.
        Toast.makeText(this.activity.getApplicationContext(), "Ads removed successfully", 1).show();
        View view = this.activity.adView;
        Intrinsics.checkNotNull(view);
        view.setVisibility(8);
    }
}
