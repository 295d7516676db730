/*
 * Loads one image layer on a worker thread. It decodes the file scaled to the layer size, applies
 * the crop (adding the EXIF rotation when the crop has none), then caches the cropped bitmap and
 * the filtered bitmap on the layer's free item. It then reports progress to the shared loader. A
 * failed load is removed from the loader's lists, the session's free items and the session names
 * under the loader's lock. Every task increments the loader count under that lock, and the task
 * that reaches the total sends message 3, so totalBitmaps must be set before any task runs.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * runnable to load bitmap data of an item
 */

public final class FreeItemLoadTask implements Runnable {

    public final FreeItemLoader loader;
    public final ImageLayer item;
    /**
     * Percentage already reached before bitmap loading; loading fills the remaining range up to
     * 100.
     */
    public final int progressBase;

    public FreeItemLoadTask(FreeItemLoader loader, ImageLayer item, int progressBase) {
        this.loader = loader;
        this.item = item;
        this.progressBase = progressBase;
    }

    @Override
    public final void run() {
        //1. load src bitmap, reduce to correct size
        FreeItemLoader loader = this.loader;
        ImageLayer item = this.item;
        int progressBase = this.progressBase;
        FilterData filterItem = item.config;
        // The config path also serves for the EXIF lookup and for removing the name from the
        // session on failure.
        item.title = filterItem.path;
        item.filter = filterItem.gpuFilter;
        item.effect = filterItem.cropFilter;
        BitmapFactory.Options options = new BitmapFactory.Options();
        item.bitmap =
            BitmapUtils3.decodeScaledFile(item.title,
                item.width, item.height, options);
        // index takes the sample size the decode left in options.
        item.index = options.inSampleSize;
        CropFilter cropStep = item.effect;
        // Only a crop without its own rotation gets the EXIF rotation, turned about the layer
        // centre.
        if (cropStep != null && !cropStep.hasRotation()) {
            Matrix matrix = new Matrix();
            matrix.postRotate(BitmapUtils3.readExifRotation(
                item.title),
                item.width / 2.0F, item.height / 2.0F);
            item.effect.matrix = matrix;
        }
        CropFilter cropStep2 = item.effect;
        if (cropStep2 != null) {
            item.bitmap = cropStep2.apply(item.bitmap);
        }
        //2. cache the cropped bitmap
        if (BitmapUtils.isValid(item.bitmap)) {
            // The cropped bitmap is kept as the unfiltered source before the filter replaces
            // item.bitmap.
            FreeItem sourceItem = item.source;
            sourceItem.cachedBitmap = BitmapUtils.createCachedBitmap(sourceItem.context, item.bitmap);
            sourceItem.bitmapWrapper.setSourceBitmap(item.bitmap);
        }
        //3. apply filter
        if (item.filter != null) {
            item.bitmap = item.filter.apply(item.bitmap);
        }
        //4. cache
        if (BitmapUtils.isValid(item.bitmap)) {
            FreeItem sourceItem2 = item.source;
            sourceItem2.bitmapWrapper.setFiltered(item.bitmap);
        }
        //4. should remove item?
        boolean isLoadFailed =
            item.bitmap == null || item.bitmap.isRecycled();
        //5. prepare tile
        FreeBackgroundItem presenter1 = loader.presenter;
        // Tile counts are refreshed when the background uses a custom image or is blurred from
        // this very layer's config.
        if (presenter1 != null) {
            FreeItem sourceItem3 = presenter1.sourceItem2;
            if (presenter1.hasCustomUri()
                || sourceItem3 != null && item.config == sourceItem3.filterHolder) {
                loader.presenter.updateTileCounts();
            }
        }
        //6. update progress
        loader.mainHandler.sendProgress((int) ((((loader.loadedBitmaps + 1.0f) / loader.totalBitmaps)
            * (100 - progressBase)) + progressBase), 0);
        //7. was failed? remove
        if (isLoadFailed) {
            // Removal is by identity, and only the first matching entry is removed from each list.
            synchronized (loader) {
                Iterator<ImageLayer> iter = loader.bitmapItems.iterator();
                while (iter.hasNext()) {
                    ImageLayer next = iter.next();
                    if (next == item) {
                        iter.remove();
                        break;
                    }
                }
                Iterator<FilterData> iterator = loader.itemSources.iterator();
                while (iterator.hasNext()) {
                    FilterData filterItem2 = iterator.next();
                    if (filterItem2 == item.config) {
                        iterator.remove();
                        break;
                    }
                }
                List<FreeItem> freeItems = EditorSession.getFreeItems();
                Iterator<FreeItem> iterator2 = freeItems.iterator();
                while (iterator2.hasNext()) {
                    FreeItem sourceItem4 = iterator2.next();
                    if (sourceItem4.filterHolder == item.config) {
                        iterator2.remove();
                        break;
                    }
                }
                AppSession session = AppSession.getInstance();
                String sourceShortenUrl = item.title;
                ArrayList<String> arrayList = session.names;
                if (arrayList != null)
                {
                    // The session count drops only if the path was actually in the names list.
                    if (arrayList.remove(sourceShortenUrl)) {
                        session.count--;
                    }
                }
            }
        }
        //8. is last one?
        synchronized (loader) {
            Logger2.info("FreeItemLoader", "checkCount mCurCount = " + loader
                .loadedBitmaps + ",mTotalCount = " + loader.totalBitmaps);
            loader.loadedBitmaps++;
            if (loader.loadedBitmaps >= loader.totalBitmaps) {
                loader.mainHandler.sendEmptyMessage(3);
            }
        }
    }
}
