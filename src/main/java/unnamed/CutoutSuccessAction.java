package unnamed;

import android.graphics.Bitmap;
import android.graphics.Path;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;
import com.fenneno.collagemaker.jni.CVUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI cutout found a subject: the mask (fragment.cutoutBitmap) is traced into the screen's
 * maskPath (outlines and holes, even-odd), applied to the editor and kept with its source bitmap so
 * a later AI click reuses it; the loading dialog then goes away.
 */
public final class CutoutSuccessAction implements Runnable {
    public final StickerCutoutFragment fragment;
    public final Bitmap sourceBitmap;
    public final int kind;

    public CutoutSuccessAction(StickerCutoutFragment fragment, Bitmap sourceBitmap, int kind) {
        this.fragment = fragment;
        this.sourceBitmap = sourceBitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        fragment.sourceBitmap = sourceBitmap;
        fragment.maskPath.reset();
        fragment.cutoutPaths.clear();
        Bitmap mask = fragment.cutoutBitmap;
        if (BitmapUtils.isValid(mask)) {
            List<Path> outlines = new ArrayList<>();
            List<Path> holes = new ArrayList<>();
            CVUtils.INSTANCE.getPath(mask, 0.0F, 0.0F, true, outlines, holes);
            for (Path outline : outlines) {
                fragment.maskPath.addPath(outline);
            }
            for (Path hole : holes) {
                fragment.maskPath.addPath(hole);
            }
            fragment.cutoutPaths.addAll(outlines);
        }
        fragment.maskPath.setFillType(Path.FillType.EVEN_ODD);
        if (fragment.cutoutEditor != null) {
            fragment.cutoutEditor.applyPath(fragment.maskPath);
        }
        fragment.dismissAiLoadingDelayed();
    }
}
