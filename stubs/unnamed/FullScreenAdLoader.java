// Stand-in for the ad SDK's full-screen (interstitial) loader, which no registry serves. It has no
// ad network: every request ends in a no-fill error, posted to the main thread as a real load would
// report it. Only the members the app uses are here.
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class FullScreenAdLoader {
    public Activity activity;
    public boolean clickLimit;
    public String tag;
    public int index;
    public FullScreenAdCallback callback;
    public AdRequestList requests;
    public FullScreenAd ad;

    /** The next request of the list, or null when all were tried. */
    public ResourceEntry nextRequest() {
        if (requests == null || index >= requests.size()) {
            return null;
        }
        return requests.get(index++);
    }

    public void loadRequest(final ResourceEntry request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenAdCallback target = callback;
                if (target != null) {
                    target.onError(new AdError("no fill: " + (request == null ? "no request" : request.label)));
                }
            }
        });
    }

    public void destroy(Context context) {
        callback = null;
        activity = null;
        ad = null;
    }
}
