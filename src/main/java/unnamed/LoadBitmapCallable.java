package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import java.util.concurrent.Callable;

/**
 * Loads the picture at path into the sticker cutout editor, sized to width x height, and returns
 * whether it loaded. In photo-on-photo mode the selected sticker's crop is applied.
 */
public final class LoadBitmapCallable implements Callable<Boolean> {
    public final StickerCutoutFragment fragment;
    public final int width;
    public final int height;
    public final String path;

    public LoadBitmapCallable(StickerCutoutFragment fragment, int width, int height, String path) {
        this.fragment = fragment;
        this.width = width;
        this.height = height;
        this.path = path;
    }

    @Override
    public Boolean call() {
        fragment.cutoutEditor.setViewWidth(width);
        fragment.cutoutEditor.setViewHeight(height);
        CustomStickerItem sticker = fragment.fromPhotoOnPhoto ? EditorSession.getSelectedCustomSticker() : null;
        if (sticker != null) {
            fragment.pendingStickerData = sticker.cropFilter;
        }
        boolean loaded = fragment.cutoutEditor.loadImage(UriUtil.fromPath(path),
                fragment.fromPhotoOnPhoto ? fragment.pendingStickerData : null);
        fragment.setCutoutMode(-1);
        if (!loaded) {
            throw new IllegalStateException("load cutout image failed: " + path);
        }
        return Boolean.TRUE;
    }
}
