/*
 * Holds the activity and image uri that the error dialog needs, and hands the dialog framework
 * four listeners through the wrapper's getters. Confirm, cancel and dismiss all reopen the image
 * in EmptyActivity with auto-apply off. The secondary button does the same but also forwards two
 * extra strings read from the wrapper.
 */
package com.fenneno.collagemaker.activity;

import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;

import unnamed.FragmentFactory;

public class DialogCallback extends FragmentFactory.AbsViewClickWrapper {

    public final ShareEditActivity activity;

    public final Uri uri;

    /**
     * Field initializers run before the constructor body, so these listeners are built before
     * activity and uri are assigned; this works because each listener reads them through the
     * callback only when fired.
     */
    public final View.OnClickListener confirmListener = new ConfirmClickListener(this);
    public final DialogInterface.OnCancelListener cancelListener = new CancelListener(this);
    public final DialogInterface.OnDismissListener dismissListener = new DismissListener(this);
    public final View.OnClickListener shareListener = new ShareClickListener(this);

    public DialogCallback(ShareEditActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public View.OnClickListener getClickListener() {
        return confirmListener;
    }

    @Override
    public DialogInterface.OnCancelListener getCancelListener() {
        return cancelListener;
    }

    @Override
    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }

    @Override
    public View.OnClickListener getSecondaryClickListener() {
        return shareListener;
    }
}
