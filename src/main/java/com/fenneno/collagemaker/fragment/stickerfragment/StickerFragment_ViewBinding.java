/*
 * Binds StickerFragment's tab layout, page indicator, store button, apply button and view pager by
 * id. The store and apply buttons both call onClickBtnApply through debouncing listeners. Their
 * views are kept in this binding's fields so that unbind can detach those listeners after setting
 * the target's fields to null. A second unbind throws because target is already null.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.HorizontalTabPageIndicator;
import com.fenneno.collagemaker.view.NoScrollViewPager;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StickerFragment_ViewBinding implements Unbinder {
    public StickerFragment target;
    public View btnStoreView;
    public View applyButtonView;

    public StickerFragment_ViewBinding(StickerFragment t, View source) {
        this.target = t;
        t.mTopTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.a6x, "field 'mTopTabLayout'"), R.id.a6x, "field 'mTopTabLayout'", ViewGroup.class);
        t.mPageIndicator = Utils.castView(Utils.findRequiredView(source, R.id.x5, "field 'mPageIndicator'"), R.id.x5, "field 'mPageIndicator'", HorizontalTabPageIndicator.class);
        // The store button routes to onClickBtnApply, the same handler as the apply button, so
        // that method receives the clicked view and must tell the two apart.
        View btnStoreViewTemp = Utils.findRequiredView(source, R.id.go, "field 'btnStore' and method 'onClickBtnApply'");
        t.btnStore = Utils.castView(btnStoreViewTemp, R.id.go, "field 'btnStore'", AppCompatImageView.class);
        this.btnStoreView = btnStoreViewTemp;
        // DebouncingOnClickListener runs doClick in place of a plain onClick, passing the view
        // that was clicked.
        btnStoreViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                t.onClickBtnApply(clicked);
            }
        });
        View btnApplyViewTemp = Utils.findRequiredView(source, R.id.eh, "field 'mBtnApply' and method 'onClickBtnApply'");
        t.mBtnApply = Utils.castView(btnApplyViewTemp, R.id.eh, "field 'mBtnApply'", AppCompatImageButton.class);
        this.applyButtonView = btnApplyViewTemp;
        btnApplyViewTemp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                t.onClickBtnApply(clicked);
            }
        });
        t.mViewPager = Utils.castView(Utils.findRequiredView(source, R.id.a_y, "field 'mViewPager'"), R.id.a_y, "field 'mViewPager'", NoScrollViewPager.class);
    }

    @Override
    public void unbind() {
        StickerFragment t = this.target;
        if (null == t) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            t.mTopTabLayout = null;
            t.mPageIndicator = null;
            t.btnStore = null;
            t.mBtnApply = null;
            t.mViewPager = null;
            // Listeners are removed through the saved views, because the target's fields were set
            // to null just above.
            this.btnStoreView.setOnClickListener(null);
            this.btnStoreView = null;
            this.applyButtonView.setOnClickListener(null);
            this.applyButtonView = null;
        }
    }
}
