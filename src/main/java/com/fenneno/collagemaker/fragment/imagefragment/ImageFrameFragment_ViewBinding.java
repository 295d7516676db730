/*
 * Connects the apply and cancel buttons in the fragment's layout to ImageFrameFragment.onBtnClick,
 * and removes that wiring on unbind. unbind is allowed once, after which target is null.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageFrameFragment_ViewBinding implements Unbinder {
    public ImageFrameFragment target;

    public View applyButton;

    public View cancelButton;

    public ImageFrameFragment_ViewBinding(final ImageFrameFragment target, View source) {
        this.target = target;

        View view;
        // Both buttons share onBtnClick, which tells them apart by view id;
        // DebouncingOnClickListener drops rapid repeat taps.
        view = Utils.findRequiredView(source, R.id.eh, "method 'onBtnClick'");
        this.applyButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.eq, "method 'onBtnClick'");
        this.cancelButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onBtnClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws; clearing the listeners stops the buttons from calling the
        // fragment.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        this.applyButton.setOnClickListener(null);
        this.applyButton = null;
        this.cancelButton.setOnClickListener(null);
        this.cancelButton = null;
    }
}
