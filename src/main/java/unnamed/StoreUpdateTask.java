package unnamed;

/**
 * Run once when a user of an old version (version code below 10000) upgrades: downloads the
 * store catalogues (stickers, filters, backgrounds, templates, layouts) again, since the files
 * kept from the old version are not the current ones.
 */
public class StoreUpdateTask implements Runnable {
    public final CloudStoreManager manager;

    public StoreUpdateTask(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        CloudStoreManager.updateServerStoreSticker(manager);
        CloudStoreManager.updateServerStoreFilter(manager);
        CloudStoreManager.updateServerStoreBg(manager);
        CloudStoreManager.updateServerStoreFrame(manager);
        CloudStoreManager.updateServerStoreLayout(manager);
    }
}
