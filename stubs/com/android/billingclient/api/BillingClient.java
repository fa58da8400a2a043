// Plain stand-in for Google Play billing, which is not rebuilt here. The store knows no products and
// answers every purchase unpaid; only a test's own call adds a product or makes purchases paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class BillingClient {
    public static final int OK = 0;
    public static final int ITEM_UNAVAILABLE = 4;
    private static final Map<String, String> prices = new HashMap<>();
    private static boolean purchasesPaid = false;

    public static void addProductForTest(String productId, String price) {
        prices.put(productId, price);
    }

    public static void setPurchasesPaidForTest(boolean paid) {
        purchasesPaid = paid;
    }

    public BillingClient(Context context) {
    }

    // The product's price, or null when the store has no such product.
    public String queryPrice(String productId) {
        return prices.get(productId);
    }

    // Whether the purchase was paid.
    public boolean launchBillingFlow(Activity activity, String productId, String orderId) {
        return purchasesPaid && prices.containsKey(productId);
    }
}
