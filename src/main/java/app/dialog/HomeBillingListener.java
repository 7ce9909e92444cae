/*
 * Billing callbacks from BillingProcessor for HomeActivity. onBillingInitialized marks billing
 * available and, when productId is already owned, stores "remove" under key "name" in the
 * prefsName preferences. onProductPurchased stores the same value, shows two toasts and hides
 * adsLayout. onPurchaseHistoryRestored only logs owned ids under logTag. Every handler but
 * onBillingError reads the activity's billingClient, which must be non-null when it runs.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.HomeActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

public final class HomeBillingListener implements BillingProcessor.IBillingHandler {
    public final HomeActivity activity;

    public HomeBillingListener(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Errors are dropped with no log, toast or state change, so billingAvailable keeps whatever
     * value it had.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
        BillingProcessor billingHelper = this.activity.billingClient;
        Intrinsics.checkNotNull(billingHelper);
        billingHelper.isPurchased(this.activity.productId);
        BillingProcessor productHelper = this.activity.billingClient;
        Intrinsics.checkNotNull(productHelper);
        // Each owned product id is logged on its own line; an empty list logs nothing.
        Iterator<String> variable = productHelper.listOwnedProducts().iterator();
        while (variable.hasNext()) {
            Log.d(this.activity.logTag, Intrinsics.stringPlus("Owned Managed Product: ", variable.next()));
        }
        BillingProcessor subscriptionHelper = this.activity.billingClient;
        Intrinsics.checkNotNull(subscriptionHelper);
        Iterator<String> iterator = subscriptionHelper.listOwnedSubscriptions().iterator();
        while (iterator.hasNext()) {
            Log.d(this.activity.logTag, Intrinsics.stringPlus("Owned Subscription: ", iterator.next()));
        }
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        String productId2 = productId;
        HomeActivity homeActivity = this.activity;
        String stringPlus = Intrinsics.stringPlus("onProductPurchased: ", productId2);
        HomeActivity.TempFileHelper tempFileHelper = HomeActivity.fileHelper;
        homeActivity.showToast(stringPlus);
        HomeActivity homeActivity2 = this.activity;
        // Mode 0 is MODE_PRIVATE; apply() updates the in-memory preferences at once and writes to
        // disk in the background.
        SharedPreferences.Editor editor = homeActivity2.getSharedPreferences(homeActivity2.prefsName, 0).edit();
        editor.putString("name", "remove");
        editor.apply();
        Toast.makeText(this.activity.getApplicationContext(), "Ads removed successfully", Toast.LENGTH_LONG).show();
        View view = this.activity.adsLayout;
        Intrinsics.checkNotNull(view);
        view.setVisibility(View.GONE);
    }

    @Override
    public void onBillingInitialized() {
        HomeActivity homeActivity = this.activity;
        // Set on every successful init, owned or not; PurchaseDialogListener checks this flag
        // before calling purchase().
        homeActivity.billingAvailable = true;
        BillingProcessor billingHelper = homeActivity.billingClient;
        Intrinsics.checkNotNull(billingHelper);
        // Only a positive result writes the value; nothing here clears it when the product is not
        // owned.
        if (billingHelper.isPurchased(this.activity.productId)) {
            HomeActivity homeActivity2 = this.activity;
            SharedPreferences.Editor editor = homeActivity2.getSharedPreferences(homeActivity2.prefsName, 0).edit();
            editor.putString("name", "remove");
            editor.apply();
        }
    }
}
