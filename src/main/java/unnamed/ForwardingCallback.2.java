package unnamed;

/**
 * Forwards errors to the listener held by an {@link AdBundle}.
 */
public final class ForwardingCallback extends ErrorCallback {
  public final AdBundle client;
  public final AdSession owner;

  public ForwardingCallback(AdSession owner, AdBundle client) {
    this.owner = owner;
    this.client = client;
  }

  /**
   * The listener is cast to AdEventListener; any other type throws ClassCastException.
   */
  @Override
  public final void onError(AdErrorInfo error) {
    ((AdEventListener) client.listener).handleError(error);
  }

}
