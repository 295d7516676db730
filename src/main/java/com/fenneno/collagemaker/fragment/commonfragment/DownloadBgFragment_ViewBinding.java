/*
 * Finds the views of a DownloadBgFragment inside a given root view and stores them in the
 * fragment's fields, then clears those fields again on unbind. The constructor must run against
 * the inflated layout before the fragment touches any of these fields. unbind may be called only
 * once.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.CircularProgressView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class DownloadBgFragment_ViewBinding implements Unbinder {
    public DownloadBgFragment target;

    /**
     * Each lookup uses ButterKnife's required-view check, so an id absent from the layout makes
     * construction throw with a message naming the field. castView additionally throws if the
     * found view is not of the expected class.
     */
    public DownloadBgFragment_ViewBinding(DownloadBgFragment target, View source) {
        this.target = target;

        target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.a_b, "field 'mTitle'"), R.id.a_b, "field 'mTitle'", TextView.class);
        target.mDesc = Utils.castView(Utils.findRequiredView(source, R.id.a8i, "field 'mDesc'"), R.id.a8i, "field 'mDesc'", TextView.class);
        target.mIvIcon = Utils.castView(Utils.findRequiredView(source, R.id.qy, "field 'mIvIcon'"), R.id.qy, "field 'mIvIcon'", AppCompatImageView.class);
        // mIvPro and mBtnGet are stored as plain View, so no type cast is checked for them.
        target.mIvPro = Utils.findRequiredView(source, R.id.rc, "field 'mIvPro'");
        target.mText = Utils.castView(Utils.findRequiredView(source, R.id.a_3, "field 'mText'"), R.id.a_3, "field 'mText'", TextView.class);
        target.mBtnGet = Utils.findRequiredView(source, R.id.fe, "field 'mBtnGet'");
        target.mProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.y9, "field 'mProgressBar'"), R.id.y9, "field 'mProgressBar'", ProgressBar.class);
        target.mProgress = Utils.castView(Utils.findRequiredView(source, R.id.r2, "field 'mProgress'"), R.id.r2, "field 'mProgress'", CircularProgressView.class);
        target.mIvRetry = Utils.castView(Utils.findRequiredView(source, R.id.re, "field 'mIvRetry'"), R.id.re, "field 'mIvRetry'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first means a repeated unbind hits the
        // null check and throws instead of running twice.
        DownloadBgFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this block the fragment holds no references to these views.
        target.mTitle = null;
        target.mDesc = null;
        target.mIvIcon = null;
        target.mIvPro = null;
        target.mText = null;
        target.mBtnGet = null;
        target.mProgressBar = null;
        target.mProgress = null;
        target.mIvRetry = null;
    }
}
