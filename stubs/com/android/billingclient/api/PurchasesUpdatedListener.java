// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the end of a purchase flow.
 */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
}
