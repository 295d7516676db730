/*
 * Turns each of its two listener callbacks into an event object, tagged 3 for a request context
 * and 2 for an ad request, and passes it to dispatch for the listener set given to the
 * constructor.
 */
package unnamed;

import java.util.Set;

public final class AdEventDispatcher extends ListenerDispatcher implements AdEventListener {

  public AdEventDispatcher(Set set) {
    super(set);
  }

  @Override
  public final void onRequestContext(RequestContext requestContext) {
    dispatch(new RequestContextEvent(requestContext, 3));
  }

  @Override
  public final void onAdRequest(AdRequestParcelable adRequestParcelable) {
    dispatch(new AdRequestEvent(adRequestParcelable, 2));
  }
}
