package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims the remove mark of a gallery cell while it is pressed. The touch is left unconsumed, so the
 * mark's click listener still runs.
 */
public final class CheckTouchListener implements View.OnTouchListener {
    public static final CheckTouchListener INSTANCE = new CheckTouchListener();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.setAlpha(0.6f);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.setAlpha(1.0f);
        }
        return false;
    }
}
