/*
 * Reads the description, code and optional click wrapper from the arguments, shows an OK alert,
 * and passes the dialog's events on to whichever of the wrapper's listeners exist.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import unnamed.BaseDialogFragment;
import unnamed.FragmentFactory;

/**
 * Error popup of FragmentFactory.showErrorInfoFragment: the description with its error code. The
 * caller's wrapper, when given, is told of the OK click, the cancel and the dismiss.
 */
public class ErrInfoCodeFragment extends BaseDialogFragment {
    public FragmentFactory.AbsViewClickWrapper clickWrapper;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String description = args.getString("error report description");
        int errorCode = args.getInt("error info code");
        // The wrapper comes as a Parcelable and may be absent, which leaves a plain OK dialog.
        clickWrapper = args.getParcelable("AbsViewClickWrapper");
        dialog = new AlertDialog.Builder(requireContext())
                .setMessage(description + " (" + errorCode + ")")
                .setPositiveButton(android.R.string.ok, null)
                .create();
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The positive button only exists once the dialog is shown, so its listener is swapped
        // here, not in onCreateDialog.
        if (clickWrapper != null && clickWrapper.getClickListener() != null) {
            ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
                clickWrapper.getClickListener().onClick(v);
                // A replaced button listener no longer closes the dialog itself, so it is
                // dismissed here after the wrapper's click.
                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        if (clickWrapper != null && clickWrapper.getCancelListener() != null) {
            // A cancel, by back or a touch outside, is followed by onDismiss too, so a wrapper
            // with both listeners hears both.
            clickWrapper.getCancelListener().onCancel(dialogInterface);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        if (clickWrapper != null && clickWrapper.getDismissListener() != null) {
            clickWrapper.getDismissListener().onDismiss(dialogInterface);
        }
    }
}
