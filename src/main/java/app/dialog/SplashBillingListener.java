/*
 * Billing callbacks for SplashActivity. onBillingInitialized writes "remove" under key "name" in
 * the prefsName preferences when productId is already owned; onProductPurchased writes the same
 * value unconditionally and shows two long toasts; onPurchaseHistoryRestored logs each owned
 * product and subscription id under logTag; errors are ignored. No billing-ready flag is set and
 * no view other than toasts is touched.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.melnovio.ramp.fast.motion.slow.fastmotion.slowmotion.SplashActivity;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Objects;

public final class SplashBillingListener implements BillingProcessor.IBillingHandler {
    public final SplashActivity activity;

    public SplashBillingListener(SplashActivity model) {
        this.activity = model;
    }

    /**
     * Errors are swallowed with no log or user message.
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
        // One log line per owned product id; an empty list logs nothing.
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
        SplashActivity splashActivity = this.activity;
        String stringPlus = Intrinsics.stringPlus("onProductPurchased: ", productId2);
        int state = SplashActivity.ZERO;
        Objects.requireNonNull(splashActivity);
        // The first toast shows the raw id after the prefix, e.g. onProductPurchased: followed by
        // the product id.
        Toast.makeText(splashActivity, stringPlus, Toast.LENGTH_LONG).show();
        SplashActivity splashActivity2 = this.activity;
        // Mode 0 is MODE_PRIVATE; apply() updates memory at once and writes to disk in the
        // background.
        SharedPreferences.Editor editor = splashActivity2.getSharedPreferences(splashActivity2.prefsName, 0).edit();
        editor.putString("name", "remove");
        editor.apply();
        Toast.makeText(this.activity.getApplicationContext(), "Ads removed successfully", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBillingInitialized() {
        SplashActivity splashActivity = this.activity;
        int state = SplashActivity.ZERO;
        // Throws NullPointerException if the activity is null, before billingClient is read.
        Objects.requireNonNull(splashActivity);
        BillingProcessor billingHelper = this.activity.billingClient;
        Intrinsics.checkNotNull(billingHelper);
        // Only an owned product writes the value; when it is not owned, any earlier value stays.
        if (billingHelper.isPurchased(this.activity.productId)) {
            SplashActivity splashActivity2 = this.activity;
            SharedPreferences.Editor editor = splashActivity2.getSharedPreferences(splashActivity2.prefsName, 0).edit();
            editor.putString("name", "remove");
            editor.apply();
        }
    }
}
