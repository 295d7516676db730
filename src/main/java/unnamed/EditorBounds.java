package unnamed;

import android.graphics.Rect;

/**
 * Sizes shared by the edit screen. textRect is the box a new text item starts with.
 */
public class EditorBounds {

    public static Rect textRect = new Rect();
}
