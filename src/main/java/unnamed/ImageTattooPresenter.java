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
        this.view.hideBottomMenu();
        this.view.setUndoVisible(false);
        this.view.invalidateCanvas(1);
        return true;
    }

    @Override
    public boolean isSaveEnabled() {
        if (this.view.isBusy()) {
            return false;
        }
        EditorSession.setTattooEditing(false);
        this.view.showBottomMenu();
        BaseItem selectedItem = EditorSession.getSelectedItem();
        if (selectedItem instanceof BaseItem2) {
            ((BaseItem2) selectedItem).handlesHidden = false;
        }
        int layoutMode = PhotoPrefs.getLayoutMode(this.context);
        Rect rect = ViewUtils.getCanvasRect(this.context, true);
        int frameStatus = PhotoPrefs.getImageFrameStatus(this.context);
        float frameValue = PhotoPrefs.getImageFrameValue(this.context);
        changeMode(rect, layoutMode);
        if (frameStatus != 0) {
            changeImageFrameStatus(frameStatus, frameValue);
        }
        EditorSession.clearSelection();
        PhotoPrefs.setImageFrameValue(this.context, 0.1f);
        this.view.restoreEditLayout();
        this.view.invalidateCanvas(1);
        return true;
    }

    public boolean exitToFragment() {
        EditorSession.removeTempItems();
        EditorSession.resetTempState();
        this.view.setTattooMenuVisible(false);
        this.view.invalidateCanvas(1);
        this.view.removeFragment(ImageTattooFragment.class);
        return false;
    }

    @Override
    public void onStickerToggled(boolean z) {
        if (z) {
            this.view.showProgress();
            this.view.showSavingView();
            this.view.hideBottomMenu();
            this.view.setTouchEnabled(false);
            this.view.startSaving();
        }
    }

    @Override
    public void onSaveFinished(int i, String str) {
        LogHelper.logValue("onFinishSavedPhotoGrid result = ", i, "ImageTattooPresenter");
        this.view.hideProgress();
        this.view.hideSavingView();
        this.view.setTouchEnabled(true);
        if (i == 0) {
            this.view.showBottomMenu();
            this.view.removeFragment(ImageTattooFragment.class);
            return;
        }
        AppUtils.showToast(AppUtils.getString(R.string.mn), 1);
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        Logger2.info("ImageTattooPresenter", "onRestoreInstanceState");
        EditorSession.setTattooEditing(true);
        this.view.hideBottomMenu();
        GridImageItem item = EditorSession.getImageItem();
        if (EditorSession.getFrameMode() != 7 && (item instanceof GridImageItem)) {
            Rect rect = ViewUtils.getFullRect(this.context);
            float f = item.rotation;
            changeMode(rect, 7);
            if (f != 0.0f) {
                item.rotate(f);
                this.editor.rotate(f);
                Objects.requireNonNull(this.editor);
                item.postRotate(f);
                setFrameMode(EditorSession.getFrameMode());
                float f2 = item.originalWidth;
                int i = item.originalHeight;
                if (item.rotation % 180.0f != 0.0f) {
                    f2 = item.originalHeight;
                    i = item.originalWidth;
                }
                this.cropHelper.setCropRect(ViewUtils.computeFitRect(rect, f2 / i, DimenUtils.dpToPx(this.context, 30.0f)));
            }
        }
        this.view.setUndoVisible(false);
        this.view.invalidateCanvas(1);
    }
}
