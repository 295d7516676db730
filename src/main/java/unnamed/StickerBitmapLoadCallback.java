package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Gets the custom sticker's thumbnail decoded for the filter strip: keeps it in the presenter's
 * cache (keyed by the encoded path) and sets up the strip with the sticker's filter index and
 * params.
 */
public class StickerBitmapLoadCallback implements BitmapLoadTask.Callback {
    public final CustomStickerFilterPresenter presenter;
    public final CustomStickerItem item;
    public final Uri uri;

    public StickerBitmapLoadCallback(CustomStickerFilterPresenter presenter, CustomStickerItem item, Uri uri) {
        this.presenter = presenter;
        this.item = item;
        this.uri = uri;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (!BitmapUtils.isValid(bitmap) || presenter.mView == null) {
            return;
        }
        presenter.mThumbnailCache.put(uri.getEncodedPath(), bitmap);
        GpuFilter filter = item.gpuFilter;
        int position = filter == null ? 0 : filter.filterIndex;
        FilterParams params = filter == null || filter.filterParams == null ? new FilterParams() : filter.filterParams;
        presenter.mView.setupFilterAdapter(presenter.mThumbnailCache, uri.getEncodedPath() + "_", position, params, bitmap);
    }
}
