// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One purchase, kept as the JSON Play reports for it, e.g. {"productId":"abc","purchaseState":1}.
 */
public class Purchase {
    public final JSONObject c;

    public Purchase(JSONObject json) {
        this.c = json;
    }

    /**
     * The ids of the products bought in this purchase.
     */
    public List<String> a() {
        ArrayList<String> products = new ArrayList<>();
        if (c.has("productId")) {
            products.add(c.optString("productId"));
        }
        return products;
    }
}
