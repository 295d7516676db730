/*
 * Holds its owner only through a weak reference. A callback reaches the owner's listener only
 * while the owner is still reachable, and the callback arguments are ignored.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Map;

public final class WeakCallbackListener implements CallbackHandler {
    public final WeakReference ref;

    @Override
    public final void onCallback(Object object, Map map) {
        CallbackOwner owner;
        WeakReference weakReference = ref;
        if ((owner = (CallbackOwner) weakReference.get()) == null) {
            // Once the owner has been collected, callbacks do nothing.
            return;
        }
        owner.listener.onEvent();
    }

    public WeakCallbackListener(CallbackOwner owner) {
        ref = new WeakReference<>(owner);
    }
}
