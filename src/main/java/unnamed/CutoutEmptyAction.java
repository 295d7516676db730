package unnamed;

import android.graphics.Bitmap;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The AI cutout found no subject in the picture: no stored result is kept (the next AI click runs again), the loading dialog goes away
 * and a toast tells the cutout did not work.
 */
public final class CutoutEmptyAction implements Runnable {
    public final StickerCutoutFragment fragment;
    public final Bitmap sourceBitmap;
    public final int kind;

    public CutoutEmptyAction(StickerCutoutFragment fragment, Bitmap sourceBitmap, int kind) {
        this.fragment = fragment;
        this.sourceBitmap = sourceBitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.sourceBitmap = null;
        fragment.cutoutBitmap = null;
        fragment.dismissAiLoadingDelayed();
        AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
    }
}
