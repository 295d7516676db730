package unnamed;

import android.graphics.Bitmap;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.fenneno.collagemaker.fragment.imagefragment.ImageFilterFragment;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Presenter of the grid filter screen. It applies the chosen look to the grid's photos (through
 * GridContainerItem.applyFilter) on its own single thread, puts an unpaid preview back, and gives
 * the fragment the selected photo's thumbnail to draw the filter strip from.
 */
public class ImageFilterPresenter extends PhotoGridPresenter<ImageFilterFragment> {
    /** Thumbnails are made this many dp wide. */
    public static final float THUMB_SIZE_DP = 64.0F;

    public GridContainerItem gridContainer;
    /** The host's item view that draws the grid. */
    public ItemView editView;
    /** 0 the filter list, 1 the adjust tools. */
    public int mode;
    public MemoryCache cache;
    /** Null once the fragment's view is destroyed. */
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    public BackgroundTask applyTask;
    public BackgroundTask refreshTask;

    @Override
    public String getPresenterName() {
        return "ImageFilterPresenter";
    }

    @Override
    public boolean onCreate(Intent intent, Bundle arguments, Bundle savedBundle) {
        boolean result = super.onCreate(intent, arguments, savedBundle);
        gridContainer = EditorSession.getGridItem();
        if (view != null) {
            editView = view.getItemView();
        }
        cache = MemoryCache.create(context);
        return result;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Gives the fragment the thumbnail of the photo being filtered (the main photo in alternate
     * mode), with its filter index and params.
     */
    public void refreshPreview() {
        if (view == null) {
            return;
        }
        GridImageItem item = AppMode.isAlternateMode() ? EditorSession.getMainImage() : EditorSession.getCurrentImage();
        // The grid's cells keep their photo in the filter holder, not in sourceBitmap.
        Bitmap bitmap = item == null ? null : BitmapUtils.isValid(item.sourceBitmap) ? item.sourceBitmap : item.filterHolder.getOriginal();
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }
        Uri source = item.orgUri != null ? item.orgUri : item.loadedUri;
        String folder = (source != null ? source.getEncodedPath() : String.valueOf(item.hashCode())) + "_";
        Bitmap thumbnail = cache.get(folder);
        if (!BitmapUtils.isValid(thumbnail)) {
            int size = DensityUtils.dpToPx(context, THUMB_SIZE_DP);
            float scale = Math.min(1.0F, (float) size / Math.max(bitmap.getWidth(), bitmap.getHeight()));
            thumbnail = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            cache.put(folder, thumbnail);
        }
        GpuFilter gpuFilter = item.gpuFilter;
        int index = gpuFilter != null ? gpuFilter.filterIndex : 0;
        FilterParams params = gpuFilter != null && gpuFilter.filterParams != null ? gpuFilter.filterParams : new FilterParams();
        view.onThumbnailsReady(cache, folder, index, params, thumbnail);
    }

    /** Applies params (entry index of the strip) to the grid; adjust is true on the adjust tab. */
    public class ApplyFilterTask extends BackgroundTask<Void, Void, Boolean> {
        public final GridContainerItem container;
        public final ItemView itemView;
        public final int index;
        public final FilterParams params;
        public final boolean adjust;

        public ApplyFilterTask(GridContainerItem container, ItemView itemView, int index, FilterParams params, boolean adjust) {
            this.container = container;
            this.itemView = itemView;
            this.index = index;
            this.params = params;
            this.adjust = adjust;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            if (container == null || params == null) {
                return false;
            }
            container.applyFilter(Math.round(params.strength * 100.0F), params, false);
            GridImageItem selected = container.getSelectedItem();
            if (selected != null && selected.gpuFilter != null) {
                selected.gpuFilter.filterIndex = index;
            }
            return true;
        }

        @Override
        public void onPostExecute(Boolean applied) {
            if (applied && itemView != null) {
                itemView.invalidate();
            }
        }
    }

    /** Puts the filter the photo had before an unpaid preview (params, entry index) back on it. */
    public class RefreshFilterTask extends BackgroundTask<Void, Void, Boolean> {
        public final GridContainerItem container;
        public final GridImageItem item;
        public final ItemView itemView;
        public final FilterParams params;
        public final int index;

        public RefreshFilterTask(GridContainerItem container, GridImageItem item, ItemView itemView, FilterParams params, int index) {
            this.container = container;
            this.item = item;
            this.itemView = itemView;
            this.params = params;
            this.index = index;
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            if (item == null || params == null || item.gpuFilter == null) {
                return false;
            }
            try {
                item.gpuFilter.filterParams = (FilterParams) params.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
                return false;
            }
            item.gpuFilter.filterIndex = index;
            item.refreshFilter();
            return true;
        }

        @Override
        public void onPostExecute(Boolean restored) {
            if (restored && itemView != null) {
                itemView.invalidate();
            }
            refreshPreview();
        }
    }
}
