/*
 * Binds the six border and spacing views of a FreeBorderFragment to their fields and releases them
 * again. The constructor looks up each id in the inflated source view and casts it to the field's
 * widget type. unbind drops the target reference and nulls every field.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

/**
 * View binding for {@link FreeBorderFragment}.
 */
public class FreeBorderFragment_ViewBinding implements Unbinder {
    public FreeBorderFragment target;

    /**
     * findRequiredView and castView throw if an id is absent or its view has another type, so a
     * layout mismatch fails here instead of leaving a null field for the fragment to trip over
     * later.
     */
    public FreeBorderFragment_ViewBinding(FreeBorderFragment target, View source) {
        this.target = target;

        target.mBorderLevel = Utils.castView(Utils.findRequiredView(source, 2131230882, "field 'mBorderLevel'"), 2131230882, "field 'mBorderLevel'", TextView.class);
        target.mBorderSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.dn, "field 'mBorderSeekbar'"), R.id.dn, "field 'mBorderSeekbar'", SeekBar.class);
        target.mSpaceLevel = Utils.castView(Utils.findRequiredView(source, R.id.a2i, "field 'mSpaceLevel'"), R.id.a2i, "field 'mSpaceLevel'", TextView.class);
        target.mSpaceSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.a2h, "field 'mSpaceSeekbar'"), R.id.a2h, "field 'mSpaceSeekbar'", SeekBar.class);
        target.mBorderLayout = Utils.castView(Utils.findRequiredView(source, R.id.dm, "field 'mBorderLayout'"), R.id.dm, "field 'mBorderLayout'", LinearLayout.class);
        target.mSpaceIcon = Utils.castView(Utils.findRequiredView(source, R.id.a2g, "field 'mSpaceIcon'"), R.id.a2g, "field 'mSpaceIcon'", AppCompatImageView.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and this.target is cleared before the fields, so a
        // second unbind call throws instead of silently repeating.
        FreeBorderFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBorderLevel = null;
            target.mBorderSeekbar = null;
            target.mSpaceLevel = null;
            target.mSpaceSeekbar = null;
            target.mBorderLayout = null;
            target.mSpaceIcon = null;
        }
    }
}
