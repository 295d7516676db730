/*
 * Applies a View's own global or local matrix transform to a Matrix, turning each call into a
 * no-op once the platform method is found missing.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class ViewMatrixTransform extends ViewMatrixBase {

    // Cleared once the platform method turns out to be missing
    public static boolean transformGlobalSupported = true;
    /**
     * Static, so one NoSuchMethodError disables that direction for every instance for the rest of
     * the process.
     */
    public static boolean transformLocalSupported = true;

    @Override
    @SuppressLint("NewApi")
    public void transformToGlobal(View view, Matrix matrix) {
        if (transformGlobalSupported) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError exception) {
                // From here on, calls leave the matrix unchanged.
                transformGlobalSupported = false;
            }
        }
    }

    @Override
    @SuppressLint("NewApi")
    public void transformToLocal(View view, Matrix matrix) {
        if (transformLocalSupported) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError exception) {
                transformLocalSupported = false;
            }
        }
    }
}
