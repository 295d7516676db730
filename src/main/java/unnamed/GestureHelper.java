package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;

/**
 * App-wide touch gate of the edit canvas. It keeps the current display rect of the canvas and,
 * once suppressed (after leaving an edit mode), swallows the next touch sequence so that the tap
 * which ended the mode does not also select an item.
 */
public class GestureHelper {
    public static GestureHelper instance;

    public final Context context;
    public final Rect displayRect = new Rect();
    public boolean suppressed;

    public GestureHelper(Context context) {
        this.context = context;
    }

    public static GestureHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (GestureHelper.class) {
                if (instance == null) {
                    instance = new GestureHelper(context.getApplicationContext() != null ? context.getApplicationContext() : context);
                }
            }
        }
        return instance;
    }

    public void setDisplayRect(Rect rect) {
        if (rect != null) {
            displayRect.set(rect);
        }
    }

    /** True when the down event is swallowed. */
    public boolean onTouchDown(MotionEvent event) {
        return suppressed;
    }

    /** True when the up event ends a swallowed sequence; the gate opens again afterwards. */
    public boolean onTouchUp(MotionEvent event) {
        if (suppressed) {
            suppressed = false;
            return true;
        }
        return false;
    }
}
