// Stand-in for the maker's widget library (com.fenneno.baseutils.widget), which no registry serves:
// the frame that holds the collage preview in the edit screen; the screen around it slides it up and down.
package com.fenneno.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose controller can take its touches away from the children: while the controller
 * reports the frame as moved off its rest place, every gesture is intercepted and handed on to the
 * controller's own view (the frame itself does not consume it), so the preview cannot be edited
 * while it is slid up.
 */
public class DragFrameLayout extends FrameLayout {

    /** The view that moves this frame. */
    public interface DragFrameController {
        /** True while the frame is away from its rest position. */
        boolean isSpringMoving();
    }

    private DragFrameController dragFrameController;

    public DragFrameLayout(Context context) {
        super(context);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDragFrameController(DragFrameController controller) {
        this.dragFrameController = controller;
    }

    public DragFrameController getDragFrameController() {
        return dragFrameController;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (dragFrameController != null && dragFrameController.isSpringMoving()) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
