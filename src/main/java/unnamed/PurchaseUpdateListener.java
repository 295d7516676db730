/*
 * Handles the result of a purchases query for the billing helper. On failure it passes the error
 * code and the unchanged pending list to the helper's listener. On success it appends the returned
 * purchases to the shared pending list, keeps those in the purchased state, hands them to
 * handlePurchases and then reports them.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.google.billingclient.BillingHelper;

import java.util.ArrayList;
import java.util.List;

  public final class PurchaseUpdateListener implements PurchasesResponseListener
  {
    public final BillingHelper manager;
    public final List pendingPurchases;

    public PurchaseUpdateListener(BillingHelper manager, List pendingPurchases)
    {
      this.manager = manager;
      this.pendingPurchases = pendingPurchases;
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases)
    {
      BillingHelper manager = this.manager;
      List<Purchase> pendingPurchases = this.pendingPurchases;
      int resultCode = result.responseCode;
      // Any nonzero response code is treated as failure.
      if (resultCode != 0)
      {
        BillingHelper.PurchaseListener listener = manager.listener;
        if (listener != null)
        {
          listener.onPurchasesUpdated(resultCode, pendingPurchases);
        }
      } else {
        // Changes the caller's list in place, so the caller sees the added purchases too.
        pendingPurchases.addAll(purchases);
        ArrayList<Purchase> purchasedList = new ArrayList<Purchase>();
        for (Purchase purchase : pendingPurchases)
        {
          // A missing purchaseState counts as purchased (1); 2 marks a pending purchase.
          int state = purchase.getPurchaseState();
          if (state == 1)
          {
            purchasedList.add(purchase);
          }
          else if (state == 2)
          {
            // States other than 1 and 2 are skipped; pending purchases only produce a message
            // listing their products.
            StringBuilder message = LogFormat.newBuilder("Received a pending purchase of SKU: ");
            message.append(purchase.getProducts());
            BillingHelper.c("BillingManager", message.toString());
          }
        }
        manager.handlePurchases(purchasedList);
        // The listener is read again after handlePurchases and skipped if it is null.
        BillingHelper.PurchaseListener updatedListener = manager.listener;
        if (updatedListener != null)
        {
          int responseCode = result.responseCode;
          updatedListener.onPurchasesUpdated(responseCode, purchasedList);
        }
      }
    }
  }
