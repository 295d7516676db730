/*
 * Image item that describes a gradient by orientation and colors; the colors array is kept by
 * reference, not copied.
 */
package unnamed;

import android.graphics.drawable.GradientDrawable;

public class GradientStyle extends ImageItem2 {
    public int[] colors;
    public GradientDrawable.Orientation orientation;

    public GradientStyle(GradientDrawable.Orientation orientation, int[] colors) {
        this.orientation = orientation;
        this.colors = colors;
    }
}
