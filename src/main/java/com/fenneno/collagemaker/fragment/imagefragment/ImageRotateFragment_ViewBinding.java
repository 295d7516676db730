/*
 * Binds ImageRotateFragment's scale bar, zoom buttons, rotate label and title, and routes seven
 * clickable views to the fragment's single onClick, which tells them apart by view id. Each
 * clickable view is kept in a field so unbind can detach its listener. unbind also clears the
 * fragment's bound fields, and calling it twice throws.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.RotateScaleBar;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageRotateFragment_ViewBinding implements Unbinder {
    /**
     * Fragment receiving the bound views and clicks; null after unbind, which is how a repeated
     * unbind is detected.
     */
    public ImageRotateFragment target;

    /**
     * Each field holds one clickable view found in the constructor; the fragment's onClick decides
     * the action from the view id, not from these names.
     */
    public View titleButton;
    public View rotate90Button;
    public View scaleUpButton;
    public View scaleDownButton;
    public View flipButton;
    public View confirmButton;
    public View resetButton;

    /**
     * Every view is looked up as required and typed fields are cast, so a missing id or wrong view
     * type fails while binding. All listeners are debounced, so rapid repeated taps reach onClick
     * once.
     */
    public ImageRotateFragment_ViewBinding(final ImageRotateFragment target, View source) {
        this.target = target;

        target.mRotateScaleBar = Utils.castView(Utils.findRequiredView(source, R.id.zz, "field 'mRotateScaleBar'"), R.id.zz, "field 'mRotateScaleBar'", RotateScaleBar.class);
        target.mBtnZoomIn = Utils.castView(Utils.findRequiredView(source, R.id.h3, "field 'mBtnZoomIn'"), R.id.h3, "field 'mBtnZoomIn'", AppCompatImageView.class);
        target.mBtnZoomOut = Utils.castView(Utils.findRequiredView(source, R.id.h4, "field 'mBtnZoomOut'"), R.id.h4, "field 'mBtnZoomOut'", AppCompatImageView.class);
        target.mTvRotate90 = Utils.castView(Utils.findRequiredView(source, R.id.a9r, "field 'mTvRotate90'"), R.id.a9r, "field 'mTvRotate90'", TextView.class);
        // The title is both a bound TextView and a click target; a tap resets the rotation to 0°.
        View titleView = Utils.findRequiredView(source, R.id.a6e, "field 'mTitle' and method 'onClick'");
        target.mTitle = Utils.castView(titleView, R.id.a6e, "field 'mTitle'", TextView.class);
        titleButton = titleView;
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View rotate90View;
        // onClick handles id g9 by rotating 90 degrees.
        rotate90View = Utils.findRequiredView(source, R.id.g9, "method 'onClick'");
        rotate90Button = rotate90View;
        rotate90View.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View scaleUpView;
        // onClick scales by 1.05 for id te and by 0.952381 for id tf.
        scaleUpView = Utils.findRequiredView(source, R.id.te, "method 'onClick'");
        scaleUpButton = scaleUpView;
        scaleUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View scaleDownView;
        scaleDownView = Utils.findRequiredView(source, R.id.tf, "method 'onClick'");
        scaleDownButton = scaleDownView;
        scaleDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View flipView;
        // onClick handles id h1 as a vertical flip.
        flipView = Utils.findRequiredView(source, R.id.h1, "method 'onClick'");
        flipButton = flipView;
        flipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View confirmView;
        // onClick handles id fi as a horizontal flip.
        confirmView = Utils.findRequiredView(source, R.id.fi, "method 'onClick'");
        confirmButton = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });

        View resetView;
        // onClick handles id g5 by resetting the rotation and refreshing the zoom buttons.
        resetView = Utils.findRequiredView(source, R.id.g5, "method 'onClick'");
        resetButton = resetView;
        resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            ImageRotateFragment bound = target;
            target = null;
            bound.mRotateScaleBar = null;
            bound.mBtnZoomIn = null;
            bound.mBtnZoomOut = null;
            bound.mTvRotate90 = null;
            bound.mTitle = null;
            titleButton.setOnClickListener((View.OnClickListener) null);
            titleButton = null;
            rotate90Button.setOnClickListener((View.OnClickListener) null);
            rotate90Button = null;
            scaleUpButton.setOnClickListener((View.OnClickListener) null);
            scaleUpButton = null;
            scaleDownButton.setOnClickListener((View.OnClickListener) null);
            scaleDownButton = null;
            flipButton.setOnClickListener((View.OnClickListener) null);
            flipButton = null;
            confirmButton.setOnClickListener((View.OnClickListener) null);
            confirmButton = null;
            resetButton.setOnClickListener((View.OnClickListener) null);
            resetButton = null;
        }
    }
}
