package unnamed;

import android.animation.Animator;

import com.fenneno.collagemaker.activity.MainActivity;

/**
 * The home screen's splash animation: when it ends, the splash goes away unless a splash ad is
 * still being waited for or shown (the ad listener and the timeout take it away then).
 */
public class SplashAnimListener implements Animator.AnimatorListener {
    public final MainActivity activity;

    public SplashAnimListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!activity.splashAdShowing) {
            activity.hideSplash();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
