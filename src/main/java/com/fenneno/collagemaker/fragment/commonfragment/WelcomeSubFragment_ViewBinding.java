/*
 * Binds three view fields of WelcomeSubFragment and sends clicks from its close, yearly and
 * details views to the fragment's onClick, each through a DebouncingOnClickListener. The
 * constructor needs the inflated layout, because findRequiredView throws when an id is missing.
 * unbind nulls the fields and detaches the listeners, and it may run only once.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class WelcomeSubFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    public WelcomeSubFragment mTarget;

    /**
     * The clicked views are kept so unbind can detach their listeners and drop the references.
     */
    public View closeView;
    public View yearlyView;
    public View detailsView;
    public WelcomeSubFragment_ViewBinding(final WelcomeSubFragment target, View source) {
        mTarget = target;
        target.mTvDetails = Utils.castView(Utils.findRequiredView(source, R.id.a4e, "field 'mTvDetails'"), R.id.a4e, "field 'mTvDetails'", TextView.class);
        target.mProDetails = Utils.findRequiredView(source, R.id.q4, "field 'mProDetails'");
        target.oneYearPrice = Utils.castView(Utils.findRequiredView(source, R.id.a51, "field 'oneYearPrice'"), R.id.a51, "field 'oneYearPrice'", TextView.class);
        closeView = Utils.findRequiredView(source, R.id.e6, "method 'onClick'");
        // The debouncing listener drops a click that follows another before the first is handled,
        // so a double tap cannot start two purchases.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        yearlyView = Utils.findRequiredView(source, R.id.a42, "method 'onClick'");
        yearlyView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        detailsView = Utils.findRequiredView(source, R.id.it, "method 'onClick'");
        detailsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WelcomeSubFragment target = mTarget;
        // A second unbind throws instead of silently clearing the fragment's fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is nulled before its fields, so a failure part-way through still blocks a
        // repeated unbind.
        mTarget = null;

        target.mTvDetails = null;
        target.mProDetails = null;
        target.oneYearPrice = null;

        closeView.setOnClickListener(null);
        closeView = null;
        yearlyView.setOnClickListener(null);
        yearlyView = null;
        detailsView.setOnClickListener(null);
        detailsView = null;
    }
}
