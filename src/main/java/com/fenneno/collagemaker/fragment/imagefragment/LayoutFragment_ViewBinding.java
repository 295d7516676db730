/*
 * Fills LayoutFragment's five view fields from a layout by resource id and clears them on unbind,
 * without attaching any click handling. The constructor throws if an id is missing or its view has
 * the wrong type, and unbind throws if called twice because it nulls target first.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class LayoutFragment_ViewBinding implements Unbinder {
    public LayoutFragment target;

    public LayoutFragment_ViewBinding(LayoutFragment target, View source) {
        this.target = target;
        target.mTemplatesRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.a56, "field 'mTemplatesRecyclerView'"), R.id.a56, "field 'mTemplatesRecyclerView'", RecyclerView.class);
        target.mBtnRatio = Utils.castView(Utils.findRequiredView(source, R.id.sb, "field 'mBtnRatio'"), R.id.sb, "field 'mBtnRatio'", RelativeLayout.class);
        target.mTvRatio = Utils.castView(Utils.findRequiredView(source, R.id.sc, "field 'mTvRatio'"), R.id.sc, "field 'mTvRatio'", TextView.class);
        // mViewLine is a plain View, so no castView check is needed.
        target.mViewLine = Utils.findRequiredView(source, R.id.a55, "field 'mViewLine'");
        target.mIvShadow = Utils.castView(Utils.findRequiredView(source, R.id.a57, "field 'mIvShadow'"), R.id.a57, "field 'mIvShadow'", AppCompatImageView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        LayoutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a second unbind throw rather than silently clearing twice.
        this.target = null;
        target.mTemplatesRecyclerView = null;
        target.mBtnRatio = null;
        target.mTvRatio = null;
        target.mViewLine = null;
        target.mIvShadow = null;
    }
}
