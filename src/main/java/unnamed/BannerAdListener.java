package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

/**
 * Handles banner load results by updating BannerAdManager's shared static state. loadStartTime is
 * taken per request so the load duration can be measured.
 */
public final class BannerAdListener implements AdListener {
    public final long loadStartTime;

    public BannerAdListener(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void onAdClicked(Context context, ResourceCompat2 resource) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppFlags.instance.log("BannerAd", "onAdClick");
    }

    @Override
    public void onAdLoadFailed(AdError error) {
        AppFlags.instance.log("BannerAd", Intrinsics.stringPlus("onAdLoadFailed : ", error));
        // A failure clears the current ad and drops any pending message 100 before the retry is
        // queued, so at most one retry is pending. A retry is queued only when
        // autoRequestAfterFail is set.
        BannerAdManager.currentAd = null;
        BannerAdManager.refreshHandler.removeMessages(100);
        if (BannerAdManager.autoRequestAfterFail) {
            BannerAdManager.refreshHandler.sendEmptyMessageDelayed(100, BannerAdManager.failRefreshInterval);
        }
    }

    @Override
    public void onAdLoaded(Context context, View view, ResourceCompat2 resource) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppFlags.instance.log("BannerAd", "onAdLoad");
        // A load that reports no view is logged and ignored, and manager state is left as it was.
        if (view == null) {
            CollatorUtil.log("Banner: view = null");
            AppFlags.instance.log("BannerAd", "onAdLoad but view = null !!!");
            return;
        }

        BannerAdManager.startTime = 0L;
        BannerAdManager.elapsedTime = 0L;
        BannerAdManager.loadedTime = System.currentTimeMillis();
        BannerAdManager.bannerView = view;
        BannerAdManager.instance.showAd(view, true);

        CollatorUtil.log("Banner");

        // This is only a duration if loadStartTime came from System.currentTimeMillis. For
        // example, a start at 5000 and a load at 5300 give 300 ms.
        long loadDuration = BannerAdManager.loadedTime - loadStartTime;
        CollatorUtil.logTiming(AppHelper.applicationContext, "BannerAdLoadTime", loadDuration);
    }
}
