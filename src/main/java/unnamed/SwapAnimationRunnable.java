package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Posted when a grid cell is lifted for swapping: the see-through copy grows a little, so the
 * user sees the cell come off the grid, and both layers are redrawn on every step.
 */
public final class SwapAnimationRunnable implements Runnable {
    public final View containerView;
    public final View anchorView;
    public final GridImageItem swapItem;
    public final SwapOverlayItem overlay;

    public SwapAnimationRunnable(View containerView, View anchorView, GridImageItem swapItem, SwapOverlayItem overlay) {
        this.containerView = containerView;
        this.anchorView = anchorView;
        this.swapItem = swapItem;
        this.overlay = overlay;
    }

    @Override
    public void run() {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, overlay.liftScale);
        animator.setDuration(150L);
        animator.addUpdateListener(animation -> {
            overlay.overlayScale = (float) animation.getAnimatedValue();
            anchorView.invalidate();
            containerView.invalidate();
        });
        animator.start();
    }
}
