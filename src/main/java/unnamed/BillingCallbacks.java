package unnamed;

import com.android.billingclient.api.Purchase;
import com.fenneno.collagemaker.MyApp;
import com.google.billingclient.BillingHelper;

import java.util.List;

/**
 * Takes the purchases found by CloudStoreManager's billing queries: a pro product found turns pro
 * on, any other product found is unlocked. Nothing is turned off here. The answer is then passed
 * to the manager's billingListener, if a screen set one.
 */
public final class BillingCallbacks implements BillingHelper.PurchaseListener {
    public final CloudStoreManager manager;

    public BillingCallbacks(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        Logger2.log("CloudStoreManager", "queryPurchases code = " + responseCode + ", purchases = " + purchases);
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : purchases) {
                for (String productId : purchase.getProducts()) {
                    if (productId.equals("vip.yearly") || productId.equals("vip.yearly2")
                            || productId.equals("vip.permanent")) {
                        AdStatus.setPro(MyApp.getInstance(), true);
                    } else {
                        AdStatus.setPurchased(MyApp.getInstance(), productId, true);
                    }
                }
            }
        }
        BillingHelper.PurchaseListener listener = manager.billingListener;
        if (listener != null) {
            listener.onPurchasesUpdated(responseCode, purchases);
        }
    }
}
