package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialogs. It keeps the dialog it creates in a field, shows itself under its
 * class name, and closes itself through onDismiss or onHidden.
 */
public abstract class BaseDialogFragment extends DialogFragment {
    public Dialog dialog;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        return dialog;
    }

    /** Shows the dialog with its class name as the tag. */
    public void show(FragmentManager manager) {
        show(manager, getClass().getName());
    }

    /** Closes the dialog; it may be called after the state is saved. */
    public void onDismiss() {
        dismissAllowingStateLoss();
    }

    /** Closes the dialog, as onDismiss does; the dialogs use both names. */
    public void onHidden() {
        dismissAllowingStateLoss();
    }
}
