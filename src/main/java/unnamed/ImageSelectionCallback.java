package unnamed;

import java.util.ArrayList;

/** The editor's gallery fragment as ImageGalleryPresenter sees it. */
public interface ImageSelectionCallback extends EditViewHost {
    /** A photo taken with the camera. */
    void onImageSelected(String path);

    /** Photos returned by another app's picker. */
    void addSelectedPaths(ArrayList<String> paths);
}
