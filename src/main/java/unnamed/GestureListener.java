/*
 * Callbacks for tap, drag and scale gestures, each given the motion event plus old and new angle
 * values.
 */
package unnamed;

import android.view.MotionEvent;

public interface GestureListener {
    void onSingleTap(MotionEvent motionEvent, float oldDegree, float newDegree);

    void onDrag(MotionEvent motionEvent, float oldDegree, float newDegree, float degreeChange, float ratioChange);

    void onScale(MotionEvent motionEvent, float oldDegree, float newDegree, float ratioChange);
}
