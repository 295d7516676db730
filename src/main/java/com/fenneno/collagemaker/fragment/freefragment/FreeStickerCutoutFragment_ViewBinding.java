/*
 * Binds FreeStickerCutoutFragment's three buttons, its recycler view, the shape row and the
 * no-shape frame. All three buttons go to one onClick, which must tell them apart by the view it
 * receives. The button views are also kept here so their listeners can be removed later. unbind
 * clears fields and listeners and may run only once.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeStickerCutoutFragment_ViewBinding implements Unbinder {
    public FreeStickerCutoutFragment target;

    /**
     * Each of the three kept views mirrors a fragment field but is nulled separately, because it
     * carries a click listener.
     */
    public View viewAI;

    public View viewCutout;

    public View viewShape;

    public FreeStickerCutoutFragment_ViewBinding(final FreeStickerCutoutFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so the exception for a missing ID
        // says which binding needs it.
        view = Utils.findRequiredView(source, R.id.ec, "field 'btnAI' and method 'onClick'");
        target.btnAI = Utils.castView(view, R.id.ec, "field 'btnAI'", LinearLayout.class);
        viewAI = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three buttons call the same handler with their own view, so the fragment's
                // onClick must branch on that view or its ID.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ey, "field 'mBtnCutout' and method 'onClick'");
        target.mBtnCutout = Utils.castView(view, R.id.ey, "field 'mBtnCutout'", LinearLayout.class);
        viewCutout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.gf, "field 'mBtnShape' and method 'onClick'");
        target.mBtnShape = Utils.castView(view, R.id.gf, "field 'mBtnShape'", LinearLayout.class);
        viewShape = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The remaining three views are bound as fields only and get no listeners.
        view = Utils.findRequiredView(source, R.id.a1k, "field 'mRecyclerView'");
        target.mRecyclerView = Utils.castView(view, R.id.a1k, "field 'mRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tb, "field 'llShape'");
        target.llShape = Utils.castView(view, R.id.tb, "field 'llShape'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.md, "field 'shapeNone'");
        target.shapeNone = Utils.castView(view, R.id.md, "field 'shapeNone'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        FreeStickerCutoutFragment target = this.target;
        // Guards against a second unbind, which would otherwise call setOnClickListener on fields
        // already set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.btnAI = null;
            target.mBtnCutout = null;
            target.mBtnShape = null;
            target.mRecyclerView = null;
            target.llShape = null;
            target.shapeNone = null;
            // Listener removal comes after the fragment fields are nulled; the kept views hold the
            // references it needs.
            viewAI.setOnClickListener(null);
            viewAI = null;
            viewCutout.setOnClickListener(null);
            viewCutout = null;
            viewShape.setOnClickListener(null);
            viewShape = null;
        }
    }
}
