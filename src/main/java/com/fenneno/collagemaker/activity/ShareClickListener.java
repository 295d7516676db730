/*
 * Secondary-button handler for the error dialog: opens EmptyActivity with the stored uri and two
 * extra strings taken from the callback's wrapper.
 */
package com.fenneno.collagemaker.activity;

import android.net.Uri;
import android.view.View;

import unnamed.Strings;

public class ShareClickListener implements View.OnClickListener {

    public final DialogCallback callback;

    public ShareClickListener(DialogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        DialogCallback callback = this.callback;
        ShareEditActivity activity = callback.activity;
        Uri uri = callback.uri;
        // Each extra is fetched twice, once for the null test and once for the value; a null
        // result becomes an empty string before being passed as stickerPath and filterPath.
        activity.launchEmptyActivity(uri != null ? uri.toString() : "", false, this.callback.getExtraString(Strings.decode("", "")) == null ? "" : this.callback.getExtraString(Strings.decode("", "")), this.callback.getExtraString(Strings.decode("", "")) != null ? this.callback.getExtraString(Strings.decode("", "")) : "");
    }

}
