/*
 * Wires a MoreFragment to its layout. It finds the title, three buttons and the badge view in the
 * root view, stores them in the fragment, and routes clicks on the three buttons to the fragment's
 * onViewClick. The listeners are ButterKnife debouncing listeners, which collapse clicks arriving
 * in quick succession. unbind reverses all of this once, nulling the fragment's fields and
 * detaching the listeners.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MoreFragment_ViewBinding implements Unbinder {
    public MoreFragment target;

    /**
     * The button views are kept here as well as in the fragment, so unbind can still detach their
     * listeners after it has nulled the fragment's fields.
     */
    public View btnPosterView;
    public View btnMirrorView;
    public View btnBackView;

    public MoreFragment_ViewBinding(final MoreFragment fragment, View source) {
        this.target = fragment;

        fragment.mTxtTitle = Utils.castView(Utils.findRequiredView(source, R.id.a6e, "field 'mTxtTitle'"), R.id.a6e, "field 'mTxtTitle'", TextView.class);
        // The description names both the field and the method, so an error for a missing view
        // points at both bindings.
        View btnPosterView = Utils.findRequiredView(source, R.id.fz, "field 'mBtnPoster' and method 'onViewClick'");
        fragment.mBtnPoster = btnPosterView;
        this.btnPosterView = btnPosterView;
        // All three listeners call the same onViewClick, which tells the buttons apart by view id.
        btnPosterView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClick(clickedView);
            }
        });

        View btnMirrorView = Utils.findRequiredView(source, R.id.fp, "field 'mBtnMirror' and method 'onViewClick'");
        fragment.mBtnMirror = btnMirrorView;
        this.btnMirrorView = btnMirrorView;
        btnMirrorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClick(clickedView);
            }
        });

        View btnBackView = Utils.findRequiredView(source, R.id.ej, "field 'mBtnBack' and method 'onViewClick'");
        // Only the back button is cast, to ImageView; the poster and mirror buttons stay plain
        // View.
        fragment.mBtnBack = Utils.castView(btnBackView, R.id.ej, "field 'mBtnBack'", ImageView.class);
        this.btnBackView = btnBackView;
        btnBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                fragment.onViewClick(clickedView);
            }
        });

        fragment.tvNew = Utils.castView(Utils.findRequiredView(source, R.id.a9c, "field 'tvNew'"), R.id.a9c, "field 'tvNew'", ImageView.class);
    }

    @Override
    public void unbind() {
        MoreFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind fail at the check above.
        this.target = null;

        target.mTxtTitle = null;
        target.mBtnPoster = null;
        target.mBtnMirror = null;
        target.mBtnBack = null;
        target.tvNew = null;

        // Detaching the listeners stops clicks from reaching a fragment whose bindings are gone.
        this.btnPosterView.setOnClickListener(null);
        this.btnPosterView = null;
        this.btnMirrorView.setOnClickListener(null);
        this.btnMirrorView = null;
        this.btnBackView.setOnClickListener(null);
        this.btnBackView = null;
    }
}
