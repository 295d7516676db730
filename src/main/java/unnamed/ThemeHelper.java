package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** Window look of the screens that don't extend BaseActivity: white status bar, dark icons. */
public class ThemeHelper {
    public static void applyDefaults(Activity activity) {
        activity.getWindow().setStatusBarColor(Color.WHITE);
        View decorView = activity.getWindow().getDecorView();
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
