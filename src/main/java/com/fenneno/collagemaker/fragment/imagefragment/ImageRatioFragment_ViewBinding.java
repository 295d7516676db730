/*
 * Binds ImageRatioFragment's list, title and apply container by id, and routes its Apply and
 * Cancel buttons to the fragment. The button views are kept so unbind can detach their listeners
 * and clear every bound field.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageRatioFragment_ViewBinding implements Unbinder {
    /**
     * Fragment the views were bound into; unbind sets it to null to mark the bindings as cleared.
     */
    public ImageRatioFragment target;

    public View cancelButton;
    public View applyButton;

    /**
     * Every view is looked up as required and typed fields are cast, so a missing or mistyped id
     * fails here rather than later. Both listeners are debounced, so rapid repeat taps collapse
     * into one click.
     */
    public ImageRatioFragment_ViewBinding(final ImageRatioFragment target, View source) {
        this.target = target;

        target.mRatioRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.z0, "field 'mRatioRecyclerView'"), R.id.z0, "field 'mRatioRecyclerView'", RecyclerView.class);
        target.mRatioTitle = Utils.castView(Utils.findRequiredView(source, R.id.z1, "field 'mRatioTitle'"), R.id.z1, "field 'mRatioTitle'", TextView.class);
        target.applyContainerLayout = Utils.findRequiredView(source, R.id.c9, "field 'applyContainerLayout'");
        View view;
        view = Utils.findRequiredView(source, R.id.eh, "method 'onClickBtnApply'");
        applyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBtnApply(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.eq, "method 'onClickBtnCancel'");
        cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClickBtnCancel(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws instead of silently running again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            ImageRatioFragment bound = target;
            target = null;
            bound.mRatioRecyclerView = null;
            bound.mRatioTitle = null;
            bound.applyContainerLayout = null;
            // Listeners are removed so the views no longer hold or call into the fragment.
            applyButton.setOnClickListener((View.OnClickListener) null);
            applyButton = null;
            cancelButton.setOnClickListener((View.OnClickListener) null);
            cancelButton = null;
        }
    }
}
