package unnamed;

/** One row of the folder list: the folder key, its cover image, its number of entries. */
public class FolderItem {
    public String name;
    public String coverPath;
    public int count;
    public boolean selected;
}
