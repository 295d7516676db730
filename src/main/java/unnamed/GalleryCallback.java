package unnamed;

import java.util.List;
import java.util.TreeMap;

/** Receives the folders MediaCache loaded from the device. */
public interface GalleryCallback {
    void onGalleryRefresh();

    void onMediaFoldersLoaded(TreeMap<String, List<MediaFolder>> mediaFolderMap);

    void onGalleryItemCountChanged(int count);
}
