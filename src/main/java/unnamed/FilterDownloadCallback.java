package unnamed;

/**
 * End of the download of filter.json: the new file is loaded; a failure goes to the listeners.
 */
public final class FilterDownloadCallback implements FetchCallback {
    public final CloudStoreManager manager;

    public FilterDownloadCallback(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            manager.loadFilterItems();
            manager.notifyPendingItems();
        } else {
            manager.handler.sendEmptyMessage(83);
        }
        manager.filterDownloading.set(false);
    }
}
