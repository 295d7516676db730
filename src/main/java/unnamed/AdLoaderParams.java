/*
 * Stores only the list of ad request items; the context, extras and config arguments are
 * discarded.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import java.util.List;

public class AdLoaderParams {
    public final List ads;
    public AdLoaderParams(Context context, List<AdRequestItem> ads, Bundle mediationExtras, AdConfig adConfig) {
        this.ads = ads;
    }
}
