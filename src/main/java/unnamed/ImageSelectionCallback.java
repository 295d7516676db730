package unnamed;

import java.util.ArrayList;

/** The editor's gallery fragment as ImageGalleryPresenter sees it. */
public interface ImageSelectionCallback extends EditViewHost {
    /** A photo taken with the camera. */
    void onImageSelected(String path);

    /** Photos returned by another app's picker. */
    void addSelectedPaths(ArrayList<String> paths);

    /** Shows the editor's loading view while picked photos are read. */
    void showLoading();

    /** Shows (true) or hides (false) the editor's loading view; hiding also ends the loading state. */
    void setLoading(boolean loading);

    /** While the state is not 0, the editor's items are frozen so the grid is not touched mid-load. */
    void setLoadingState(int state);

    /** Shows the template's current photos as the gallery's selection again. */
    void onRefresh();
}
