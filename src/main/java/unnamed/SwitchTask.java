/*
 * Runnable whose kind chooses one of three actions on an untyped target and payload, casting both
 * when run.
 */
package unnamed;

import android.webkit.WebView;

public final class SwitchTask implements Runnable {

  public final int kind;
  public final Object target, payload;

  /**
   * Kind 0 hands the payload to an ItemHandler, kind 1 destroys a WebView, and any other value
   * performs the dispatcher registration.
   */
  public SwitchTask(Object target, Object payload, int kind) {
    this.target = target;
    this.payload = payload;

    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 0:
        ((ItemHandler) target).handle((Item) payload);
        break;
      case 1:
        ((WebView) target).destroy();
        break;
      default: {
        EventDispatcher dispatcher = (EventDispatcher) target;
        LockKey key = (LockKey) payload;
        // acquire and release the key's monitor before registering
        synchronized (key) {
        }

        EventListener listener = dispatcher.listener;
        int delay = TimeUtils.DEFAULT_DELAY;

        {
          EventRouter router = (EventRouter) listener;
          ServiceContainer container = (ServiceContainer) router.owner.container;
          ServiceRegistry registry = container.getRegistry();
          ServiceHolder holder = new ServiceHolder(registry, key, 6);
          // The registry is stored under 1020 before a holder for the same id is bound, and
          // binder.commit then applies the binding.
          container.services.put(1020, registry);
          ServiceBinder binder = container.binder;
          binder.bind(1020, holder);
          binder.commit();
        }
        break;
      }
    }
  }

  /**
   * Sets kind 1, so run destroys the holder's WebView; the holder itself is kept as the payload.
   */
  public SwitchTask(WebViewOwner wvResHolder) {
    this.kind = 1;
    payload = wvResHolder;
    this.target = wvResHolder.webView;
  }
}
