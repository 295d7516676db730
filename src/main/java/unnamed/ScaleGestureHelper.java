/*
 * Turns touch events into canvas gestures. Each event goes first to a ScaleGestureDetector and a
 * RotationGestureDetector. One pointer is then tracked here to report one-finger moves.
 * currentEvent holds the event being handled, so the scale callback, which fires inside
 * scaleDetector.onTouchEvent, can pass it on. onTouchEvent always returns true, so the view keeps
 * getting the rest of the gesture.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

/**
 * The canvas's gesture detector: a one-finger move goes to the listener's onSingleTap (the
 * move since the last event) and onDrag (the move and where the finger is), a pinch to onScale
 * and a two-finger turn to the rotate listener.
 */
public class ScaleGestureHelper {
    public final GestureListener listener;
    public final ScaleGestureDetector scaleDetector;
    public final RotationGestureDetector rotationDetector;
    /**
     * Last known position of the tracked pointer, from which each move's delta is taken.
     */
    public float lastX;
    public float lastY;
    /**
     * A value of -1 means no pointer is tracked; findPointerIndex then gives a negative index and
     * moves are skipped.
     */
    public int activePointerId = -1;
    public MotionEvent currentEvent;

    public ScaleGestureHelper(Context context, GestureListener listener, RotationGestureDetector.OnRotateListener rotateListener) {
        this.listener = listener;
        this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                ScaleGestureHelper.this.listener.onScale(currentEvent, detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        this.rotationDetector = new RotationGestureDetector(rotateListener);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Set before the detectors run, so onScale sees the current event.
        currentEvent = event;
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = event.findPointerIndex(activePointerId);
                if (index < 0) {
                    break;
                }
                float x = event.getX(index);
                float y = event.getY(index);
                // Moves are reported only with exactly one finger and no pinch in progress. The
                // last position is still updated, so the first move after a pinch does not jump.
                // From lastX 100 to x 112, dx is 12.
                if (!scaleDetector.isInProgress() && event.getPointerCount() == 1) {
                    float dx = x - lastX;
                    float dy = y - lastY;
                    listener.onSingleTap(event, dx, dy);
                    listener.onDrag(event, dx, dy, x, y);
                }
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // When the tracked finger lifts, the remaining one takes over.
                int index = event.getActionIndex();
                if (event.getPointerId(index) == activePointerId) {
                    // Switches to the other of the first two pointers; with three or more fingers
                    // down, that is always index 0 or 1.
                    int newIndex = index == 0 ? 1 : 0;
                    activePointerId = event.getPointerId(newIndex);
                    lastX = event.getX(newIndex);
                    lastY = event.getY(newIndex);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the tracked pointer when the gesture ends or is cancelled.
                activePointerId = -1;
                break;
        }
        return true;
    }
}
