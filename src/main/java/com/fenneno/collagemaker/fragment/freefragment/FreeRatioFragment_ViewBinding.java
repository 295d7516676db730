/*
 * Binds FreeRatioFragment's recycler view, title and title bar by ID, and routes the apply and
 * cancel buttons to the fragment's handlers. It must be built after the layout is inflated,
 * because findRequiredView throws an IllegalStateException when an ID is absent. unbind reverses
 * every assignment and may run only once.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeRatioFragment_ViewBinding implements Unbinder {
    public FreeRatioFragment target;

    /**
     * Kept so that unbind can detach the click listener; the fragment has no field for this
     * button.
     */
    public View viewApply;

    public View viewCancel;

    public FreeRatioFragment_ViewBinding(final FreeRatioFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.z0, "field 'mRatioRecyclerView'");
        target.mRatioRecyclerView = Utils.castView(view, R.id.z0, "field 'mRatioRecyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.z1, "field 'mRatioTitle'");
        target.mRatioTitle = Utils.castView(view, R.id.z1, "field 'mRatioTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.c9, "field 'mTitleBar'");
        target.mTitleBar = Utils.castView(view, R.id.c9, "field 'mTitleBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.eh, "method 'onClickBtnApply'");
        viewApply = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the
        // re-enable posted by the previous click has run. This is shared across all such
        // listeners, so apply and cancel cannot both fire in one burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnApply(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.eq, "method 'onClickBtnCancel'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickBtnCancel(v);
            }
        });
    }

    @Override
    public void unbind() {
        FreeRatioFragment target = this.target;
        // A second unbind finds target already null and throws, instead of silently clearing
        // twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mRatioRecyclerView = null;
            target.mRatioTitle = null;
            target.mTitleBar = null;
            // Removing the listeners drops the anonymous classes' hold on the fragment, along with
            // the nulled field references.
            viewApply.setOnClickListener(null);
            viewApply = null;
            viewCancel.setOnClickListener(null);
            viewCancel = null;
        }
    }
}
