/*
 * Passes each touch event to the owner's current touch handler when one is set, and returns false
 * so the view itself still receives and handles the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchForwarder implements View.OnTouchListener {
    public final OwnerView owner;

    public TouchForwarder(OwnerView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        TouchState touch = owner.touchState;
        if (touch != null) {
            touch.handler.handleTouch(event);
        }
        return false;
    }
}
