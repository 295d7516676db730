package unnamed;

/**
 * Loads the sticker catalogue again, off the main thread.
 */
public final class ReloadStickersThread extends Thread {
    public final CloudStoreManager manager;

    public ReloadStickersThread(CloudStoreManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.loadStickerItems();
    }
}
