/*
 * Drives the in-app purchase that removes ads, built on IabHelper. startSetup creates the helper
 * and, once setup succeeds, queries the inventory. Both the inventory listener and the purchase
 * listener accept a purchase only when its developer payload matches the stored payload, and then
 * turn ads off for this manager and for the whole app. launchPurchase starts the purchase flow on
 * the UI thread, and the host activity must pass its results to handleActivityResult. After
 * disposeHelper clears the helper, any callback still pending returns without doing anything.
 */
package com.belnelia.todonotification.billing;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belnelia.todonotification.iab.IabHelper;
import com.belnelia.todonotification.iab.IabResult;
import com.belnelia.todonotification.iab.Inventory;
import com.belnelia.todonotification.iab.NotificationHelperKt;
import com.belnelia.todonotification.iab.Purchase;

/**
 * Helper class used for in-app payments
 */
public final class AdRemovalManager {

    private final String logTag;
    private Activity activity;
    private final String removeAdsSku;
    private final int requestCode;
    private String publicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private String payload = "ANY_PAYLOAD_STRING";
    private IabHelper helper;
    /**
     * Becomes true only after a purchase of the remove-ads SKU passes payload verification,
     * whether it comes from the inventory query or from a new purchase.
     */
    private boolean adsRemoved;

    private IabHelper.InventoryListener inventoryListener = new IabHelper
            .InventoryListener() {

        @Override
        public final void onQueryInventoryFinished(IabResult result, Inventory inventory) {
            Log.d(logTag, "Query inventory finished.");
            // A null helper means disposeHelper ran while the query was still pending, so the
            // result is dropped.
            if (helper == null) {
                return;
            }
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "result");
            // A failed query leaves adsRemoved unchanged and shows no alert, unlike a failed
            // purchase.
            if (result.isFailure()) {
                return;
            }
            Log.d(logTag, "Query inventory was successful.");
            Purchase purchase = inventory.getPurchase(getSku());
            // This overwrites the flag: a null purchase or a payload mismatch sets it to false.
            setAdsRemoved(purchase != null && verifyPurchase(purchase));
            if (isAdsRemoved()) {
                // Only the true case reaches the app-wide flag; a false result never turns ads
                // back on elsewhere.
                markAdsRemoved();
            }
            Log.d(logTag, "User has " + (isAdsRemoved() ? "REMOVED ADS" : "NOT REMOVED ADS"));
            Log.d(logTag, "Initial inventory query finished; enabling main UI.");
        }

    };

    private IabHelper.PurchaseListener purchaseListener = new IabHelper.PurchaseListener() {

        @Override
        public final void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            Log.d(logTag, "Purchase finished: " + result + ", purchase: " + purchase);
            // Same disposal guard as in the inventory listener.
            if (helper == null) {
                return;
            }
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "result");
            if (result.isFailure()) {
                reportError("Error purchasing: " + result);
                return;
            }
            // Reached only after a successful result; any payload other than the one sent with the
            // request is reported as an error.
            if (!verifyPurchase(purchase)) {
                reportError("Error purchasing. Authenticity verification failed.");
                return;
            }
            Log.d(logTag, "Purchase successful.");
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(purchase, "purchase");
            // A purchase of any other SKU is accepted without changing state.
            if (kotlin.jvm.internal.Intrinsics.areEqual(purchase.getSku(), getSku()))
                markAdsRemoved();
        }

    };

    public final String getLogTag() {
        return logTag;
    }

    /**
     * Logs the message and also shows it to the user in a dialog posted to the UI thread.
     */
    public final void reportError(String message) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
        String tag = logTag;
        String logMessage = "**** TrivialDrive Error: " + message;

        Log.e(tag, logMessage);
        this.showAlert("Error: " + message);
    }

    public final boolean isAdsRemoved() {
        return adsRemoved;
    }

    public final String getPayload() {
        return payload;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final IabHelper getHelper() {
        return helper;
    }

    public final IabHelper.InventoryListener getInventoryListener() {
        return inventoryListener;
    }

    public final void launchPurchase() {
        // Posted to the UI thread; startSetup must already have created the helper, or throwNpe
        // fires inside the runnable.
        activity.runOnUiThread((Runnable) (new Runnable() {

            @Override
            public final void run() {
                // Launch the purchase UI flow; completion is reported to the purchase listener.
                IabHelper currentHelper = helper;
                if (currentHelper == null) {
                    kotlin.jvm.internal.Intrinsics.throwNpe();
                }

                currentHelper.launchPurchaseFlow(
                        getActivity(AdRemovalManager.this),
                        getSku(),
                        getRequestCode(),
                        getPurchaseListener(),
                        getPayload());
            }
        }));
    }

    public final IabHelper.PurchaseListener getPurchaseListener() {
        return purchaseListener;
    }

    public final void showAlert(String message) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(message, "message");
        activity.runOnUiThread(new ShowAlertTask(message));
    }

    /**
     * Afterwards the listeners return early; calling startSetup again builds a fresh helper.
     */
    public final void disposeHelper() {
        Log.d(logTag, "Destroying helper.");
        if (helper != null) {
            helper.dispose();
            helper = (IabHelper) null;
        }
    }

    public final void startSetup() {
        Log.d(logTag, "Creating IAB helper.");
        // Uses the launching activity as the Context, together with publicKey.
        IabHelper currentHelper = new IabHelper((Context) activity, publicKey);

        helper = currentHelper;
        helper.enableDebugLogging(false);
        Log.d(logTag, "Starting setup.");
        currentHelper = helper;
        if (currentHelper == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        currentHelper.startSetup(new IabHelper.SetupListener() {

            @Override
            public final void onIabSetupFinished(IabResult result) {
                Log.d(logTag, "Setup finished.");
                kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(result, "result");
                // A setup failure is ignored here, so no inventory query runs and adsRemoved keeps
                // its current value.
                if (!result.isSuccess()) {
                    // Oh noes, there was a problem.
                    return;
                } else if (helper != null) {
                    // Have we been disposed of in the meantime? If so, quit.
                    // IAB is fully set up. Now, let's get an inventory of stuff we own.
                    Log.d(logTag, "Setup successful. Querying inventory.");
                    // Results arrive in inventoryListener, which sets adsRemoved.
                    helper.queryInventoryAsync(inventoryListener);
                }
            }
        });
    }

    public final void setAdsRemoved(boolean adsRemoved) {
        this.adsRemoved = adsRemoved;
    }

    /**
     * Returns true when the helper is null or when IabHelper consumed the result, and false only
     * when IabHelper did not consume it. With a disposed helper, every request code returns true.
     */
    public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A null Intent throws here before any other work.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(data, "data");
        Log.d(logTag, "onActivityResult(" + requestCode + "," + resultCode + "," +
                data);
        if (helper == null) {
            return true;
        } else {
            IabHelper currentHelper = helper;
            if (currentHelper == null) {
                kotlin.jvm.internal.Intrinsics.throwNpe();
            }

            if (!currentHelper.handleActivityResult(requestCode, resultCode, data)) {
                return false;
            } else {
                Log.d(logTag, "onActivityResult handled by IABUtil.");
                return true;
            }
        }
    }

    public final String getSku() {
        return removeAdsSku;
    }

    /**
     * Reads the developer payload of a purchase and checks it against the payload
     * sent with the purchase request.
     *
     * @param purchase purchase instance
     * @return true if the payload matches
     */
    public final boolean verifyPurchase(Purchase purchase) {
        if (purchase == null) {
            kotlin.jvm.internal.Intrinsics.throwNpe();
        }

        // Example: a developer payload equal to getPayload() returns true, while a different or
        // null value returns false, because equals is called on the stored payload.
        String payload = purchase.getDeveloperPayload();

        return getPayload().equals(payload);
    }

    private final void markAdsRemoved() {
        setAdsRemovedState();
    }

    /**
     * Marks ads as removed for this manager and disables ads in the rest of the app.
     */
    private void setAdsRemovedState() {
        adsRemoved = true;
        // App-wide flag; this manager only ever sets it to true.
        NotificationHelperKt.setAdsDisabled(true);
    }

    public AdRemovalManager(Activity launcher) {
        super();

        this.logTag = "GatePuzzle";
        this.removeAdsSku = "to_do_notifications_remove_ads";
        // Passed to launchPurchaseFlow, so it must match the request code the activity passes to
        // handleActivityResult.
        this.requestCode = 10111;
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(launcher, "launcher");
        this.activity = launcher;
    }

    /**
     * Static accessor that the inner runnables use to reach the activity field.
     */
    public static final Activity getActivity(AdRemovalManager manager) {
        return manager.activity;
    }

    /**
     * Builds and shows a dialog with a single OK button; it is always posted through runOnUiThread
     * because the dialog must be created on the UI thread.
     */
    final class ShowAlertTask implements Runnable {

        @Override
        public final void run() {
            AlertDialog.Builder bld = new AlertDialog.Builder((Context) getActivity(AdRemovalManager.this));
            bld.setMessage((CharSequence) this.message);
            bld.setNeutralButton((CharSequence) "OK", null);
            Log.d(getLogTag(), "Showing alert dialog: " + this.message);
            AlertDialog alert = bld.create();
            alert.show();
        }

        ShowAlertTask(String message) {
            this.message = message;
        }

        final String message;
    }
}
