/*
 * Creating it builds a ContextTracker from the given context along with several empty maps and a
 * set.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.HashSet;

public final class SessionInitializer {
    public SessionInitializer(Context context, DrmHolder drmHolder) {
        new ContextTracker(context);
        new HashMap();
        new HashSet();
        new HashMap().clear();
    }
}
