/*
 * Callback interface with a single method that receives changed bounds as a RectF.
 */
package unnamed;

import android.graphics.RectF;

public interface RectChangeListener {
    void onBoundsChanged(RectF rectF);
}
