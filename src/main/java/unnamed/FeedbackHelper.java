package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.fenneno.collagemaker.activity.FeedbackActivity;

/**
 * Opens the feedback screen, e.g. from the "report" button of a screen that failed to load.
 */
public class FeedbackHelper {
    /**
     * fromError tells that a failure, not the user's own choice, led here; the feedback screen
     * opens the same way in both cases.
     */
    public void show(Activity activity, boolean fromError) {
        Intent intent = new Intent();
        intent.setClass(activity, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
