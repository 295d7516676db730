/*
 * Holds a non-null drawable, hands out copies of it and warms the backing bitmap before drawing.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Objects;

public abstract class DrawableResource<T extends Drawable> implements ResourceWrapper, DrawPreparable {
    public final T drawable;

    public DrawableResource(T t) {
        Objects.requireNonNull(t, "Argument must not be null");
        this.drawable = t;
    }

    @Override
    public Object get() {
        Drawable.ConstantState constantState = this.drawable.getConstantState();
        // A new drawable from the constant state keeps callers from sharing bounds or alpha with
        // the held one; without a constant state the same instance is returned.
        return constantState == null ? this.drawable : constantState.newDrawable();
    }

    @Override
    public void prepareToDraw() {
        Bitmap bitmap;
        T t = this.drawable;
        if (t instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) t).getBitmap();
        } else if (t instanceof FrameDrawable) {
            bitmap = ((FrameDrawable) t).getFirstFrame();
        } else {
            // Other drawable types have no bitmap to prepare.
            return;
        }
        bitmap.prepareToDraw();
    }
}
