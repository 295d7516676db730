/*
 * Turns raw touch events into a begin, move and end sequence for an OnRotateListener. The
 * listener's return values steer the state: onRotateBegin decides whether tracking starts, and
 * onRotate decides whether the baseline angle moves forward. Angles always come from pointers 0
 * and 1 through angleOf.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * Detects the turn of a two-finger gesture: while two pointers are down, each move reports how
 * many degrees the line between them turned since the last move (getRotationDelta). Lifting a
 * finger ends the rotation.
 */
public class RotationGestureDetector {
    public final OnRotateListener listener;
    public boolean inProgress;
    public float previousAngle;
    public float currentAngle;

    public RotationGestureDetector(OnRotateListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the arrival of the second finger starts tracking; a third finger does not
                // reset the angles.
                if (event.getPointerCount() == 2) {
                    previousAngle = currentAngle = angleOf(event);
                    inProgress = listener.onRotateBegin(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress && event.getPointerCount() >= 2) {
                    currentAngle = angleOf(event);
                    if (listener.onRotate(this)) {
                        // When onRotate returns false, previousAngle stays put, so the next delta
                        // covers this move and the next one together.
                        previousAngle = currentAngle;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any pointer lifting ends the rotation, even when two of three fingers are still
                // down.
                if (inProgress) {
                    inProgress = false;
                    listener.onRotateEnd(this);
                }
                break;
        }
        // Every event is reported as consumed, whatever its action.
        return true;
    }

    /** Degrees the two-finger line turned since the last reported move, within -180..180. */
    public float getRotationDelta() {
        float delta = currentAngle - previousAngle;
        // This keeps the wrap at ±180 from looking like a full turn. For example, going from 170
        // to -170 gives a raw -340, and adding 360 gives 20.
        if (delta > 180.0F) {
            delta -= 360.0F;
        } else if (delta < -180.0F) {
            delta += 360.0F;
        }
        return delta;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public static float angleOf(MotionEvent event) {
        double dx = event.getX(1) - event.getX(0);
        double dy = event.getY(1) - event.getY(0);
        // atan2 yields -180..180 degrees, measured along the direction from pointer 0 to pointer
        // 1.
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public interface OnRotateListener {
        boolean onRotateBegin(RotationGestureDetector detector);

        boolean onRotate(RotationGestureDetector detector);

        void onRotateEnd(RotationGestureDetector detector);
    }

    /** Takes every rotation; subclasses override what they need. */
    public static class SimpleOnRotateListener implements OnRotateListener {
        @Override
        public boolean onRotateBegin(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            return true;
        }

        @Override
        public void onRotateEnd(RotationGestureDetector detector) {
        }
    }
}
