package unnamed;

import com.fenneno.collagemaker.activity.MainActivity;

/**
 * The splash ad did not load in time (remote AD_splashTimeout): it is no longer waited for, and
 * the splash goes away once its animation is over. The int picks the action; 0 is the only one.
 */
public class SplashTimeoutRunnable implements Runnable {
    public final MainActivity activity;
    public final int action;

    public SplashTimeoutRunnable(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 0) {
            activity.splashAdShowing = false;
            FullScreenAdManager.listener = null;
            if (!activity.mLottieView.isAnimating()) {
                activity.hideSplash();
            }
        }
    }
}
