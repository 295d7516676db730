/*
 * Prepares the fragment's cutout editor for free-style use at the given size and takes sticker
 * data from the selected free item. It then loads the image at fragment.filePath and resets the
 * cutout mode to -1. Finally it emits one Boolean, which says whether loadImage returned true, and
 * completes.
 */
package unnamed;

import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * Sets up the fragment's CutoutEditorView and loads the image into it.
 */
public final class CutoutReadyCallback implements ObservableOnSubscribe<Boolean> {
    public final FreeStickerCutoutFragment fragment;
    public final int width;
    public final int height;

    public CutoutReadyCallback(FreeStickerCutoutFragment fragment, int width, int height) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> cutoutResult) {
        fragment.cutoutEditor.setIsFreeStyleModel(true);
        fragment.cutoutEditor.setViewWidth(width);
        fragment.cutoutEditor.setViewHeight(height);
        // The log shows the height minus 80 dp, while the editor was given the full height.
        Logger2.debug("mCutoutView", "width=" + width + "height=" + (height - DensityUtils.dp2px(fragment.context, 80.0f)));
        FreeItem freeItem = EditorSession.getSelectedFreeItem();
        if (freeItem != null) {
            // When no free item is selected, stickerData keeps whatever value the fragment already
            // had.
            fragment.stickerData = freeItem.filterHolder.cropFilter;
        }
        boolean isShowLoading = false;
        // Only photo-on-photo loads pass stickerData; every other load gives loadImage null.
        if (fragment.fromPhotoOnPhoto) {
            if (fragment.cutoutEditor.loadImage(UriUtil.fromPath(fragment.filePath), fragment.stickerData)) {
                isShowLoading = true;
            }
        } else if (fragment.cutoutEditor.loadImage(UriUtil.fromPath(fragment.filePath), null)) {
            isShowLoading = true;
        }
        fragment.setCutoutMode(-1);
        // Expects cutoutResult to be an ObservableEmitter; any other type throws ClassCastException.
        ObservableEmitter<Boolean> emitter = cutoutResult;
        // Reports whether loadImage succeeded before calling onComplete().
        emitter.onNext(isShowLoading);
        emitter.onComplete();
    }
}
