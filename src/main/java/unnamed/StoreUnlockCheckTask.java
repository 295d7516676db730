package unnamed;

import java.util.TimerTask;

/**
 * Run every 30 minutes while the user is pro: asks billing again which products are bought.
 */
public final class StoreUnlockCheckTask extends TimerTask {
    public final CloudStoreManager manager;

    public StoreUnlockCheckTask(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.billingClient.queryPurchases();
    }
}
