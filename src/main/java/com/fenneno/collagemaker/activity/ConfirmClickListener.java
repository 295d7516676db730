/*
 * Main-button click handler for the error dialog, taking the same route as cancel and dismiss:
 * EmptyActivity is opened with the stored uri and auto-apply off.
 */
package com.fenneno.collagemaker.activity;

import android.net.Uri;
import android.view.View;

public class ConfirmClickListener implements View.OnClickListener {

    public final DialogCallback callback;

    public ConfirmClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogCallback callback = this.callback;
        ShareEditActivity activity = callback.activity;
        Uri uri = callback.uri;
        activity.launchEmptyActivity(uri != null ? uri.toString() : "", false, "", "");
    }

}
