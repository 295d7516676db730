package unnamed;

import android.graphics.drawable.GradientDrawable;

/** Builds the linear gradient drawables of the gradient backgrounds (GradientStyle). */
public class GradientFactory {

    public static GradientDrawable create(GradientDrawable.Orientation orientation, int[] colors) {
        GradientDrawable drawable = new GradientDrawable(orientation, colors);
        drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        return drawable;
    }
}
