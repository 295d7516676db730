package unnamed;

/**
 * What AppUtils.queryFileInfo reads about a content uri; fields keep their defaults when the
 * query finds nothing.
 */
public class FileInfo {
    public String path;
    public long size;
    public String name;
    public boolean isFont;
}
