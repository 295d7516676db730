/*
 * Builds an alert dialog with the no-network message. Its OK button opens the system's wireless
 * settings, and its cancel button only dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Shown when the AI cutout needs its model but there is no network: it offers the system's
 * network settings.
 */
public class StickerNoNetWorkDialogFragment extends BaseDialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The built dialog is kept in the inherited dialog field as well as returned.
        dialog = new AlertDialog.Builder(requireContext())
                .setMessage(R.string.jj)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                        // resolveActivity checks that some activity handles the settings action
                        // first, since startActivity would throw ActivityNotFoundException on a
                        // device without one.
                        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
        return dialog;
    }
}
