package unnamed;

/**
 * End of the download of layout.json: the new file is loaded; a failure goes to the listeners.
 */
public final class LayoutDownloadCallback implements FetchCallback {
    public final CloudStoreManager manager;

    public LayoutDownloadCallback(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            manager.loadLayoutItems();
            manager.handler.sendEmptyMessage(65);
        } else {
            manager.handler.sendEmptyMessage(67);
        }
        manager.layoutDownloading.set(false);
    }
}
