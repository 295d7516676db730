// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Answers as a store in which nothing was bought: product queries return the ids asked with no
 * price, purchase queries return what ownedProductIds holds (nothing unless a test adds to it),
 * and a purchase flow ends cancelled by the user unless ownedProductIds holds its product, in which
 * case it ends bought. Answers are posted to the main thread, as
 * Play does.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /**
     * Test hook: product ids that purchase queries of every type report as bought. Empty, and
     * nothing in the app writes it.
     */
    public static final List<String> ownedProductIds = Collections.synchronizedList(new ArrayList<String>());

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    public BillingClient(Context context, PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public void queryProductDetailsAsync(String productType, List<String> productIds,
            final ProductDetailsResponseListener listener) {
        final List<ProductDetails> details = new ArrayList<>();
        for (String productId : productIds) {
            details.add(new ProductDetails(productId, productType));
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProductDetailsResponse(new BillingResult(OK), details);
            }
        });
    }

    public void queryPurchasesAsync(String productType, final PurchasesResponseListener listener) {
        final List<Purchase> purchases = new ArrayList<>();
        synchronized (ownedProductIds) {
            for (String productId : ownedProductIds) {
                purchases.add(new Purchase(new JSONObject(Collections.singletonMap("productId", productId))));
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onQueryPurchasesResponse(new BillingResult(OK), purchases);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, ProductDetails details, String offerToken,
            boolean offerPersonalized) {
        final boolean paid = ownedProductIds.contains(details.productId);
        final BillingResult result = new BillingResult(paid ? OK : USER_CANCELED);
        final List<Purchase> purchases = paid ? Collections.singletonList(
                new Purchase(new JSONObject(Collections.singletonMap("productId", details.productId)))) : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (purchasesUpdatedListener != null) {
                    purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
                }
            }
        });
        return result;
    }
}
