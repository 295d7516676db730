// Stand-in for the ad SDK's banner loader, which no registry serves. It has no ad network: every
// request ends in a no-fill error, posted to the main thread as a real load would report it.
// Only the members the app uses are here.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class BannerAd {
    public Activity activity;
    public boolean isClickLimit;
    public String tag;
    public int index;
    public AdListener callback;
    public AdRequestList adBeans;
    /** The view loader of a shown banner; null while none is loaded. */
    public BannerAdLoader loader;

    /** The next request of the list, or null when all were tried. */
    public ResourceEntry nextAd() {
        if (adBeans == null || index >= adBeans.size()) {
            return null;
        }
        return adBeans.get(index++);
    }

    public void load(final ResourceEntry request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener target = callback;
                if (target != null) {
                    target.onAdLoadFailed(new AdError("no fill: " + (request == null ? "no request" : request.label)));
                }
            }
        });
    }

    public void destroy(Context context) {
        callback = null;
        activity = null;
        loader = null;
    }
}
