/*
 * Hides a separate hint target view once and can record that in preferences. The constructor reads
 * a layout resource id from XML attributes, which setLayoutResource can replace. dismiss sets
 * dismissed, writes true under prefKey through PhotoPrefs when a key is set, cancels animator, and
 * hides hintTarget.
 */
package com.fenneno.collagemaker.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.PhotoPrefs;

public class NewFeatureHintView extends View {

    public boolean dismissed;
    public View hintTarget;
    public OnHintClickListener clickListener;
    public ViewGroup container;
    public ObjectAnimator animator;
    public int layoutResId;
    public String prefKey;

    public interface OnHintClickListener {
        /**
         * 点击事件
         */
        void onHintClick(View target);
    }

    public NewFeatureHintView(final Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        DensityUtils.toPixels(context, 20.0F);

        // XML
        final TypedArray a = context.obtainStyledAttributes(attrs, AnalyticsHelper.ATTRS_GROUP_D);
        layoutResId = a.getResourceId(0, 0);
        a.recycle();
    }

    /**
     * 隐藏
     */
    public void dismiss() {
        // Only the first call acts, and only when hintTarget is set; without a target, dismissed
        // stays false, so a later call can still act.
        if (!dismissed && hintTarget != null) {
            dismissed = true;
            // The flag is stored only for a non-empty key; apply() writes it to disk
            // asynchronously.
            if (!TextUtils.isEmpty(prefKey)) {
                PhotoPrefs.getPreferences(getContext()).edit()
                        .putBoolean(prefKey, dismissed)
                        .apply();
            }
            if (animator != null) {
                animator.cancel();
            }
            // hintTarget is hidden, not this view.
            hintTarget.setVisibility(View.GONE);
        }
    }

    /**
     * This replaces the layout id read from XML in the constructor.
     */
    public void setLayoutResource(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    public void setOnHintClickListener(OnHintClickListener listener) {
        this.clickListener = listener;
    }

}
