package unnamed;

/**
 * End of the download of template.json: the new file is loaded; a failure goes to the listeners.
 */
public final class FrameDownloadCallback implements FetchCallback {
    public final CloudStoreManager manager;

    public FrameDownloadCallback(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            manager.loadTemplateItems();
        } else {
            manager.handler.sendEmptyMessage(99);
        }
        manager.frameDownloading.set(false);
    }
}
