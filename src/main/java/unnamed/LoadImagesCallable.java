package unnamed;

import android.net.Uri;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Run off the main thread when the grid editor comes back to the front: drops the photo paths
 * whose files are gone, and tells whether the grid's own background picture (a custom blur image)
 * is gone too. ResultConsumer then updates the editor on the main thread.
 */
public final class LoadImagesCallable implements Callable<Boolean> {
    public final ImageEditPresenter presenter;
    public final ArrayList<String> paths;

    public LoadImagesCallable(ImageEditPresenter presenter, ArrayList<String> paths) {
        this.presenter = presenter;
        this.paths = paths;
    }

    @Override
    public Boolean call() {
        UriUtil.removeMissing(paths);
        BackgroundItem backgroundItem = EditorSession.getBackgroundItem();
        if (backgroundItem != null && backgroundItem.hasCustomUri()) {
            Uri uri = backgroundItem.maskUri;
            return !FileUtils.uriExists(uri);
        }
        return false;
    }
}
