package unnamed;

import android.view.View;

import java.util.ArrayList;

import com.fenneno.collagemaker.activity.EditActivity;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Main-thread end of two grid checks of the edit screen. After the grid reload run when the filter
 * screen closes (PrepareGridFunc), it hides the loading view and redraws the item layers. After
 * the photo check run when the screen comes back (LoadImagesCallable), with the paths left and
 * their number before the check, it leaves the editor when no photo is left, reloads the grid
 * without the photos that went missing, and drops a background picture that is gone.
 */
public class ResultConsumer implements Consumer<Boolean> {
    public final EditActivity editActivity;
    public final ImageEditPresenter presenter;
    public final ArrayList<String> paths;
    public final int size;

    public ResultConsumer(EditActivity editActivity) {
        this.editActivity = editActivity;
        this.presenter = null;
        this.paths = null;
        this.size = 0;
    }

    public ResultConsumer(ImageEditPresenter presenter, ArrayList<String> paths, int size) {
        this.editActivity = null;
        this.presenter = presenter;
        this.paths = paths;
        this.size = size;
    }

    @Override
    public void accept(Boolean result) {
        if (presenter != null) {
            onPhotosChecked(result);
            return;
        }
        if (editActivity == null || editActivity.isFinishing()) {
            return;
        }
        editActivity.hideLoading();
        View itemView = editActivity.findViewById(photoeditor.photocollage.fotogrid.photogrid.R.id.po);
        if (itemView != null) {
            itemView.invalidate();
        }
    }

    private void onPhotosChecked(Boolean backgroundLost) {
        EditView view = presenter.view;
        if (view == null) {
            return;
        }
        // Right after the screen opens the grid is still loading and has no photos to check.
        if (size > 0 && paths.isEmpty()) {
            Logger2.log("ImageEditPresenter", "onResume all photos are gone");
            view.onImageLoadFailed();
            return;
        }
        BackgroundItem backgroundItem = EditorSession.getBackgroundItem();
        if (backgroundLost != null && backgroundLost && backgroundItem != null) {
            backgroundItem.setCustomBlurUri(null);
            backgroundItem.updateTileCounts();
            view.invalidateAll();
        }
        if (paths.size() != size) {
            Logger2.log("ImageEditPresenter", "onResume some photos are gone, filePaths = " + paths);
            view.reloadImages(paths);
        }
    }
}
