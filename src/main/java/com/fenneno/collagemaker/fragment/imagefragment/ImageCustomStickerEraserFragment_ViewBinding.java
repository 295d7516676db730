/*
 * Butter Knife binding that attaches debounced click listeners to the views with ids eh, f6 and eo
 * in the fragment's root, each forwarding to fragment.onClick. unbind detaches those listeners and
 * drops the references.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageCustomStickerEraserFragment_ViewBinding implements Unbinder {
    public ImageCustomStickerEraserFragment target;
    public View cancelView;
    public View toolView;
    public View eraserView;

    public ImageCustomStickerEraserFragment_ViewBinding(
            final ImageCustomStickerEraserFragment fragment,
            View view) {
        target = fragment;
        // findRequiredView throws when the id is absent; the description string only feeds that
        // error message. A DebouncingOnClickListener drops clicks that follow too quickly after
        // one another.
        cancelView = Utils.findRequiredView(view, R.id.eh, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        toolView = Utils.findRequiredView(view, R.id.f6, "method 'onClick'");
        toolView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
        eraserView = Utils.findRequiredView(view, R.id.eo, "method 'onClick'");
        eraserView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // Calling unbind a second time throws, because target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        toolView.setOnClickListener(null);
        toolView = null;
        eraserView.setOnClickListener(null);
        eraserView = null;
    }
}
