/*
 * Builds an alert with the system alert title and OK and cancel buttons, kept in the base's dialog
 * field. confirmListener is read when OK is tapped, so it can be set after the dialog exists.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

/**
 * Asks before the ticked sticker packs are deleted; OK runs confirmListener, cancel only closes.
 */
public class StickerDeleteDialog extends BaseDialogFragment {
    public Runnable confirmListener;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireContext())
                .setTitle(android.R.string.dialog_alert_title)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    if (confirmListener != null) {
                        confirmListener.run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return dialog;
    }
}
