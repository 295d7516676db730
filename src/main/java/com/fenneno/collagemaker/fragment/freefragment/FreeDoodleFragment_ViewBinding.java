/*
 * Connects FreeDoodleFragment's view fields to the inflated layout and routes its button taps. For
 * each clickable id the constructor finds the required view and casts it into a fragment field
 * where there is one. It also keeps the raw view and installs a DebouncingOnClickListener that
 * forwards to onViewClick. Plain display views are only looked up and cast. unbind reverses all of
 * this; a second call throws.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View binding for {@link FreeDoodleFragment}.
 */

public class FreeDoodleFragment_ViewBinding implements Unbinder {
    public FreeDoodleFragment target;

    /**
     * These raw view references let unbind detach the listeners even after the fragment's own
     * fields have been nulled.
     */
    public View viewBtnApply;
    public View viewCancel;
    public View viewBtnColor;
    public View viewPaintWidth;
    public View viewIcon;
    public View viewWidthIcon1;
    public View viewWidthIcon2;
    public View viewWidthIcon3;
    public View viewWidthIcon4;
    public View viewWidthIcon5;

    public FreeDoodleFragment_ViewBinding(FreeDoodleFragment target, View source) {
        this.target = target;

        // One local is reused for every clickable lookup. Each block stores it in its own field
        // before the next lookup replaces it.
        View view;
        view = Utils.findRequiredView(source, R.id.eh, "field 'mBtnApply' and method 'onViewClick'");
        target.mBtnApply = Utils.castView(view, R.id.eh, "field 'mBtnApply'", AppCompatImageView.class);
        viewBtnApply = view;
        // The debouncing listener ignores a tap that arrives before the previous click has been
        // handled, so a quick double tap does not close the panel twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The paint-width button feeds the x_ case, which switches between brush and eraser.
        view = Utils.findRequiredView(source, R.id.x_, "field 'mPaintWidth' and method 'onViewClick'");
        target.mPaintWidth = Utils.castView(view, R.id.x_, "field 'mPaintWidth'", AppCompatImageView.class);
        viewPaintWidth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The k2 view fills mIcon and drives the plain eraser toggle in onViewClick.
        view = Utils.findRequiredView(source, R.id.k2, "field 'mIcon' and method 'onViewClick'");
        target.mIcon = Utils.castView(view, R.id.k2, "field 'mIcon'", AppCompatImageView.class);
        viewIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The color button feeds the x9 case, which shows the color bar.
        view = Utils.findRequiredView(source, R.id.x9, "field 'mBtnColor' and method 'onViewClick'");
        target.mBtnColor = Utils.castView(view, R.id.x9, "field 'mBtnColor'", ImageView.class);
        viewBtnColor = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // These three views get no listener; they are only looked up and cast.
        target.mPreviewImage = Utils.castView(Utils.findRequiredView(source, R.id.xy, "field 'mPreviewImage'"), R.id.xy, "field 'mPreviewImage'", ImageView.class);
        target.mColorSelected = Utils.castView(Utils.findRequiredView(source, R.id.ig, "field 'mColorSelected'"), R.id.ig, "field 'mColorSelected'", LinearLayout.class);
        target.mColorBarView = Utils.castView(Utils.findRequiredView(source, R.id.ic, "field 'mColorBarView'"), R.id.ic, "field 'mColorBarView'", RelativeLayout.class);
        // Each of the five width icons forwards to onViewClick, which hands the clicked view to
        // selectWidthIcon.
        view = Utils.findRequiredView(source, R.id.aa8, "field 'mWidthIcon1' and method 'onViewClick'");
        target.mWidthIcon1 = Utils.castView(view, R.id.aa8, "field 'mWidthIcon1'", AppCompatImageView.class);
        viewWidthIcon1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aa9, "field 'mWidthIcon2' and method 'onViewClick'");
        target.mWidthIcon2 = Utils.castView(view, R.id.aa9, "field 'mWidthIcon2'", AppCompatImageView.class);
        viewWidthIcon2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aa_, "field 'mWidthIcon3' and method 'onViewClick'");
        target.mWidthIcon3 = Utils.castView(view, R.id.aa_, "field 'mWidthIcon3'", AppCompatImageView.class);
        viewWidthIcon3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aaa, "field 'mWidthIcon4' and method 'onViewClick'");
        target.mWidthIcon4 = Utils.castView(view, R.id.aaa, "field 'mWidthIcon4'", AppCompatImageView.class);
        viewWidthIcon4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.aab, "field 'mWidthIcon5' and method 'onViewClick'");
        target.mWidthIcon5 = Utils.castView(view, R.id.aab, "field 'mWidthIcon5'", AppCompatImageView.class);
        viewWidthIcon5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
        // The label and the color list are bound without listeners; swatch taps are handled by the
        // fragment's own RecyclerItemClickHelper.
        target.mTvBrush = Utils.castView(Utils.findRequiredView(source, R.id.a83, "field 'mTvBrush'"), R.id.a83, "field 'mTvBrush'", TextView.class);
        target.mColorSelectorRv = Utils.castView(Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);
        // The eq control has no field on the fragment, only a listener; onViewClick discards the
        // doodle changes for it.
        view = Utils.findRequiredView(source, R.id.eq, "method 'onViewClick'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is cleared before anything else, so a repeated call throws instead of
        // nulling the fields twice.
        FreeDoodleFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBtnApply = null;
            target.mPaintWidth = null;
            target.mIcon = null;
            target.mBtnColor = null;
            target.mPreviewImage = null;
            target.mColorSelected = null;
            target.mColorBarView = null;
            target.mWidthIcon1 = null;
            target.mWidthIcon2 = null;
            target.mWidthIcon3 = null;
            target.mWidthIcon4 = null;
            target.mWidthIcon5 = null;
            target.mTvBrush = null;
            target.mColorSelectorRv = null;
            // The listeners are removed through the kept views, which stay valid after the
            // fragment fields are nulled. Dropping them afterwards leaves this binding holding no
            // views.
            viewBtnApply.setOnClickListener(null);
            viewBtnApply = null;
            viewPaintWidth.setOnClickListener(null);
            viewPaintWidth = null;
            viewIcon.setOnClickListener(null);
            viewIcon = null;
            viewBtnColor.setOnClickListener(null);
            viewBtnColor = null;
            viewWidthIcon1.setOnClickListener(null);
            viewWidthIcon1 = null;
            viewWidthIcon2.setOnClickListener(null);
            viewWidthIcon2 = null;
            viewWidthIcon3.setOnClickListener(null);
            viewWidthIcon3 = null;
            viewWidthIcon4.setOnClickListener(null);
            viewWidthIcon4 = null;
            viewWidthIcon5.setOnClickListener(null);
            viewWidthIcon5 = null;
            viewCancel.setOnClickListener(null);
            viewCancel = null;
        }
    }
}
