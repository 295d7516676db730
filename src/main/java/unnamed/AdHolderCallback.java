package unnamed;

import android.content.Context;

/**
 * FullScreenAdManager's callback for one placement's load: a loaded ad is reported to the
 * manager's listener; a failed one frees the placement (so a later load may try again), is
 * reported, and is retried after the fail interval when the config asks for it.
 */
public final class AdHolderCallback implements FullScreenAdCallback {
    public final AdPlacement type;
    public final FullScreenAdManager.AdHolder adHolder;

    public AdHolderCallback(AdPlacement type, FullScreenAdManager.AdHolder adHolder) {
        this.type = type;
        this.adHolder = adHolder;
    }

    @Override
    public void onAdLoaded(Context context) {
        AppGlobals.INSTANCE.log("FullAd", "onAdLoaded, type = " + type);
        FullScreenAdManager.AdListener listener = FullScreenAdManager.listener;
        if (listener != null) {
            listener.onAdLoaded(type);
        }
    }

    @Override
    public void onError(AdError error) {
        AppGlobals.INSTANCE.log("FullAd", "onAdLoadFailed, type = " + type + ", " + error);
        FullScreenAdManager.loadedAds.remove(type);
        FullScreenAdLoader loader = adHolder.adLoader;
        if (loader != null) {
            loader.destroy(AppHelper.currentActivity);
        }
        FullScreenAdManager.AdListener listener = FullScreenAdManager.listener;
        if (listener != null) {
            listener.onAdFailed(type);
        }
        if (FullScreenAdManager.autoRequestAfterFail && !FullScreenAdManager.isPaused) {
            int interval = type == AdPlacement.OnlyH || type == AdPlacement.OnlyH2
                    ? FullScreenAdManager.failRefreshIntervalOnlyH : FullScreenAdManager.failRefreshInterval;
            FullScreenAdManager.handler.removeMessages(type.ordinal());
            FullScreenAdManager.handler.sendEmptyMessageDelayed(type.ordinal(), interval);
        }
    }
}
