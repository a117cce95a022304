/*
 * Its SKU is the key Inventory files it under; its payload must equal the one the app sends for ad
 * removal to be granted.
 */
package com.belnelia.todonotification.iab;

/**
 * An owned item: its SKU and the developer payload sent with its purchase.
 */
public class Purchase {
    String sku;
    String developerPayload;

    public Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() { return sku; }
    public String getDeveloperPayload() { return developerPayload; }
}
