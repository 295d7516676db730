/*
 * onCreateDialog adjusts the window of the dialog BaseDialogFragment builds, onCreateView supplies
 * a layout made in code rather than from XML, and onResume locks cancelling each time the fragment
 * comes back to the foreground.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Shown while the AI cutout runs: a spinner on a transparent, not cancellable dialog. The cutout
 * screens dismiss it when the result (or the failure) arrives.
 */
public class AILoadingDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog created = super.onCreateDialog(savedInstanceState);
        // A window feature has to be requested before the dialog gets its content, which happens
        // only after onCreateView returns the spinner layout.
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = created.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return created;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        ProgressBar spinner = new ProgressBar(inflater.getContext());
        spinner.setIndeterminate(true);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its own size in the middle of the
        // full frame.
        root.addView(spinner, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back presses and outside taps can no longer close it, so it stays up until a cutout
        // screen dismisses it.
        setCancelable(false);
    }
}
