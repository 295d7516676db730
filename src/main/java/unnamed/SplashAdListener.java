package unnamed;

import com.fenneno.collagemaker.activity.MainActivity;

/**
 * The home screen's splash ad: shown as soon as it is loaded (the timeout is then cancelled);
 * when it fails or is closed the splash goes away, a failed ad only once the animation is over.
 */
public class SplashAdListener implements FullScreenAdManager.AdListener {
    public final MainActivity activity;

    public SplashAdListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(AdPlacement adPlacement) {
        if (adPlacement != AdPlacement.Splash || !activity.splashAdShowing || activity.isFinishing()) {
            return;
        }
        activity.mSplashView.removeCallbacks(activity.splashTimeoutRunnable);
        if (!FullScreenAdManager.INSTANCE.show(activity, AdPlacement.Splash)) {
            activity.splashAdShowing = false;
            activity.hideSplash();
        }
    }

    @Override
    public void onAdFailed(AdPlacement adPlacement) {
        if (adPlacement != AdPlacement.Splash) {
            return;
        }
        activity.mSplashView.removeCallbacks(activity.splashTimeoutRunnable);
        activity.splashAdShowing = false;
        if (!activity.mLottieView.isAnimating()) {
            activity.hideSplash();
        }
    }

    @Override
    public void onAdClosed(AdPlacement adPlacement) {
        if (adPlacement != AdPlacement.Splash) {
            return;
        }
        activity.splashAdShowing = false;
        activity.hideSplash();
    }
}
