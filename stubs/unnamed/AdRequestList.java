// Stand-in for the ad SDK's list of ad requests (tried in order) with its load callback, which no
// registry serves. Only the members the app uses are here.
package unnamed;

import java.util.ArrayList;

public class AdRequestList extends ArrayList<ResourceEntry> {
    public AdLoadCallback callback;

    public AdRequestList(AdLoadCallback callback) {
        this.callback = callback;
    }
}
