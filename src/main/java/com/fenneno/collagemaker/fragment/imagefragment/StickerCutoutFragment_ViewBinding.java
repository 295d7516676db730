/*
 * Binds the views of a StickerCutoutFragment layout to its fields and sends clicks on three
 * buttons to the fragment's onClick. Each clickable view is also kept in this binding so unbind
 * can detach its listener. The shape container, recycler view, eraser layout and shapeNone frame
 * are bound as fields only. unbind nulls target first, so a second call throws.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StickerCutoutFragment_ViewBinding implements Unbinder {
    public StickerCutoutFragment target;
    /**
     * These three views are kept only so unbind can remove their listeners after the fragment's
     * fields are cleared.
     */
    public View aiButtonView;
    public View cutoutButtonView;
    public View shapeButtonView;

    public StickerCutoutFragment_ViewBinding(final StickerCutoutFragment target, View source) {
        this.target = target;
        // findRequiredView throws with this description if R.id.ec is not under source, so the
        // layout must contain the AI button.
        View viewFindRequiredView = Utils.findRequiredView(source, R.id.ec, "field 'btnAI' and method 'onClick'");
        target.btnAI = Utils.castView(viewFindRequiredView, R.id.ec, "field 'btnAI'", LinearLayout.class);
        this.aiButtonView = viewFindRequiredView;
        // The listener captures target, and all three buttons share target.onClick, which must
        // distinguish them by the passed view.
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView2 = Utils.findRequiredView(source, R.id.ey, "field 'mBtnCutout' and method 'onClick'");
        target.mBtnCutout = Utils.castView(viewFindRequiredView2, R.id.ey, "field 'mBtnCutout'", LinearLayout.class);
        this.cutoutButtonView = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView3 = Utils.findRequiredView(source, R.id.gf, "field 'mBtnShape' and method 'onClick'");
        target.mBtnShape = Utils.castView(viewFindRequiredView3, R.id.gf, "field 'mBtnShape'", LinearLayout.class);
        this.shapeButtonView = viewFindRequiredView3;
        viewFindRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        target.llShape = Utils.castView(Utils.findRequiredView(source, R.id.tb, "field 'llShape'"), R.id.tb, "field 'llShape'", LinearLayout.class);
        target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.a1k, "field 'mRecyclerView'"), R.id.a1k, "field 'mRecyclerView'", RecyclerView.class);
        // castView throws unless the view under R.id.dh is a ConstraintLayout.
        target.blendEraserLayout = Utils.castView(Utils.findRequiredView(source, R.id.dh, "field 'blendEraserLayout'"), R.id.dh, "field 'blendEraserLayout'", ConstraintLayout.class);
        target.shapeNone = Utils.castView(Utils.findRequiredView(source, R.id.md, "field 'shapeNone'"), R.id.md, "field 'shapeNone'", FrameLayout.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        StickerCutoutFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.btnAI = null;
        target.mBtnCutout = null;
        target.mBtnShape = null;
        target.llShape = null;
        target.mRecyclerView = null;
        target.blendEraserLayout = null;
        target.shapeNone = null;
        // Removing each listener stops the view from keeping the fragment reachable after unbind.
        this.aiButtonView.setOnClickListener(null);
        this.aiButtonView = null;
        this.cutoutButtonView.setOnClickListener(null);
        this.cutoutButtonView = null;
        this.shapeButtonView.setOnClickListener(null);
        this.shapeButtonView = null;
    }
}
