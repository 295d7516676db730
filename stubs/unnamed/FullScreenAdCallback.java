// Stand-in for the ad SDK's full-screen (interstitial) load callback, which no registry serves.
// Only the members the app uses are here.
package unnamed;

import android.content.Context;

public interface FullScreenAdCallback extends AdLoadCallback {
    void onAdLoaded(Context context);
}
