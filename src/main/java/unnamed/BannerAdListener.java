/*
 * Handles banner ad load results by updating the static state shared in BannerAdManager. A failure
 * clears the banner and, if auto-retry is on, queues a retry message on the manager's handler
 * after failRefreshInterval. A successful load with a non-null view resets the display timers,
 * caches and attaches the view, and logs the load time. That time is measured from the timestamp
 * given to the constructor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

public final class BannerAdListener implements AdListener {
    /**
     * Wall-clock milliseconds taken when the load was started; onAdLoaded subtracts it from the
     * load timestamp.
     */
    public final long loadStartTime;

    public BannerAdListener(long loadStartTime) {
        this.loadStartTime = loadStartTime;
    }

    @Override
    public void onAdClicked(Context context, ResourceEntry resource) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppGlobals.INSTANCE.log("BannerAd", "onAdClick");
    }

    @Override
    public void onAdLoadFailed(AdError error) {
        AppGlobals.INSTANCE.log("BannerAd", Intrinsics.stringPlus("onAdLoadFailed : ", error));
        BannerAdManager.bannerAd = null;
        // Any pending message 100 is removed first, so repeated failures leave at most one retry
        // queued instead of stacking them.
        BannerAdManager.handler.removeMessages(100);
        if (BannerAdManager.autoRequestAfterFail) {
            BannerAdManager.handler.sendEmptyMessageDelayed(100, BannerAdManager.failRefreshInterval);
        }
    }

    @Override
    public void onAdLoaded(Context context, View view, ResourceEntry resource) {
        Intrinsics.checkNotNullParameter(context, "context");
        AppGlobals.INSTANCE.log("BannerAd", "onAdLoad");
        // A load callback without a view only logs; the shared state and any cached ad stay as
        // they were.
        if (view == null) {
            CollatorUtil.log("Banner: view = null");
            AppGlobals.INSTANCE.log("BannerAd", "onAdLoad but view = null !!!");
            return;
        }

        // The timers are reset before attach, so the new ad's display accounting starts from zero.
        BannerAdManager.resumeTimestamp = 0L;
        BannerAdManager.shownDuration = 0L;
        BannerAdManager.loadTimestamp = System.currentTimeMillis();
        BannerAdManager.cachedAd = view;
        BannerAdManager.INSTANCE.attach(view, true);

        CollatorUtil.log("Banner");

        // For example, a start at 1000 and a load at 1750 gives 750 ms logged as BannerAdLoadTime.
        long loadDuration = BannerAdManager.loadTimestamp - loadStartTime;
        CollatorUtil.logTiming(AppHelper.applicationContext, "BannerAdLoadTime", loadDuration);
    }
}
