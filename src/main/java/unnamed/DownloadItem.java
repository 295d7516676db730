package unnamed;

/**
 * One file of a store download: where it comes from, where it goes, the key its progress is
 * reported under (may be null), and whether it is a zip to extract beside itself.
 */
public class DownloadItem {
    public final String url;
    public final String path;
    public final String key;
    public final boolean needUnzip;

    public DownloadItem(String url, String path, String key, boolean needUnzip) {
        this.url = url;
        this.path = path;
        this.key = key;
        this.needUnzip = needUnzip;
    }
}
