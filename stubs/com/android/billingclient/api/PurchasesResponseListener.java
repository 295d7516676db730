// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

import java.util.List;

/**
 * Receives the purchases a user owns.
 */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases);
}
