/*
 * Wires the fragment's three buttons (ids eh, qt and r7) to onClickBtnApply, each through a
 * DebouncingOnClickListener, so a rapid repeat tap is dropped. It keeps the views so that unbind
 * can detach them.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeFilterFragment_ViewBinding implements Unbinder {
    public FreeFilterFragment target;
    public View viewApply;
    public View viewCancel;
    public View viewConfirm;

    /**
     * findRequiredView throws if an id is missing from the layout, naming the bound method in its
     * message.
     */
    public FreeFilterFragment_ViewBinding(final FreeFilterFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, photoeditor.photocollage.fotogrid.photogrid.R.id.eh, "method 'onClickBtnApply'");
        viewApply = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBtnApply(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.qt, "method 'onClickBtnApply'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBtnApply(clickedView);
            }
        });
        view = Utils.findRequiredView(source, photoeditor.photocollage.fotogrid.photogrid.R.id.r7, "method 'onClickBtnApply'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickBtnApply(clickedView);
            }
        });
    }

    /**
     * Valid once: a second call finds target null and throws. Clearing the listeners drops their
     * references to the fragment.
     */
    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target = null;


        viewApply.setOnClickListener(null);
        viewApply = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;

        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
