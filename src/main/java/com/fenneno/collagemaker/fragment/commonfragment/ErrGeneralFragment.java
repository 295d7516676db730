/*
 * Reads the description and code from the arguments and shows them as the message of an alert with
 * one OK button.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import unnamed.BaseDialogFragment;

/**
 * Error popup of FragmentFactory.showErrorFragment: the description with its error code, closed
 * with OK.
 */
public class ErrGeneralFragment extends BaseDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        // Arguments must be set; a missing code reads as 0, so "Load failed" without a code shows
        // "Load failed (0)".
        String description = args.getString("error report description");
        int errorCode = args.getInt("error info code");
        dialog = new AlertDialog.Builder(requireContext())
                .setMessage(description + " (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return dialog;
    }
}
