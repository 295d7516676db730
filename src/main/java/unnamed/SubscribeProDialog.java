package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Shown once the pro subscription has become active while a store screen is open: a notice
 * under the app's name that the user closes with OK.
 */
public class SubscribeProDialog extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        dialog = new AlertDialog.Builder(context)
                .setTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return dialog;
    }
}
