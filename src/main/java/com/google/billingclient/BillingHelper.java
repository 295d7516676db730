package com.google.billingclient;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.PurchaseUpdateListener;

/**
 * The app's one way to Play Billing: it holds the client, the product details fetched so far and
 * the products seen bought, and hands answers on to the app's listeners.
 */
public class BillingHelper {

    /**
     * Receives the purchases found by queryPurchases; responseCode 0 means the query worked.
     */
    public interface PurchaseListener {
        void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
    }

    private static final Set<String> ownedProductIds = new HashSet<>();

    public final BillingClient client;
    public final Map<String, ProductDetails> productDetails = new HashMap<>();
    public PurchaseListener listener;
    /** Also gets the end of the purchase flows, after purchasesUpdatedListener: the screen that launched them. */
    public PurchasesUpdatedListener flowListener;

    /**
     * purchasesUpdatedListener gets the end of every purchase flow; onReady runs once the client
     * is made.
     */
    public BillingHelper(Context context, final PurchasesUpdatedListener purchasesUpdatedListener, Runnable onReady) {
        client = new BillingClient(context, new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                purchasesUpdatedListener.onPurchasesUpdated(result, purchases);
                if (flowListener != null) {
                    flowListener.onPurchasesUpdated(result, purchases);
                }
            }
        });
        onReady.run();
    }

    /**
     * Fetches the details of the products (type "inapp" or "subs"), keeps them for
     * getProductDetails and passes the answer on.
     */
    public void queryProductDetails(String productType, List<String> productIds,
            final ProductDetailsResponseListener responseListener) {
        client.queryProductDetailsAsync(productType, productIds, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(BillingResult result, List<ProductDetails> details) {
                if (result.responseCode == 0 && details != null) {
                    for (ProductDetails product : details) {
                        productDetails.put(product.productId, product);
                    }
                }
                if (responseListener != null) {
                    responseListener.onProductDetailsResponse(result, details);
                }
            }
        });
    }

    /**
     * The details fetched for the product, or null when none were fetched yet.
     */
    public ProductDetails getProductDetails(String productId) {
        return productDetails.get(productId);
    }

    public void launchBillingFlow(Activity activity, ProductDetails product, String offerToken,
            boolean offerPersonalized) {
        client.launchBillingFlow(activity, product, offerToken, offerPersonalized);
    }

    /**
     * Asks for the bought one-time products, then for the subscriptions; PurchaseUpdateListener
     * joins both answers and reports them to listener.
     */
    public void queryPurchases() {
        client.queryPurchasesAsync("inapp", new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
                List<Purchase> found = new ArrayList<>();
                if (result.responseCode == 0 && purchases != null) {
                    found.addAll(purchases);
                }
                client.queryPurchasesAsync("subs", new PurchaseUpdateListener(BillingHelper.this, found));
            }
        });
    }

    /**
     * Notes the products of purchases that went through.
     */
    public void handlePurchases(List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            ownedProductIds.addAll(purchase.getProducts());
        }
    }

    /**
     * Whether a purchase of the product has been seen.
     */
    public static boolean isPurchased(ProductDetails product) {
        return ownedProductIds.contains(product.productId);
    }

    /**
     * The price of a one-time product as shown to the user; "" when not known.
     */
    public static String a(ProductDetails product) {
        return product.formattedPrice != null ? product.formattedPrice : "";
    }

    public static void c(String tag, String message) {
        Log.i(tag, message);
    }
}
