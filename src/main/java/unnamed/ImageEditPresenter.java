/*
 * Presenter for the photo editing screen. It opens the image gallery fragment, cancels text
 * preview, leaves the locked edit mode and loads a picked image as a custom sticker.
 * LoadStickerTask does the image work in doInBackground and touches the view and sticker manager
 * only in onPreExecute and onPostExecute. The tools menu stays disabled between those two steps.
 * The view, editor and context are inherited fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;

import com.fenneno.collagemaker.fragment.imagefragment.ImageGalleryFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.ImageTattooFragment;

import java.util.List;

public class ImageEditPresenter extends PhotoGridPresenter<EditView> {

    public final void openImageGallery() {
        boolean isTattoo = view.isFragmentShown(ImageTattooFragment.class);
        // Does nothing when the gallery is already shown. Otherwise the gallery gets mode 8 and a
        // flag for whether the tattoo fragment was open, and the top buttons stay unclickable
        // until something else re-enables them.
        if (!view.isFragmentShown(ImageGalleryFragment.class)) {
            BundleBuilder bundleBuilder = new BundleBuilder();
            ((Bundle) bundleBuilder.bundle).putInt("Key.Gallery.Mode", 8);
            ((Bundle) bundleBuilder.bundle).putBoolean("isTattoo", isTattoo);
            Bundle args = (Bundle) bundleBuilder.bundle;
            AppMode.active = true;
            view.setTopButtonsClickable(false);
            view.removeFragment(null);
            view.showFragment(ImageGalleryFragment.class,
                    args, false, true, true);
        }
    }

    @Override
    public String getName() {
        return "ImageEditPresenter";
    }

    public void onDismiss() {
        this.view.hideCollageMenu(true);
    }

    @Override
    public boolean isSaveEnabled() {
        return false;
    }

    public void cancelPreview() {
        TextItem currentTextItem = EditorSession.getCurrentTextItem();
        // A text item left with no non-empty text is removed rather than kept as an empty item.
        if (!EditorSession.hasNonEmptyText(this.context, currentTextItem)) EditorSession.removeItem(currentTextItem);
        if (currentTextItem != null) StickerManager2.getInstance().deselectAll();
        this.view.closeTextFragment();
        this.view.invalidateAll();
        Logger2.log("TesterLog-Text", "单击预览界面取消Text编辑");
    }

    public void removeFragments(List<Class> list) {
        for (Class clazz : list) {
            if (this.view.isFragmentShown(clazz)) this.view.removeFragment(clazz);
        }
    }

    public boolean exitEditMode() {
        // Returns false without side effects unless view, editor and context exist and the editor
        // is locked.
        if (this.view == null || this.editor == null ||
            !this.editor.locked || this.context == null) return false;

        GestureHelper gestureHelper = GestureHelper.getInstance(this.context);
        // Gesture handling is suppressed before unlocking. The steps after it reset the selection
        // and the right panel, and put the tools menu in mode 1.
        if (gestureHelper != null) gestureHelper.suppressed = true;
        this.editor.locked = false;
        this.editor.setItemsFlag(false);

        EditorSession.clearSelection();
        EditorSession.setNonStickerEnabled(true);
        this.view.setRightPanelVisible(false);
        this.view.selectToolsMenuMode(1);
        return true;
    }

    /**
     * Loads one image path into a new CustomStickerItem in doInBackground, then adds it to the
     * sticker manager only if loading succeeded.
     */
    public class LoadStickerTask extends BackgroundTask {

        public CustomStickerItem sticker;

        @Override
        public void onPreExecute() {
            ImageEditPresenter.this.view.setToolsMenuClickable(false);
            this.sticker = new CustomStickerItem();
        }

        // Loads the picked image as a sticker sized and placed relative to the canvas.
        @Override
        public Object doInBackground(Object[] params) {
            // Only the first path is loaded.
            String[] paths = (String[]) params;
            Rect rect = PhotoGridManager.sCanvasRect;
            this.sticker.setWidth(rect.width());
            this.sticker.setHeight(rect.height());
            CustomStickerItem item = this.sticker;
            boolean loaded = false;
            Uri uri = UriUtil.fromPath(paths[0]);
            item.borderWidth = 0;
            // A bitmap cache left on the item is recycled before a new managed holder replaces it.
            if (item.bitmapCache != null) {
                Logger2.log("CustomStickerItem", "mBitmap != null recycle");
                item.bitmapCache.recycle();
            }
            (item.bitmapCache = new BitmapHolder()).managed = true;
            item.stickerUri = uri;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapLoader.decode(item.context, options, uri);
            if (BitmapUtils.isValid(bitmap)) {
                // When the crop is not initialized, the EXIF rotation is applied about the center
                // of the layout.
                if (!item.cropFilter.isInitialized()) {
                    int rotation = BitmapUtils.getExifRotation(item.context, item.stickerUri);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation, item.layoutWidth / 2.0F, item.layoutHeight / 2.0F);
                    item.cropFilter.matrix = matrix;
                }
                Bitmap prepared = item.applyFilters(bitmap, true, true);
                if (BitmapUtils.isValid(prepared)) {
                    // The longer side is scaled to 35% of the layout width: a 2000 by 1000 image
                    // on a 1000-wide layout gets scale 0.175 and shows as 350 by 175.
                    item.scale = item.layoutWidth * 0.35 / Math.max(prepared.getWidth(), prepared.getHeight());
                    item.bitmapWidth = prepared.getWidth();
                    item.bitmapHeight = prepared.getHeight();
                    item.borderWidth = (int) (item.borderWidth / item.scale);
                    item.matrix.reset();
                    // The horizontal offset is random between 0 and the gap between the layout
                    // width and the scaled width, up to 650 in the example above. Vertically, the
                    // image is centered on a quarter of the layout height.
                    int offsetX = (int) (Math.random() * Math.abs(item.layoutWidth - item.bitmapWidth * item.scale));
                    Matrix itemMatrix = item.matrix;
                    float factor = (float) item.scale;
                    itemMatrix.postScale(factor, factor);
                    item.matrix.postTranslate(offsetX, (float) (item.layoutHeight / 4 - item.bitmapHeight * item.scale / 2.0));
                    item.resetBounds();
                    item.updateMatrixPoints();
                    loaded = true;
                }
            } else {
                Logger2.log("CustomStickerItem", "Load Effect Texture Failed!");
            }
            // These two calls run whether or not the image loaded.
            item.ensurePathBitmap();
            item.drawStrokes();
            return loaded;
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean loaded = (Boolean) result;
            ImageEditPresenter.this.view.setToolsMenuClickable(true);
            // On failure only the tools menu is re-enabled, and the sticker is never added.
            if (loaded != null && loaded) {
                this.sticker.saveState();
                StickerManager2.getInstance().addItem(this.sticker);
                StickerManager2.getInstance().deselectAll();
                StickerManager2.getInstance().setSelectedItem(this.sticker);
                EditorSession.setNonStickerEnabled(true);
                ImageEditPresenter.this.view.showCustomStickerMenu(true);
                ImageEditPresenter.this.view.setSeekBarVisible(true);
                // Photo-on-photo stays enabled while fewer than five custom stickers exist.
                view.setPhotoOnPhotoEnabled(StickerManager2.getInstance().customStickers.size() < 5);
                ImageEditPresenter.this.view.invalidateAll();
            }
        }
    }
}
