// Stand-in for the ad SDK's banner listener, which no registry serves.
// Only the members the app uses are here. A failed load reaches onAdLoadFailed.
package unnamed;

import android.content.Context;
import android.view.View;

public interface AdListener extends AdLoadCallback {
    void onAdClicked(Context context, ResourceEntry request);

    void onAdLoadFailed(AdError error);

    void onAdLoaded(Context context, View view, ResourceEntry request);

    @Override
    default void onError(AdError error) {
        onAdLoadFailed(error);
    }
}
