// Stand-in for Play Billing (com.android.billingclient:billing), which no registry serves here.
package com.android.billingclient.api;

/**
 * The outcome of a billing call. Response codes as in Play Billing: 0 OK, 1 user cancelled,
 * 3 billing unavailable.
 */
public final class BillingResult {
    public final int responseCode;

    public BillingResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
