/*
 * Binds the views of an ImageTextFragment layout to the fragment's fields and sends clicks on
 * seven buttons to the fragment's single onClick method. The constructor looks up each view by
 * resource id inside the given source view and casts it to the field's type. For each clickable
 * button it also keeps the view in a field of this binding and attaches a debouncing listener.
 * unbind undoes this: it clears the target reference and every bound field, then detaches the
 * listeners and drops the kept views. Because unbind nulls target first, it can run only once per
 * binding, and a second call throws.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import cn.dreamtobe.kpswitch.widget.KPSwitchFSPanelFrameLayout;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageTextFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; unbind sets this to null, and that null is what marks the
     * binding as cleared.
     */
    public ImageTextFragment target;
    /**
     * The seven button views kept in this binding let unbind remove their click listeners after
     * the fragment's own fields have been nulled.
     */
    public View applyButtonView;
    public View keyboardButtonView;
    public View fontColorButtonView;
    public View fontButtonView;
    public View snapButtonView;
    public View highLightButtonView;
    public View backgroundButtonView;

    public ImageTextFragment_ViewBinding(final ImageTextFragment target, View source) {
        this.target = target;
        // findRequiredView throws with this description text if R.id.eh is not found under source,
        // so a layout without the button fails at bind time instead of leaving a null field.
        View viewFindRequiredView = Utils.findRequiredView(source, R.id.eh, "field 'mBtnApply' and method 'onClick'");
        // castView throws if the found view is not an AppCompatImageView, so the field's declared
        // type must match the layout.
        target.mBtnApply = Utils.castView(viewFindRequiredView, R.id.eh, "field 'mBtnApply'", AppCompatImageView.class);
        this.applyButtonView = viewFindRequiredView;
        // Each anonymous listener captures target and forwards to the same target.onClick, so the
        // fragment must tell the buttons apart from the view it receives.
        viewFindRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView2 = Utils.findRequiredView(source, R.id.fk, "field 'mBtnKeyboard' and method 'onClick'");
        target.mBtnKeyboard = Utils.castView(viewFindRequiredView2, R.id.fk, "field 'mBtnKeyboard'", AppCompatImageView.class);
        this.keyboardButtonView = viewFindRequiredView2;
        viewFindRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView3 = Utils.findRequiredView(source, R.id.fb, "field 'mBtnFontColor' and method 'onClick'");
        target.mBtnFontColor = Utils.castView(viewFindRequiredView3, R.id.fb, "field 'mBtnFontColor'", AppCompatImageView.class);
        this.fontColorButtonView = viewFindRequiredView3;
        viewFindRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView4 = Utils.findRequiredView(source, R.id.fa, "field 'mBtnFont' and method 'onClick'");
        target.mBtnFont = Utils.castView(viewFindRequiredView4, R.id.fa, "field 'mBtnFont'", AppCompatImageView.class);
        this.fontButtonView = viewFindRequiredView4;
        viewFindRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView5 = Utils.findRequiredView(source, R.id.gg, "field 'mBtnSnap' and method 'onClick'");
        target.mBtnSnap = Utils.castView(viewFindRequiredView5, R.id.gg, "field 'mBtnSnap'", AppCompatImageView.class);
        this.snapButtonView = viewFindRequiredView5;
        viewFindRequiredView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        View viewFindRequiredView6 = Utils.findRequiredView(source, R.id.fg, "field 'mBtnHighLight' and method 'onClick'");
        target.mBtnHighLight = Utils.castView(viewFindRequiredView6, R.id.fg, "field 'mBtnHighLight'", AppCompatImageView.class);
        this.highLightButtonView = viewFindRequiredView6;
        viewFindRequiredView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        // These containers are bound as fields only, with no click handling, so the binding keeps
        // no extra reference to them.
        target.mTextLayout = Utils.castView(Utils.findRequiredView(source, R.id.a5q, "field 'mTextLayout'"), R.id.a5q, "field 'mTextLayout'", ViewGroup.class);
        target.mTextTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.a5t, "field 'mTextTabLayout'"), R.id.a5t, "field 'mTextTabLayout'", ViewGroup.class);
        // The bottom child panel must be a KPSwitchFSPanelFrameLayout under R.id.dq or castView
        // throws.
        target.mBottomChildLayout = Utils.castView(Utils.findRequiredView(source, R.id.dq, "field 'mBottomChildLayout'"), R.id.dq, "field 'mBottomChildLayout'", KPSwitchFSPanelFrameLayout.class);
        View viewFindRequiredView7 = Utils.findRequiredView(source, R.id.ek, "field 'mBtnBackground' and method 'onClick'");
        target.mBtnBackground = Utils.castView(viewFindRequiredView7, R.id.ek, "field 'mBtnBackground'", AppCompatImageView.class);
        this.backgroundButtonView = viewFindRequiredView7;
        viewFindRequiredView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override // unnamed.ViewClickListener
            public void doClick(View dialog) {
                target.onClick(dialog);
            }
        });
        // Space, TextView and HorizontalScrollView fields follow the same required lookup and type
        // check as the buttons.
        target.mSpace = Utils.castView(Utils.findRequiredView(source, R.id.a28, "field 'mSpace'"), R.id.a28, "field 'mSpace'", Space.class);
        target.mNewMakerLight = Utils.castView(Utils.findRequiredView(source, R.id.w9, "field 'mNewMakerLight'"), R.id.w9, "field 'mNewMakerLight'", TextView.class);
        target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.a0f, "field 'mScrollView'"), R.id.a0f, "field 'mScrollView'", HorizontalScrollView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        // Reading target once into a local gives the null check and the clearing steps the same
        // reference.
        ImageTextFragment target = this.target;
        // A second unbind finds target already null and throws, so callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Bound fields are nulled so the fragment keeps no view references once its view is gone.
        target.mBtnApply = null;
        target.mBtnKeyboard = null;
        target.mBtnFontColor = null;
        target.mBtnFont = null;
        target.mBtnSnap = null;
        target.mBtnHighLight = null;
        target.mTextLayout = null;
        target.mTextTabLayout = null;
        target.mBottomChildLayout = null;
        target.mBtnBackground = null;
        target.mSpace = null;
        target.mNewMakerLight = null;
        target.mScrollView = null;
        // Listeners are detached before the views are dropped; each listener holds the fragment,
        // so leaving one on a view would keep the fragment reachable from that view.
        this.applyButtonView.setOnClickListener(null);
        this.applyButtonView = null;
        this.keyboardButtonView.setOnClickListener(null);
        this.keyboardButtonView = null;
        this.fontColorButtonView.setOnClickListener(null);
        this.fontColorButtonView = null;
        this.fontButtonView.setOnClickListener(null);
        this.fontButtonView = null;
        this.snapButtonView.setOnClickListener(null);
        this.snapButtonView = null;
        this.highLightButtonView.setOnClickListener(null);
        this.highLightButtonView = null;
        this.backgroundButtonView.setOnClickListener(null);
        this.backgroundButtonView = null;
    }
}
