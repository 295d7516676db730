package unnamed;

/**
 * Loads the catalogues again after storage access was granted, since which packs count as
 * downloaded depends on the files that can now be read.
 */
public final class PurchaseRestoreTask implements Runnable {
    public final CloudStoreManager manager;

    public PurchaseRestoreTask(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadStickerItems();
        manager.loadBackgroundItems();
        manager.loadFilterItems();
        manager.loadTemplateItems();
        manager.notifyPendingItems();
    }
}
