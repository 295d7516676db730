// Stand-in for the ad SDK's request parameters (the ad unit id), which no registry serves.
// Only the members the app calls are here.
package unnamed;

import android.os.Bundle;

public class AdRequestParams {
    public final String unitId;
    /** Options for the ad network, e.g. "layout_id" of a native banner or "skip_init". */
    public final Bundle extras = new Bundle();

    public AdRequestParams(String unitId) {
        this.unitId = unitId;
    }
}
