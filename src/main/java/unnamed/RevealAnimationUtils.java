package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/**
 * Circular reveal of the free-style panels: a panel grows out of the tapped point when it opens,
 * and shrinks back into it before the fragment is removed.
 */
public class RevealAnimationUtils {
    public static final long DURATION = 300L;

    /**
     * Grows the view from (centreX, centreY) up to radius once it is laid out. A view that is
     * already detached is left as it is.
     */
    public static void showWithReveal(final View view, final int centreX, final int centreY, final int radius) {
        if (view == null) {
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                v.removeOnLayoutChangeListener(this);
                if (!v.isAttachedToWindow()) {
                    return;
                }
                Animator animator = ViewAnimationUtils.createCircularReveal(v, centreX, centreY, 0.0F, radius);
                animator.setDuration(DURATION);
                animator.start();
            }
        });
    }

    /**
     * Shrinks the fragment's view into (centreX, centreY) and then removes the fragment. Without a
     * view that can be animated the fragment is removed at once.
     */
    public static void removeWithReveal(final AppCompatActivity activity, final Fragment fragment, int centreX, int centreY) {
        final View view = fragment.getView();
        if (view == null || !view.isAttachedToWindow()) {
            FragmentFactory.removeFragment(activity, fragment.getClass());
            return;
        }
        float radius = (float) Math.hypot(view.getWidth(), view.getHeight());
        Animator animator = ViewAnimationUtils.createCircularReveal(view, centreX, centreY, radius, 0.0F);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                FragmentFactory.removeFragment(activity, fragment.getClass());
            }
        });
        animator.start();
    }
}
