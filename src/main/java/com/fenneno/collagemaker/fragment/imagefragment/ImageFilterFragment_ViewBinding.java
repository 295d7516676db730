/*
 * Connects three views in the fragment layout to ImageFilterFragment.onClickBtnApply. Each view
 * gets a debouncing listener, and that method tells the buttons apart by view id. unbind detaches
 * all three listeners and may be called only once.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageFilterFragment_ViewBinding implements Unbinder {
    public ImageFilterFragment target;
    public View applyView;
    public View closeView;
    public View secondApplyView;

    public ImageFilterFragment_ViewBinding(final ImageFilterFragment imageFilterFragment, View view) {
        this.target = imageFilterFragment;
        // findRequiredView fails at bind time if the id is missing from the layout, and names the
        // target method in its message.
        View findRequiredView = Utils.findRequiredView(view, R.id.eh, "method 'onClickBtnApply'");
        this.applyView = findRequiredView;
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageFilterFragment.onClickBtnApply(view);
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.qt, "method 'onClickBtnApply'");
        this.closeView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageFilterFragment.onClickBtnApply(view);
            }
        });
        View findRequiredView3 = Utils.findRequiredView(view, R.id.r7, "method 'onClickBtnApply'");
        this.secondApplyView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                imageFilterFragment.onClickBtnApply(view);
            }
        });
    }

    /**
     * The target field is the once-only guard: the first call clears it along with the views and
     * listeners, and any later call throws.
     */
    @Override
    public void unbind() {
        if (this.target != null) {
            this.target = null;
            this.applyView.setOnClickListener(null);
            this.applyView = null;
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.secondApplyView.setOnClickListener(null);
            this.secondApplyView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
