// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One purchase, kept as the JSON Play reports for it, e.g. {"productId":"abc","purchaseState":1}.
 */
public class Purchase {
    public final JSONObject json;

    public Purchase(JSONObject json) {
        this.json = json;
    }

    /**
     * The ids of the products bought in this purchase.
     */
    public List<String> getProducts() {
        ArrayList<String> products = new ArrayList<>();
        if (json.has("productId")) {
            products.add(json.optString("productId"));
        }
        return products;
    }

    /**
     * 1 when purchased, 2 when pending (Play's "purchaseState" 4); a missing state counts as purchased.
     */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 1) != 4 ? 1 : 2;
    }
}
