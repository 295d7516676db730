package unnamed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

/**
 * Whether the screen shows a navigation bar: the display's real size is larger than the size
 * left to the app.
 */
public class NavigationUtils {
    public static boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels > usable.heightPixels || real.widthPixels > usable.widthPixels;
    }
}
