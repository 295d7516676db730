// Stand-in for the ad SDK's handle of a loaded ad, which no registry serves.
// Only the members the app calls are here.
package unnamed;

import android.app.Activity;

public class AdHandle {

    public void destroy(Activity activity) {
    }
}
