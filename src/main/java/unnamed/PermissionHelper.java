package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

/**
 * Full-screen windows on notched screens: hides the status bar and finds the notch height, which
 * screens then leave free above their top bar.
 */
public class PermissionHelper {
    /** Screen type of requestDisplayInfo: full screen, drawn into the notch area. */
    public static final int FULL_SCREEN = 1;

    public static void setFullscreen(Activity activity, boolean fullscreen) {
        if (fullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * Sets the window up for the screen type and tells callback, once the window is attached,
     * whether the screen has a notch and how high it is.
     */
    public static void requestDisplayInfo(final Activity activity, int screenType, final NotchPropertyCallback callback) {
        if (screenType == FULL_SCREEN) {
            setFullscreen(activity, true);
            NotchHelper.applyDisplayCutout(activity);
        }
        final View decorView = activity.getWindow().getDecorView();
        decorView.post(new Runnable() {
            @Override
            public void run() {
                int height = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    WindowInsets insets = decorView.getRootWindowInsets();
                    DisplayCutout cutout = insets != null ? insets.getDisplayCutout() : null;
                    if (cutout != null) {
                        height = cutout.getSafeInsetTop();
                    }
                }
                callback.onNotchChanged(new NotchProperty(height > 0, height));
            }
        });
    }
}
