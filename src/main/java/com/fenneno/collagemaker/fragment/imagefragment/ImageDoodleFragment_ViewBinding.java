/*
 * Connects the doodle fragment to its inflated layout. Each id is looked up with findRequiredView,
 * checked with castView and stored in the matching fragment field. Clickable views also get a
 * DebouncingOnClickListener that forwards to the fragment's onViewClick, and those views are kept
 * here so their listeners can be removed later. unbind clears the target first, then nulls the
 * fragment's fields and detaches every stored listener; calling it again throws
 * IllegalStateException.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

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

public class ImageDoodleFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind. A null target marks the bindings as already cleared.
     */
    public ImageDoodleFragment target;

    /**
     * Views that carry listeners, held only so unbind can remove those listeners.
     */
    public View btnApplyView;
    public View paintWidthView;
    public View iconView;
    public View btnColorView;
    public View widthIcon1View, widthIcon2View, widthIcon3View, widthIcon4View, widthIcon5View;
    public View cancelView;

    public ImageDoodleFragment_ViewBinding(ImageDoodleFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent, and castView throws if the view has a
        // different type, so a layout missing any of these views fails at bind time. The quoted
        // strings name the field or method in that error.
        View view = Utils.findRequiredView(source, R.id.eh, "field 'mBtnApply' and method 'onViewClick'");
        target.mBtnApply = Utils.castView(view, R.id.eh, "field 'mBtnApply'", AppCompatImageView.class);
        btnApplyView = view;
        // Each listener captures the target fragment. It stays reachable until unbind() removes the
        // listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The width button goes to the x_ case of onViewClick, which picks between brush and
        // eraser based on the current selection.
        view = Utils.findRequiredView(source, R.id.x_, "field 'mPaintWidth' and method 'onViewClick'");
        target.mPaintWidth = Utils.castView(view, R.id.x_, "field 'mPaintWidth'", AppCompatImageView.class);
        paintWidthView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The brush/eraser icon goes to the k2 case, a plain toggle on mIsEraserMode.
        view = Utils.findRequiredView(source, R.id.k2, "field 'mIcon' and method 'onViewClick'");
        target.mIcon = Utils.castView(view, R.id.k2, "field 'mIcon'", AppCompatImageView.class);
        iconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // The color button goes to the x9 case, which shows the color bar.
        view = Utils.findRequiredView(source, R.id.x9, "field 'mBtnColor' and method 'onViewClick'");
        target.mBtnColor = Utils.castView(view, R.id.x9, "field 'mBtnColor'", ImageView.class);
        btnColorView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
        // These three views only receive field assignments. They get no click listener, so unbind() has
        // nothing to detach for them.
        target.mPreviewImage = Utils.castView(Utils.findRequiredView(source, R.id.xy, "field 'mPreviewImage'"), R.id.xy, "field 'mPreviewImage'", ImageView.class);
        target.mColorSelected = Utils.castView(Utils.findRequiredView(source, R.id.ig, "field 'mColorSelected'"), R.id.ig, "field 'mColorSelected'", LinearLayout.class);
        target.mColorBarView = Utils.castView(Utils.findRequiredView(source, R.id.ic, "field 'mColorBarView'"), R.id.ic, "field 'mColorBarView'", RelativeLayout.class);

        // All five width icons reach the same group of onViewClick cases, which pass the clicked
        // view to selectWidthIcon. The icon's position in the fragment's list then picks the
        // width.
        view = Utils.findRequiredView(source, R.id.aa8, "field 'mWidthIcon1' and method 'onViewClick'");
        target.mWidthIcon1 = Utils.castView(view, R.id.aa8, "field 'mWidthIcon1'", AppCompatImageView.class);
        widthIcon1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.aa9, "field 'mWidthIcon2' and method 'onViewClick'");
        target.mWidthIcon2 = Utils.castView(view, R.id.aa9, "field 'mWidthIcon2'", AppCompatImageView.class);
        widthIcon2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.aa_, "field 'mWidthIcon3' and method 'onViewClick'");
        target.mWidthIcon3 = Utils.castView(view, R.id.aa_, "field 'mWidthIcon3'", AppCompatImageView.class);
        widthIcon3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.aaa, "field 'mWidthIcon4' and method 'onViewClick'");
        target.mWidthIcon4 = Utils.castView(view, R.id.aaa, "field 'mWidthIcon4'", AppCompatImageView.class);
        widthIcon4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });


        view = Utils.findRequiredView(source, R.id.aab, "field 'mWidthIcon5' and method 'onViewClick'");
        target.mWidthIcon5 = Utils.castView(view, R.id.aab, "field 'mWidthIcon5'", AppCompatImageView.class);
        widthIcon5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });

        // mTvBrush and the color list are plain field bindings. Taps on color chips are handled by
        // RecyclerItemClickSupport in the fragment, not here.
        target.mTvBrush = Utils.castView(Utils.findRequiredView(source, R.id.a83, "field 'mTvBrush'"), R.id.a83, "field 'mTvBrush'", TextView.class);

        // recycleView
        target.mColorSelectorRv = Utils.castView(Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);

        // The cancel button has no field on the fragment. The view is kept only so unbind() can detach
        // its listener.
        view = Utils.findRequiredView(source, R.id.eq, "method 'onViewClick'");
        // Cancel reaches the eq case, which discards changes and then falls through to the apply
        // case that removes the fragment.
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // target is cleared before anything else, so a second call finds null and throws instead
        // of touching the views again.
        ImageDoodleFragment targetTwo = target;
        if (targetTwo == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;

        // Nulling the fields drops the fragment's references to these views. The undo bar fields
        // that the fragment looks up itself are not touched here.
        targetTwo.mBtnApply = null;
        targetTwo.mPaintWidth = null;
        targetTwo.mIcon = null;
        targetTwo.mBtnColor = null;
        targetTwo.mPreviewImage = null;
        targetTwo.mColorSelected = null;
        targetTwo.mColorBarView = null;

        targetTwo.mWidthIcon1 = null;
        targetTwo.mWidthIcon2 = null;
        targetTwo.mWidthIcon3 = null;
        targetTwo.mWidthIcon4 = null;
        targetTwo.mWidthIcon5 = null;

        targetTwo.mTvBrush = null;

        targetTwo.mColorSelectorRv = null;


        // The stored views are non-null at this point, because the constructor either sets each of
        // them or throws before binding finishes. Each one is detached and then cleared.
        btnApplyView.setOnClickListener(null);
        btnApplyView = null;
        paintWidthView.setOnClickListener(null);
        paintWidthView = null;
        iconView.setOnClickListener(null);
        iconView = null;
        btnColorView.setOnClickListener(null);
        btnColorView = null;

        widthIcon1View.setOnClickListener(null);
        widthIcon1View = null;

        widthIcon2View.setOnClickListener(null);
        widthIcon2View = null;

        widthIcon3View.setOnClickListener(null);
        widthIcon3View = null;

        widthIcon4View.setOnClickListener(null);
        widthIcon4View = null;

        widthIcon5View.setOnClickListener(null);
        widthIcon5View = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
