package unnamed;

import android.app.Activity;
import android.view.View;

/** The toolbar's navigation icon acts as the back key. */
public class ToolbarNavigationListener implements View.OnClickListener {
    public final Activity activity;

    public ToolbarNavigationListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
