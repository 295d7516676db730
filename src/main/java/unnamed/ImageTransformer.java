/*
 * Applies a scale factor and a saturation factor to an ImageView.
 */
package unnamed;

import android.widget.ImageView;

public interface ImageTransformer {

    void transform(ImageView image, float scaleFactor, float saturationFactor);

}
