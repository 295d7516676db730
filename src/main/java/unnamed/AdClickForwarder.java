/*
 * Forwards an ad click to the holder's listeners by dispatching the ON_CLICK event type through
 * them.
 */
package unnamed;

public final class AdClickForwarder implements AdClickListener {
    public final AdListenerHolder holder;

    public AdClickForwarder(AdListenerHolder adListenerHolder) {
        this.holder = adListenerHolder;
    }

    @Override
    public final void onAdClicked() {
        this.holder.listeners.dispatch(AdEventType.ON_CLICK);
    }
}
