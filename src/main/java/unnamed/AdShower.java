/*
 * Shows a loaded ad through its session, as either a rewarded or an interstitial ad chosen once at
 * construction. A false result or any thrown error becomes AdShowException. After a successful
 * show, the optional listener is notified only when a stored flag is off and the request's format
 * is 2.
 */
package unnamed;

import android.content.Context;

public final class AdShower implements ShowableAd {
    public final AdRequestData config;
    public final boolean useRewarded;
    public final AdSession adapter;
    public AdShowListener listener = null;

    @Override
    public final void show(boolean forcePlay, Context activityContext, AdDisplayState cached) throws AdShowException {
        boolean shown;
        try {
            if (this.useRewarded) {
                shown = this.adapter.showRewarded(new ContextHolder(activityContext));
            } else {
                shown = this.adapter.showInterstitial(new ContextHolder(activityContext));
            }
        } catch (Throwable e) {
            // Any Throwable from the session, runtime errors included, is wrapped so callers only
            // handle AdShowException.
            throw new AdShowException(e);
        }
        if (!shown) {
            throw new AdShowException("Adapter failed to show.");
        }
        if (this.listener == null) {
            return;
        }
        if (!((Boolean) AppComponents.sdk.store.get(Flags.adShowFlag)).booleanValue() && this.config.adFormat == 2) {
            this.listener.onShow();
        }
    }

    public AdShower(AdRequestData config, AdSession adapter, boolean z) {
        this.config = config;
        this.adapter = adapter;
        this.useRewarded = z;
    }
}
