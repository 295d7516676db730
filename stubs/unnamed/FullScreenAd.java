// Stand-in for the ad SDK's loaded full-screen ad, which no registry serves. The stand-in SDK never
// loads one. Only the members the app calls are here.
package unnamed;

import android.app.Activity;

public class FullScreenAd {

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity, ErrorHandler onClosed) {
        onClosed.onComplete(false);
    }
}
