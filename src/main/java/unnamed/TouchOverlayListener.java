package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.ImageMosaicBrushFragment;

/**
 * The compare button of the mosaic screen: while it is held the mosaic layers are hidden and the
 * original picture shows; releasing shows the mosaic again.
 */
public final class TouchOverlayListener implements View.OnTouchListener {
    public final ImageMosaicBrushFragment fragment;

    public TouchOverlayListener(ImageMosaicBrushFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MosaicBrushItem item = EditorSession.getBrushItem();
        if (item == null) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            item.hidden = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            item.hidden = false;
        } else {
            return true;
        }
        fragment.invalidateViews();
        return true;
    }
}
