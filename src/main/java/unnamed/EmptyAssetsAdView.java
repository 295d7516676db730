/*
 * Ad view variant that carries no assets: it passes null as the base view's second argument and
 * ignores the asset set it is given.
 */
package unnamed;

import android.view.View;

import java.util.Collections;
import java.util.Set;

public final class EmptyAssetsAdView extends AssetAdView {
    public EmptyAssetsAdView(View itemView, Lifecycle lifecycle, AdListenerSet adListeners) {
        super(itemView, null, lifecycle, adListeners);
    }

    @Override
    public final AdAssetSet buildAssets(Set assets) {
        return new AdAssetSet(Collections.emptySet());
    }
}
