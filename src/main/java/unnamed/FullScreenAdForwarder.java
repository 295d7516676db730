/*
 * Forwards full-screen ad callbacks to a FullScreenAdListener, mapping the dismissed and shown
 * events onto its FullScreenContent methods. The callback may be null, in which case every event
 * is dropped. Each method reads the field into a local before testing it.
 */
package unnamed;

public final class FullScreenAdForwarder extends FullScreenCallbackBase {
    public final FullScreenAdListener callback;

    @Override
    public final void onAdClicked() {
        FullScreenAdListener listener = callback;
        if (listener != null) {
            listener.onAdClicked();
        }
    }

    @Override
    public final void onAdImpression() {
        FullScreenAdListener listener = callback;
        if (listener != null) {
            listener.onAdImpression();
        }
    }

    @Override
    public final void onAdDismissed() {
        FullScreenAdListener dismissedListener = callback;
        if (dismissedListener != null) {
            dismissedListener.onAdDismissedFullScreenContent();
        }
    }

    @Override
    public final void onAdShown() {
        FullScreenAdListener shownListener = callback;
        if (shownListener != null) {
            shownListener.onAdShowedFullScreenContent();
        }
    }

    @Override
    public final void onAdFailedToShow(ShowError error) {
        FullScreenAdListener failedListener = callback;
        if (failedListener != null) {
            // Only the inner AdError is passed on, so error itself must be non-null whenever a
            // listener is present.
            failedListener.onAdFailedToShowFullScreenContent(error.getAdError());
        }
    }

    public FullScreenAdForwarder(FullScreenAdListener callback) {
        this.callback = callback;
    }
}
