package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Told when a screen cannot lay itself out (its layout failed to inflate, even after memory was
 * freed): the screen cannot be used, so confirming closes it.
 */
public class ErrorDialog {
    public final Activity activity;

    public ErrorDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            new AlertDialog.Builder(activity)
                    .setMessage("This screen could not be opened. Please try again.")
                    .setCancelable(false)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> activity.finish())
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
    }
}
