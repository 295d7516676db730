/*
 * Pairs a Handler with a qk7 listener, keeping the handler only when a listener is present.
 */
package unnamed;

import android.os.Handler;

public final class EventDispatcher {
    public final Handler handler;
    public final qk7 listener;

    public EventDispatcher(final Handler handler, final qk7 listener) {
        this.handler = listener == null ? null : handler;
        this.listener = listener;
    }
}
