/*
 * AnimatorBase subclass that owns a single ValueAnimator, created once in the constructor and
 * exposed as a final field.
 */
package com.fenneno.collagemaker.view;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;

import com.fenneno.collagemaker.view.AnimatorCompat.AnimatorBase;

@TargetApi(12)
public class TabIndicatorAnimator extends AnimatorBase {
    public final ValueAnimator animator;

    public TabIndicatorAnimator() {
        this.animator = new ValueAnimator();
    }
}
