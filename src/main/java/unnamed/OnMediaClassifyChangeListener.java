package unnamed;

/** Told which folder the user chose in the folder list. */
public interface OnMediaClassifyChangeListener {
    void onFolderSelected(String key);
}
