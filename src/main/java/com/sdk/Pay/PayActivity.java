/*
 * Passes the game's purchase calls to the billing client and reports each outcome back as a JSON
 * string through static callbacks. init must run first, because both calls use the client it
 * builds. requestProduct must come before buyProduct: it looks up the price and records the
 * product id that buyProduct then buys.
 */
package com.sdk.Pay;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.cyteRex.magic.MagicAppActivity;

import org.json.JSONException;
import org.json.JSONObject;

/** The game's purchases through the store; answers come back through MagicAppActivity's callbacks. */
public class PayActivity {
    private static final String TAG = "PayActivity";
    private Activity activity;
    private BillingClient billingClient;
    /**
     * Set by requestProduct and reused by every buyProduct until the next request.
     */
    private String skuid;

    public void init(Activity activity) {
        this.activity = activity;
        billingClient = new BillingClient(activity);
    }

    // Asks the store for the product; later purchases buy it.
    public void requestProduct(String skuid) {
        this.skuid = skuid;
        String price = billingClient.queryPrice(skuid);
        JSONObject result = new JSONObject();
        try {
            result.put("skuid", skuid);
            // A null price means the store has no such product. It is reported with the
            // unavailable code and no price.
            if (price != null) {
                result.put("code", BillingClient.OK);
                result.put("price", price);
            } else {
                result.put("code", BillingClient.ITEM_UNAVAILABLE);
            }
        } catch (JSONException e) {
            // On a JSON error the callback still fires, carrying whatever fields were put before
            // the error.
            Log.e(TAG, "RequstProduct", e);
        }
        MagicAppActivity.RequstProductCallBack(result.toString());
    }

    public void buyProduct(String orderid) {
        // paid is the client's answer for this one launch of the flow, and it is sent back with
        // the order and product ids.
        boolean paid = billingClient.launchBillingFlow(activity, skuid, orderid);
        JSONObject result = new JSONObject();
        try {
            result.put("orderid", orderid);
            result.put("skuid", skuid);
            result.put("paid", paid);
        } catch (JSONException e) {
            Log.e(TAG, "BuyProduct", e);
        }
        MagicAppActivity.BuyProductCallBack(result.toString());
    }
}
