/*
 * Keys each purchase by its SKU, so a second purchase of one SKU replaces the first; only code in
 * this package can add.
 */
package com.belnelia.todonotification.iab;

import java.util.HashMap;
import java.util.Map;

/**
 * The purchases the user owns, by SKU.
 */
public class Inventory {
    Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** Returns the purchase of the given SKU, or null if it is not owned. */
    public Purchase getPurchase(String sku) { return purchases.get(sku); }

    void addPurchase(Purchase p) { purchases.put(p.getSku(), p); }
}
