/*
 * Shows the owner's action mode popup with gravity 55 (Gravity.TOP with FILL_HORIZONTAL) and makes
 * its view visible. When the owner allows animation, the view starts at alpha 0 and fades to 1.
 * The listener makes the view visible when the fade starts, then sets alpha to 1 and clears the
 * owner's stored animation when it ends. Otherwise the view is shown fully opaque at once.
 */
package unnamed;

import android.view.View;

public class PopupShowRunnable implements Runnable {
    public final ActionModeDelegate owner;

    public PopupShowRunnable(ActionModeDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.actionModePopup.showAtLocation(owner.actionModeView, 55, 0, 0);
        // Ends any fade still in progress before a new one is stored in owner.fadeAnimation.
        owner.endFadeAnimation();
        if (owner.shouldAnimateActionModeView()) {
            owner.actionModeView.setAlpha(0.0f);
            PropertyAnimator animator = DragCompat.animate(owner.actionModeView);
            animator.alpha(1.0f);
            owner.fadeAnimation = animator;
            PropertyAnimator dragAnimatorCompat = owner.fadeAnimation;
            CompatHelper dragAnimatorListenerCompat = new CompatHelper() {
                @Override
                public void onAnimationEnd(View view) {
                    owner.actionModeView.setAlpha(1.0f);
                    owner.fadeAnimation.setListener(null);
                    owner.fadeAnimation = null;
                }

                @Override
                public void onAnimationStart(View view) {
                    owner.actionModeView.setVisibility(View.VISIBLE);
                }
            };
            View view = dragAnimatorCompat.viewRef.get();
            // The listener is attached only while the animator still holds its view; if the
            // reference is empty, no listener is set.
            if (view != null) dragAnimatorCompat.setListenerInternal(view, dragAnimatorListenerCompat);
        } else {
            owner.actionModeView.setAlpha(1.0f);
            owner.actionModeView.setVisibility(View.VISIBLE);
        }
    }
}
