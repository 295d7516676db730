/*
 * The alert is built in onCreateDialog and kept in the base class's dialog field. Either button
 * calls its callback method and then the alert closes itself, so a tap gives two calls in order:
 * onRetry or onCancel, then onDismiss.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Tells that the AI model download failed and offers a retry. callback hears onRetry, onCancel
 * and, whenever the dialog goes away, onDismiss.
 */
public class StickerAIDownErrDialogFragment extends BaseDialogFragment {
    public TipCallback callback;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.cc)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no callback set, the buttons only close the dialog.
                        if (callback != null) {
                            callback.onRetry();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .create();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The base DialogFragment handling runs before the callback is told.
        super.onDismiss(dialogInterface);
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
