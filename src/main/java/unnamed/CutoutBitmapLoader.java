package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutFragment;
import com.fenneno.collagemaker.item.editorview.CutoutEditorView;

import java.util.concurrent.Callable;

/**
 * Prepares the cutout for the background step: the editor's picture becomes the source the
 * background is fitted to. Returns whether the mask keeps anything to place on a background.
 */
public final class CutoutBitmapLoader implements Callable<Boolean> {
    public final ImageCutoutFragment fragment;

    public CutoutBitmapLoader(ImageCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Boolean call() {
        CutoutEditorView editorView = fragment.editorView;
        if (editorView == null || !BitmapUtils.isValid(editorView.orgBitmap)) {
            return Boolean.FALSE;
        }
        editorView.srcBitmap = editorView.orgBitmap;
        return editorView.getMaskBounds() != null;
    }
}
