/*
 * When the error dialog built by ShareEditActivity is cancelled, hands the stored uri back to that
 * activity, which opens EmptyActivity and finishes itself.
 */
package com.fenneno.collagemaker.activity;

import android.content.DialogInterface;
import android.net.Uri;

public class CancelListener implements DialogInterface.OnCancelListener {

    public final DialogCallback callback;

    public CancelListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        DialogCallback callback = this.callback;
        ShareEditActivity activity = callback.activity;
        Uri uri = callback.uri;
        // A null uri is sent as an empty string; auto-apply is off, as on every dialog route
        // except sharing.
        activity.launchEmptyActivity(uri != null ? uri.toString() : "", false, "", "");
    }

}
