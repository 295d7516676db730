package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.fenneno.collagemaker.fragment.imagefragment.ImageMosaicBrushFragment;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Presenter of the mosaic brush screen. It lays a MosaicBrushItem made from the selected grid
 * photo over the edit area and drives it through brushController; apply saves the brushed picture
 * through BrushSaver (this presenter hears the result), cancel and back drop the brush work.
 */
public class MosaicPresenter extends PhotoGridPresenter<MosaicBrushView> implements BrushSaver.SaveListener {
    public final ItemView itemView;
    public MosaicBrushController brushController;
    // The grid photo being brushed; the saved picture replaces it.
    public GridImageItem image;
    // Set when the screen should close; a paused screen closes on its next resume.
    public boolean closeRequested;

    public MosaicPresenter(ItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public String getPresenterName() {
        return "MosaicPresenter";
    }

    @Override
    public boolean onCreate(Intent intent, Bundle arguments, Bundle savedBundle) {
        super.onCreate(intent, arguments, savedBundle);
        GridImageItem image = EditorSession.getSelectedImageItem();
        if (image == null) {
            image = EditorSession.getCurrentImage();
        }
        this.image = image;
        MosaicBrushItem item = null;
        // The photo as the editor shows it (sourceBitmap is decoded only while saving), copied:
        // the item recycles its bitmaps when the screen closes, and the photo stays on the canvas.
        Bitmap photo = image != null ? image.getSourceBitmap() : null;
        if (BitmapUtils.isValid(photo)) {
            photo = photo.copy(Bitmap.Config.ARGB_8888, false);
            item = new MosaicBrushItem();
            item.baseBitmap = photo;
            item.sourceBitmap2 = photo;
            item.bitmapWidth = photo.getWidth();
            item.bitmapHeight = photo.getHeight();
            if (this.itemView != null) {
                item.viewWidth = this.itemView.getWidth();
                item.viewHeight = this.itemView.getHeight();
            }
            item.loadFromUri(image.loadedUri);
            item.generateMosaic(BrushMode.NORMAL);
            StickerManager2.getInstance().addItem(item);
        }
        this.brushController = new MosaicBrushController(item, this.itemView);
        return true;
    }

    /** True once the brush item exists, so apply has something to save. */
    public boolean isReady() {
        return this.brushController != null && this.brushController.brushItem != null;
    }

    /** Drops the brush work and closes the screen. */
    public void cancel() {
        MosaicBrushItem item = this.brushController != null ? this.brushController.brushItem : null;
        if (item != null) {
            StickerManager2.getInstance().removeItem(item);
        }
        this.view.onReset();
        this.view.invalidateLayers(1);
        this.closeRequested = true;
        this.view.removeFragment(ImageMosaicBrushFragment.class);
    }

    @Override
    public boolean onBack() {
        cancel();
        return true;
    }

    @Override
    public void onFinishSavedBrush(int result, String path) {
        Logger2.log("MosaicPresenter", "onFinishSavedBrush result = " + result);
        this.view.setTouchEnabled(true);
        if (result == 0) {
            if (this.image != null && path != null) {
                // The brushed picture replaces the photo, also for the save, which decodes orgUri.
                this.image.reloadFromUri(UriUtil.fromPath(path));
                this.image.setOrgUri(UriUtil.fromPath(path));
            }
            cancel();
            return;
        }
        AppUtils.showToast(AppUtils.getString(R.string.mn), 1);
    }
}
