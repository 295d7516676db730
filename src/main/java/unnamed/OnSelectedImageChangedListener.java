package unnamed;

import android.net.Uri;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * The screen that hosts a GalleryMultiSelectGroupView: told about folder changes and about the
 * photos the user picks in the grid.
 */
public interface OnSelectedImageChangedListener {
    /** A folder was shown, or a source outside the device folders ("/Other", Google Photos, Drive) was chosen. */
    void onFolderSelected(String folderKey);

    /** The folder list was shown (true) or hidden (false). */
    void onFoldersListToggled(boolean isExpanded);

    /** The editor's gallery shows no count, so the default does nothing. */
    default void onSelectedCountChanged(int selectedSize) {
    }

    /** A photo was added to the selection in multi-select mode; imageThumb is the grid cell's image. */
    void onSelectionChanged(ArrayList<String> selectedPaths, String path, ImageView imageThumb);

    /** A photo was taken out of the selection with the cell's remove mark. */
    void onSelectionRemoved(ArrayList<String> selectedPaths, String path);

    /** A photo was clicked in single-select mode. */
    void onImagePicked(String path, Uri uri);

    /** The camera cell was clicked. */
    void onCameraClick(int position);

    /** A photo was chosen in a gallery mode that reports every pick (GalleryConfig.notifiesOnSelect). */
    void onPathChosen(String path);
}
