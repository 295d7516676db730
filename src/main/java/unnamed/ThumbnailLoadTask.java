package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Decodes a photo at thumbnail size off the main thread and hands the bitmap (null when it can't
 * be read) to a listener on the main thread.
 */
public class ThumbnailLoadTask extends BackgroundTask<Uri, Void, Bitmap> {

    public interface Listener {
        void onThumbnailLoaded(Bitmap bitmap);
    }

    public final Context context;
    public final int size;
    public final Listener listener;

    public ThumbnailLoadTask(Context context, int size, Listener listener) {
        this.context = context;
        this.size = size;
        this.listener = listener;
    }

    @Override
    public Bitmap doInBackground(Uri... uris) {
        if (uris == null || uris.length == 0 || uris[0] == null) {
            return null;
        }
        return BitmapUtils.decodeSampled(context, size, size, uris[0]);
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if (listener != null) {
            listener.onThumbnailLoaded(bitmap);
        }
    }

    /**
     * Finishes the free-style filter panel's load: the thumbnail is cached under the photo's path
     * and the panel builds its filter list from it.
     */
    public static class FilterThumbnailListener implements Listener {
        public final FilterPresenter presenter;
        public final Uri uri;
        public final GpuFilter gpuFilter;

        public FilterThumbnailListener(FilterPresenter presenter, Uri uri, GpuFilter gpuFilter) {
            this.presenter = presenter;
            this.uri = uri;
            this.gpuFilter = gpuFilter;
        }

        @Override
        public void onThumbnailLoaded(Bitmap bitmap) {
            // The panel may be gone by the time the photo is decoded.
            if (presenter.view == null || !BitmapUtils2.isValid(bitmap)) {
                return;
            }
            presenter.thumbnailCache.put(uri.getPath(), bitmap);
            int index = gpuFilter == null ? 0 : gpuFilter.filterIndex;
            FilterParams params = gpuFilter == null ? new FilterParams() : gpuFilter.filterParams;
            presenter.view.onThumbnailAdapterReady(presenter.thumbnailCache, uri.getEncodedPath() + "_", index, params, bitmap);
            presenter.view.invalidateViews();
        }
    }
}
