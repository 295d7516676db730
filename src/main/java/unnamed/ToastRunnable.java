package unnamed;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a toast when run (the callers post it to the UI thread): with the app's default
 * position, or y pixels above the bottom edge when y is given.
 */
public class ToastRunnable implements Runnable {
    public final Activity activity;
    public final String message;
    public final int duration;
    public final int y;
    public final boolean hasOffset;

    public ToastRunnable(Activity activity, String message) {
        this(activity, message, Toast.LENGTH_SHORT);
    }

    public ToastRunnable(Activity activity, String message, int duration) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
        this.y = 0;
        this.hasOffset = false;
    }

    public ToastRunnable(Activity activity, String message, int duration, int y) {
        this.activity = activity;
        this.message = message;
        this.duration = duration;
        this.y = y;
        this.hasOffset = true;
    }

    @Override
    public void run() {
        if (hasOffset) {
            AppUtils.showToastAt(message, duration, y);
        } else {
            AppUtils.showToast(message, duration);
        }
    }
}
