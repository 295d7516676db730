/*
 * Holds a volatile app context and a copy-on-write set of BooleanPrefWriter listeners.
 */
package unnamed;

import android.content.Context;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class ListenerRegistry {
    public volatile Context appContext;
    public final Set<BooleanPrefWriter> listeners = new CopyOnWriteArraySet<>();
}
