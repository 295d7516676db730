// Stand-in for the ad SDK's rewarded-ad loader, which no registry serves. It never loads an ad.
// Only the members the app uses are here.
package unnamed;

import android.app.Activity;

public class AdLoader {
    public AdHandle adHandle;
    public Object loadCallback;
    public Object showCallback;

    public void load(Activity activity, AdRequest request) {
    }
}
