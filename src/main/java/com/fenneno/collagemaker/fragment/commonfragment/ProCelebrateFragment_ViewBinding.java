/*
 * Connects ProCelebrateFragment's button, found in the root view by id, to the fragment's onClick
 * through a debouncing listener, and detaches it on unbind.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ProCelebrateFragment_ViewBinding implements Unbinder {
    public ProCelebrateFragment target;

    /**
     * Kept only so unbind can remove the listener; the fragment gets no field for this view.
     */
    public View celebrateButtonView;

    public ProCelebrateFragment_ViewBinding(final ProCelebrateFragment fragment, View source) {
        this.target = fragment;

        View celebrateButtonView = Utils.findRequiredView(source, R.id.fv, "method 'onClick'");
        this.celebrateButtonView = celebrateButtonView;
        celebrateButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target marks the binding as cleared, so only the first unbind succeeds.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        this.celebrateButtonView.setOnClickListener(null);
        this.celebrateButtonView = null;
    }
}
