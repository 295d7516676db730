package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/** Lets a screen's window draw into the notch area (display cutout) at the top edge. */
public class NotchHelper {

    public static void applyDisplayCutout(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
            attributes.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(attributes);
        }
    }
}
