/*
 * Ignores the start and repeat callbacks and, once the animation ends, sets the view it was built
 * with to GONE, so the view is hidden and takes no layout space.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view once its slide-out animation has ended.
 */
public class AnimationEndListener implements Animation.AnimationListener {
    public final View view;

    public AnimationEndListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
