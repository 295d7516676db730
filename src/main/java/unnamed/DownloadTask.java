package unnamed;

/**
 * A tagged download in progress (RetrofitUtil.pendingDownloads): its listener and tag.
 */
public class DownloadTask {
    public final FilterCallback callback;
    public final String tag;

    public DownloadTask(FilterCallback callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }
}
