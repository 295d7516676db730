package unnamed;

/**
 * End of the download of bg.json: the new file is loaded; a failure goes to the listeners.
 */
public final class BgDownloadCallback implements FetchCallback {
    public final CloudStoreManager manager;

    public BgDownloadCallback(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            manager.loadBackgroundItems();
            manager.notifyPendingItems();
        } else {
            manager.handler.sendEmptyMessage(51);
        }
        manager.bgDownloading.set(false);
    }
}
