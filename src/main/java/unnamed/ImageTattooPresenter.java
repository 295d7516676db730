/*
 * Presenter for the tattoo editing screen of the photo grid editor. It enters tattoo mode when the
 * activity is created or restored and leaves it when saving is confirmed or the fragment is
 * exited, setting the bottom bar, the undo button and the layer redraw to match. As
 * GridSaver.Listener, onStickerToggled enters a busy state with a progress circle, and
 * onSaveFinished leaves that state and then either closes the fragment or shows a toast.
 * EditorSession holds the shared editing state that each step reads or changes.
 */
package unnamed;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;

import com.fenneno.collagemaker.fragment.stickerfragment.ImageTattooFragment;

import java.util.Objects;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ImageTattooPresenter extends PhotoGridPresenter<ImageTattooView> implements GridSaver.Listener {

    @Override
    public String getPresenterName() {
        return "ImageTattooPresenter";
    }

    @Override
    public boolean onActivityCreated(Intent intent, Bundle bundle, Bundle bundle2) {
        super.onActivityCreated(intent, bundle, bundle2);
        EditorSession.setTattooEditing(true);
        this.view.setBottomVisible(false);
        this.view.setUndoVisible(false);
        this.view.invalidateLayers(1);
        return true;
    }

    /**
     * Besides giving an answer, a true result leaves tattoo mode and restores the saved layout. It
     * reapplies the layout mode to the canvas rect, reapplies the image frame only when the saved
     * frame status is nonzero, clears the selection and redraws. While the view is busy it returns
     * false and changes nothing.
     */
    @Override
    public boolean isSaveEnabled() {
        if (this.view.isBusy()) {
            return false;
        }
        EditorSession.setTattooEditing(false);
        this.view.setBottomVisible(true);
        BaseItem selectedItem = EditorSession.getSelectedItem();
        // Handles on the selected item are shown again once tattoo editing ends.
        if (selectedItem instanceof BaseItem2) {
            ((BaseItem2) selectedItem).handlesHidden = false;
        }
        int layoutMode = PhotoPrefs.getLayoutMode(this.context);
        Rect rect = ViewUtils.getCanvasRect(this.context, true);
        int frameStatus = PhotoPrefs.getImageFrameStatus(this.context);
        // The frame value is read here, before it is reset to 0.1 below, so the stored value is
        // the one reapplied.
        float frameValue = PhotoPrefs.getImageFrameValue(this.context);
        changeMode(rect, layoutMode);
        if (frameStatus != 0) {
            changeImageFrameStatus(frameStatus, frameValue);
        }
        EditorSession.clearSelection();
        // The stored frame value is reset only after it has been used.
        PhotoPrefs.setImageFrameValue(this.context, 0.1f);
        this.view.refreshLayout();
        this.view.invalidateLayers(1);
        return true;
    }

    /**
     * Ends the tattoo session: temporary items are discarded, tattoo mode is left, the tattoo menu
     * is hidden and the fragment is removed. Always returns false.
     */
    public boolean exitToFragment() {
        EditorSession.removeTempItems();
        EditorSession.setTattooEditing(false);
        this.view.setTattooMenuVisible(false);
        this.view.invalidateLayers(1);
        this.view.removeFragment(ImageTattooFragment.class);
        return false;
    }

    @Override
    public void onStickerToggled(boolean z) {
        // Only true has an effect; false leaves the view as it is, and onSaveFinished is what
        // clears the busy state.
        if (z) {
            this.view.setBusy(true);
            this.view.showAnimCircle(true);
            this.view.setBottomVisible(false);
            this.view.setOverlayClickable(true);
            this.view.setUndoVisible(false);
        }
    }

    @Override
    public void onSaveFinished(int i, String str) {
        StringUtil.logValue("onFinishSavedPhotoGrid result = ", i, "ImageTattooPresenter");
        // The busy state, the progress circle and the clickable overlay are cleared whatever the
        // result.
        this.view.setBusy(false);
        this.view.showAnimCircle(false);
        this.view.setOverlayClickable(false);
        // Result 0 restores the bottom bar and closes the fragment; any other result keeps the
        // fragment open and shows a toast.
        if (i == 0) {
            this.view.setBottomVisible(true);
            this.view.removeFragment(ImageTattooFragment.class);
            return;
        }
        AppUtils.showToast(AppUtils.getString(R.string.mn), 1);
    }

    /**
     * Re-enters tattoo mode after recreation. When the frame mode is not 7 and the current item is
     * a GridImageItem, the canvas switches to mode 7 over the full rect. Any nonzero rotation is
     * then reapplied to the item and the editor, and the crop rect is fitted again.
     */
    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Logger2.info("ImageTattooPresenter", "onRestoreInstanceState");
        EditorSession.setTattooEditing(true);
        this.view.setBottomVisible(false);
        GridImageItem item = EditorSession.getImageItem();
        // The instanceof test also rules out a null item.
        if (EditorSession.getFrameMode() != 7 && (item instanceof GridImageItem)) {
            Rect rect = ViewUtils.getFullRect(this.context);
            // The rotation is saved before changeMode, and this saved value is what gets
            // reapplied.
            float f = item.rotation;
            changeMode(rect, 7);
            if (f != 0.0f) {
                item.rotate(f, item.getCenterX(), item.getCenterY());
                this.editor.rotate(f, this.editor.getCenterX(), this.editor.getCenterY());
                Objects.requireNonNull(this.editor);
                item.postRotate(f, item.getCenterX(), item.getCenterY());
                setFrameMode(EditorSession.getFrameMode());
                float f2 = item.originalWidth;
                int i = item.originalHeight;
                // For a rotation that is not a multiple of 180 the sides swap: an original 400 x
                // 300 item at 90 degrees gives 300 / 400 = 0.75 as the aspect ratio.
                if (item.rotation % 180.0f != 0.0f) {
                    f2 = item.originalHeight;
                    i = item.originalWidth;
                }
                // A rect of that aspect is fitted inside the full rect, with 30 dp converted to
                // pixels as the last argument.
                this.cropHelper.apply(ViewUtils.computeFitRect(rect, f2 / i, DensityUtils.dpToPx(this.context, 30.0f)));
            }
        }
        this.view.setUndoVisible(false);
        this.view.invalidateLayers(1);
    }
}
