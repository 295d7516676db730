package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ViewClickListener;
import unnamed.ViewFinder;

/**
 * Wires the eh, f6 and eo clicks to the fragment's onClick. The undo and redo buttons are wired in
 * onViewCreated instead, because they are not in this view.
 */
public class ImageCustomStickerEraserFragment_ViewBinding implements Unbinder {
    public ImageCustomStickerEraserFragment target;
    public View cancelView;
    public View toolView;
    public View eraserView;

    public ImageCustomStickerEraserFragment_ViewBinding(
            final ImageCustomStickerEraserFragment fragment,
            View view) {
        target = fragment;
        // findRequiredView fails here if eh is absent. The string names the binding for that
        // failure.
        cancelView = ViewFinder.findRequiredView(view, R.id.eh, "method 'onClick'");
        cancelView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        toolView = ViewFinder.findRequiredView(view, R.id.f6, "method 'onClick'");
        toolView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        eraserView = ViewFinder.findRequiredView(view, R.id.eo, "method 'onClick'");
        eraserView.setOnClickListener(new ViewClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // unbind may run only once. A second call throws because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        // Listeners are detached so the views no longer call into the fragment after unbinding.
        cancelView.setOnClickListener(null);
        cancelView = null;
        toolView.setOnClickListener(null);
        toolView = null;
        eraserView.setOnClickListener(null);
        eraserView = null;
    }
}
