/*
 * Animator listener that, when a tab indicator animation ends, copies the animated value into the
 * enclosing TabIndicatorState's x and resets its y to 0. The start and cancel callbacks only check
 * that the target's state is non-null. The target must be a TabViewHolder whose state is an
 * IndicatorAnimState, or the end callback fails with a ClassCastException.
 */
package com.fenneno.collagemaker.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.fenneno.collagemaker.view.AnimatorCompat.AnimatorBase.TabIndicatorTarget;
import com.fenneno.collagemaker.view.CustomTabLayout.TabIndicatorState;
import com.fenneno.collagemaker.view.CustomTabLayout.TabIndicatorState.IndicatorAnimState;

import java.util.Objects;

public class TabIndicatorAnimListener extends AnimatorListenerAdapter {
    public final TabIndicatorTarget target;


    /**
     * The animator argument is accepted but not stored; only the target is kept.
     */
    public TabIndicatorAnimListener(TabIndicatorAnimator animator, TabIndicatorTarget target) {
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Objects.requireNonNull(((TabViewHolder) target).state);
    }
    @Override
    public void onAnimationCancel(Animator animation) {
        Objects.requireNonNull(((TabViewHolder) target).state);
    }
    @Override
    public void onAnimationEnd(Animator animation) {
        IndicatorAnimState animState = (IndicatorAnimState) ((TabViewHolder) target).state;
        // this$1 is the TabIndicatorState that owns this animation state, so the result is written
        // back to the shared indicator.
        TabIndicatorState indicatorState = animState.this$1;
        indicatorState.x = animState.value;
        indicatorState.y = 0F;
    }

}
