/*
 * When the error dialog is dismissed, sends the stored uri, or an empty string if it is null, to
 * ShareEditActivity.launchEmptyActivity with auto-apply off.
 */
package com.fenneno.collagemaker.activity;

import android.content.DialogInterface;
import android.net.Uri;

public class DismissListener implements DialogInterface.OnDismissListener {

    public final DialogCallback callback;

    public DismissListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        DialogCallback callback = this.callback;
        ShareEditActivity activity = callback.activity;
        Uri uri = callback.uri;
        activity.launchEmptyActivity(uri != null ? uri.toString() : "", false, "", "");
    }

}
