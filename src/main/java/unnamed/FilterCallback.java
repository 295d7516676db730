package unnamed;

/**
 * Listener of the store's package downloads, keyed by the package's resolved id.
 */
public interface FilterCallback {
    void onDownloadSuccess(String packageId);

    void onDownloadStart(String packageId);

    void onDownloadProgress(String packageId, int progress);

    void onDownloadFailed(String packageId, DownloadInfo info);
}
