/*
 * Keeps each given path whose image info can be read, in the given order; onPostExecute then stops
 * the presenter's loading state and either shows a toast when no path remains or hands each kept
 * path to presenter.handlePath.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Checks, off the main thread, the photos another app's picker returned for a template, then
 * fills the template's empty cells with the readable ones.
 */
public class GalleryLoadTask extends BackgroundTask<Void, Void, List<String>> {
    public final ImageGalleryPresenter presenter;
    public final List<String> paths;

    public GalleryLoadTask(ImageGalleryPresenter presenter, List<String> paths) {
        this.presenter = presenter;
        this.paths = paths;
    }

    @Override
    public List<String> doInBackground(Void... params) {
        List<String> readable = new ArrayList<>();
        for (String path : paths) {
            if (BitmapUtils.readImageInfo(path) != null) {
                readable.add(path);
            }
        }
        return readable;
    }

    @Override
    public void onPostExecute(List<String> readable) {
        // With no view there is nothing to update, so the results are dropped and the loading
        // state is left as it is.
        if (presenter.view == null) {
            return;
        }
        presenter.view.setLoading(false);
        // A null or empty list, as when every returned path fails to read, shows the
        // string-resource toast instead of filling cells.
        if (readable == null || readable.isEmpty()) {
            AppUtils.showToast(presenter.context.getString(R.string.eu), 0);
            return;
        }
        for (String path : readable) {
            presenter.handlePath(path);
        }
    }
}
