/*
 * Binds BorderFragment's radius row, the two seek bars and their level labels by ID. No listeners
 * are set, because the fragment attaches its own seek bar listeners in onViewCreated after
 * refreshing their progress. unbind nulls the five fields and may run only once.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class BorderFragment_ViewBinding implements Unbinder {
    public BorderFragment target;

    public BorderFragment_ViewBinding(BorderFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the ID is absent from the inflated layout, and castView
        // throws when the view is not the stated type.
        view = Utils.findRequiredView(source, R.id.f0, "field 'mBorderLevel'");
        target.mBorderLevel = Utils.castView(view, R.id.f0, "field 'mBorderLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.dn, "field 'mBorderSeekbar'");
        target.mBorderSeekbar = Utils.castView(view, R.id.dn, "field 'mBorderSeekbar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.a2i, "field 'mSpaceLevel'");
        target.mSpaceLevel = Utils.castView(view, R.id.a2i, "field 'mSpaceLevel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a2h, "field 'mSpaceSeekbar'");
        target.mSpaceSeekbar = Utils.castView(view, R.id.a2h, "field 'mSpaceSeekbar'", SeekBar.class);
        view = Utils.findRequiredView(source, R.id.dm, "field 'mBorderLayout'");
        target.mBorderLayout = Utils.castView(view, R.id.dm, "field 'mBorderLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        BorderFragment target = this.target;
        // A second unbind throws IllegalStateException, because target was cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mBorderLevel = null;
            target.mBorderSeekbar = null;
            target.mSpaceLevel = null;
            target.mSpaceSeekbar = null;
            target.mBorderLayout = null;
        }
    }
}
