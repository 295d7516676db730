package unnamed;

/** A file or folder listed by SelectFileActivity and FileBrowserFragment. */
public class FileItem {
    public String name;
    public String path;
    public boolean isDirectory;

    public FileItem(String name, String path, boolean isDirectory) {
        this.name = name;
        this.path = path;
        this.isDirectory = isDirectory;
    }
}
