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

/**
 * Presenter for the image edit screen. It opens the gallery, cancels text edits, leaves edit mode
 * and loads picked images as stickers.
 */
public class ImageEditPresenter extends PhotoGridPresenter<EditView> {

    public final void openImageGallery() {
        // The tattoo state is read before any fragment changes and passed to the gallery in its
        // arguments.
        boolean isTattoo = view.isFragmentShown(ImageTattooFragment.class);
        // Does nothing if the gallery is already shown, so a second one is never stacked on top.
        if (!view.isFragmentShown(ImageGalleryFragment.class)) {
            BundleBuilder bundleBuilder = new BundleBuilder();
            ((Bundle) bundleBuilder.bundle).putInt("Key.Gallery.Mode", 8);
            ((Bundle) bundleBuilder.bundle).putBoolean("isTattoo", isTattoo);
            Bundle args = (Bundle) bundleBuilder.bundle;
            // The session flag and disabled controls are set before the fragment swap, so they
            // already hold while the gallery opens.
            GallerySession.active = true;
            view.setControlsEnabled(false);
            view.removeFragment(null);
            view.openFragment(ImageGalleryFragment.class,
                    args, false, true, true);
        }
    }

    @Override
    public String getName() {
        return "ImageEditPresenter";
    }

    public void onDismiss() {
        this.view.closeEditor();
    }

    @Override
    public boolean isSaveEnabled() {
        return false;
    }

    /**
     * Removes the current text if it is not visible. The sticker manager is reset only when a text
     * item exists.
     */
    public void cancelPreview() {
        TextItem currentTextItem = AndroidUtils.getCurrentTextItem();
        if (!AndroidUtils.isTextVisible(this.context, currentTextItem)) AndroidUtils.removeText(currentTextItem);
        if (currentTextItem != null) StickerManager2.getInstance().reset();
        this.view.clearCanvas();
        this.view.refreshCanvas();
        Logger2.log("TesterLog-Text", "单击预览界面取消Text编辑");
    }

    /**
     * Only fragments the view currently holds are removed.
     */
    public void removeFragments(List<Class> list) {
        for (Class clazz : list) {
            if (this.view.hasFragment(clazz)) this.view.removeFragment(clazz);
        }
    }

    /**
     * Returns false and changes nothing unless view, editor and context exist and the editor is
     * locked.
     */
    public boolean exitEditMode() {
        if (this.view == null || this.editor == null ||
            !this.editor.locked || this.context == null) return false;

        GestureHelper gestureHelper = GestureHelper.getInstance(this.context);
        // The gesture helper can be null. Gestures are suppressed only when one is available.
        if (gestureHelper != null) gestureHelper.suppressed = true;
        this.editor.locked = false;
        this.editor.setItemsFlag(false);

        AndroidUtils.clearEditState();
        AndroidUtils.finishEdit();
        this.view.setPanelVisible(false);
        this.view.setMode(1);
        return true;
    }

    /**
     * Shows loading before the background work. onPostExecute hides it whether or not the load
     * succeeded.
     */
    public class LoadStickerTask extends BackgroundTask {

        public CustomStickerItem sticker;

        @Override
        public void onPreExecute() {
            ImageEditPresenter.this.view.showLoading();
            this.sticker = new CustomStickerItem();
        }

        // Loads the picked image as a sticker sized and placed relative to the canvas.
        @Override
        public Object doInBackground(Object[] params) {
            // params must be a String[] with at least one element. Only the first path is used.
            String[] paths = (String[]) params;
            Rect rect = PhotoGridManager.sCanvasRect;
            this.sticker.setWidth(rect.width());
            this.sticker.height = rect.height();
            CustomStickerItem item = this.sticker;
            boolean loaded = false;
            Uri uri = UriUtil.fromPath(paths[0]);
            item.borderWidth = 0;
            // The previous bitmap is recycled before the new holder replaces it.
            if (item.bitmapHolder != null) {
                Logger2.log("CustomStickerItem", "mBitmap != null recycle");
                item.bitmapHolder.recycle();
            }
            (item.bitmapHolder = new BitmapHolder()).managed = true;
            item.uri = uri;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            Bitmap bitmap = BitmapLoader.decode(item.context, options, uri);
            if (BitmapUtils.isValid(bitmap)) {
                // EXIF rotation is applied only when no orientation is set yet. It rotates about
                // the item's centre.
                if (!item.orientation.isSet()) {
                    int rotation = BitmapUtils.getExifRotation(item.context, item.uri);
                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation, item.width / 2.0F, item.height / 2.0F);
                    item.orientation.matrix = matrix;
                }
                Bitmap prepared = item.prepareBitmap(bitmap, true, true);
                if (BitmapUtils.isValid(prepared)) {
                    // The longer bitmap side becomes 35% of the canvas width, e.g. canvas 1000
                    // wide and bitmap 2000x1000 gives scale 0.175, a 350-unit side.
                    item.scale = item.width * 0.35 / Math.max(prepared.getWidth(), prepared.getHeight());
                    item.bitmapWidth = prepared.getWidth();
                    item.bitmapHeight = prepared.getHeight();
                    item.borderWidth = (int) (item.borderWidth / item.scale);
                    item.matrix.reset();
                    // Random horizontal offset across the canvas width left over. Math.abs keeps
                    // the bound non-negative when the scaled bitmap is wider than the canvas.
                    int offsetX = RandomUtils.nextInt(0, (int) Math.abs(item.width - item.bitmapWidth * item.scale));
                    Matrix itemMatrix = item.matrix;
                    float factor = (float) item.scale;
                    itemMatrix.postScale(factor, factor);
                    // Centres the sticker on a quarter of the canvas height, e.g. height 800 and
                    // scaled height 175 gives 200 - 87.5 = 112.5.
                    item.matrix.postTranslate(offsetX, (float) (item.height / 4 - item.bitmapHeight * item.scale / 2.0));
                    item.updateBounds();
                    item.syncMatrix();
                    loaded = true;
                }
            } else {
                Logger2.log("CustomStickerItem", "Load Effect Texture Failed!");
            }
            // Runs on failure too, so the item always finishes loading.
            item.onLoadFinished();
            return loaded;
        }

        @Override
        public void onPostExecute(Object result) {
            Boolean loaded = (Boolean) result;
            ImageEditPresenter.this.view.hideLoading();
            // A null result counts as a failed load.
            if (loaded != null && loaded) {
                this.sticker.saveState();
                StickerManager2.getInstance().add(this.sticker);
                StickerManager2.getInstance().reset();
                StickerManager2.getInstance().select(this.sticker);
                AndroidUtils.setEditEnabled(true);
                ImageEditPresenter.this.view.setStickerEnabled(true);
                ImageEditPresenter.this.view.setEditButtonEnabled(true);
                // The add button stays enabled only while fewer than 5 stickers exist.
                view.setAddButtonEnabled(StickerManager2.getInstance().getCount() < 5);
                ImageEditPresenter.this.view.refreshPanel();
            }
        }
    }
}
