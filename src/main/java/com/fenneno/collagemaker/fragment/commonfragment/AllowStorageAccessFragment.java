package com.fenneno.collagemaker.fragment.commonfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BaseDialogFragment;

/**
 * Asks the user to allow storage access after an earlier denial. Allow hands over to
 * dismissListener.onAllow (the screen then asks the system, or opens the app settings); closing
 * the dialog any other way calls onDismiss.
 */
public class AllowStorageAccessFragment extends BaseDialogFragment {
    public Callback dismissListener;
    public boolean allowed;

    public interface Callback {
        void onAllow();

        void onDismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new AlertDialog.Builder(requireActivity())
                .setMessage(R.string.nl)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    allowed = true;
                    if (dismissListener != null) {
                        dismissListener.onAllow();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (!allowed && dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
