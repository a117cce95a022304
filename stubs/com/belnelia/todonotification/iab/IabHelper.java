package com.belnelia.todonotification.iab;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the Google Play in-app billing service, which cannot be had here. It answers
 * unpaid: setup succeeds, the inventory holds nothing, and a purchase flow ends at once as
 * cancelled by the user. Only a test may record an owned purchase (recordOwnedPurchase); then the
 * inventory holds it and a purchase flow for its SKU succeeds with it. No purchase screen is ever
 * started, so handleActivityResult handles nothing.
 */
public class IabHelper {

    public interface SetupListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface InventoryListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface PurchaseListener {
        void onIabPurchaseFinished(IabResult result, Purchase purchase);
    }

    private static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

    /** For tests only: the user owns this SKU, bought with this developer payload. */
    public static void recordOwnedPurchase(String sku, String developerPayload) {
        owned.put(sku, new Purchase(sku, developerPayload));
    }

    /**
     * The key is ignored, so purchases are never signature-checked, as the real helper does with
     * it.
     */
    public IabHelper(Context context, String base64PublicKey) {
    }

    public void enableDebugLogging(boolean enable) {
    }

    public void startSetup(SetupListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful."));
    }

    public void queryInventoryAsync(InventoryListener listener) {
        Inventory inventory = new Inventory();
        for (Purchase purchase : owned.values()) {
            inventory.addPurchase(purchase);
        }
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
    }

    /**
     * extraData is ignored: the recorded payload comes back, whereas real billing returns the
     * payload sent here.
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode,
                                   PurchaseListener listener, String extraData) {
        Purchase purchase = owned.get(sku);
        if (purchase == null) {
            listener.onIabPurchaseFinished(new IabResult(1, "User cancelled."), null);
        } else {
            listener.onIabPurchaseFinished(new IabResult(0, "Success."), purchase);
        }
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
