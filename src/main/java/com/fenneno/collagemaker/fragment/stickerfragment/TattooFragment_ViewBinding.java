/*
 * Binds TattooFragment's view pager, apply button and page indicator by id, failing at once if any
 * view is missing or has the wrong type. No click listeners are attached here, so unbind only sets
 * the three fields to null and clears target.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.HorizontalTabPageIndicator;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class TattooFragment_ViewBinding implements Unbinder {
    public TattooFragment target;

    public TattooFragment_ViewBinding(TattooFragment t, View source) {
        this.target = t;
        t.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.a_y, "field 'mViewPager'"), R.id.a_y, "field 'mViewPager'", ViewPager.class);
        t.mBtnApply = Utils.castView(Utils.findRequiredView(source, R.id.eh, "field 'mBtnApply'"), R.id.eh, "field 'mBtnApply'", AppCompatImageButton.class);
        t.mPageIndicator = Utils.castView(Utils.findRequiredView(source, R.id.x5, "field 'mPageIndicator'"), R.id.x5, "field 'mPageIndicator'", HorizontalTabPageIndicator.class);
    }

    @Override
    public void unbind() {
        TattooFragment t = this.target;
        if (null == t) {
            // Reached when unbind is called a second time, after target has already been cleared.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mViewPager = null;
            t.mBtnApply = null;
            t.mPageIndicator = null;
        }
    }
}
