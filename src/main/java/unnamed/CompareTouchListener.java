/*
 * Mirrors a held press on the touched view to its owner: press-down calls
 * onPanelVisibilityChanged(true), lift or cancel calls it with false, and the view's pressed look
 * follows.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** The compare button: the original shows while it is held (onPanelVisibilityChanged(true)). */
public class CompareTouchListener implements View.OnTouchListener {
    public final BaseEditFragment owner;

    public CompareTouchListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            // Consuming ACTION_DOWN with true is what makes the later UP or CANCEL reach this
            // listener; CANCEL is handled like UP so the shown state is not left on.
            case MotionEvent.ACTION_DOWN:
                v.setPressed(true);
                owner.onPanelVisibilityChanged(true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                v.setPressed(false);
                owner.onPanelVisibilityChanged(false);
                return true;
            default:
                return true;
        }
    }
}
