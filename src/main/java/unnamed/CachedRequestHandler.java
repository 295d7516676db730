/*
 * Request loader that remembers, under its own lock, the component provider of the latest fetch
 * and answers getCurrent with it. A request carrying a payload is converted and wrapped by that
 * provider's response adapter; any other request goes to the delegate, which must be a
 * ProviderRequestLoader.
 */
package unnamed;

import javax.annotation.concurrent.GuardedBy;

public final class CachedRequestHandler implements RequestLoader {

  public final RequestLoader delegate;
  @GuardedBy("this")
  public ComponentProvider lastProvider;

  public CachedRequestHandler(RequestLoader delegate) {
    this.delegate = delegate;
  }

  @Override
  public final ma6 load(LoadRequest request, RequestProvider requestProvider, Object obj) {
    // load hands fetchWithEntry no provider, so getCurrent returns null after this call.
    return fetchWithEntry(request, requestProvider, (ComponentProvider) null);
  }

  @Override
  public final synchronized Object getCurrent() {
    return lastProvider;
  }

  public final synchronized ma6 fetchWithEntry(LoadRequest request, RequestProvider requestProvider, ComponentProvider componentProvider) {
    lastProvider = componentProvider;
    if (request.payload != null) {
      ResponseAdapter adapter = componentProvider.getResponseAdapter();
      return adapter.wrap(adapter.convert(ResourceCompat2.fromValue(request.payload)));
    }
    return ((ProviderRequestLoader) delegate).loadWithProvider(request, requestProvider, componentProvider);
  }
}
