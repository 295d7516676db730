/*
 * Handles a bind event for a view. While holding the lock of the shared ii7 helper, it stores the
 * view and tries to bind using the view's context. It then reports either an "Unable to bind"
 * failure or a fetch_completed action, both under the same event name. The map argument is not
 * read.
 */
package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class PlayStoreBindCallback implements zs3 {
    @Override // unnamed.zs3
    public final void b(Object obj, Map map) {
        fd4 view = (fd4) obj;
        ii7 bindHelper = xe7.C.q;
        Context context = view.getContext();
        synchronized (bindHelper) {
            bindHelper.c = view;
            if (!bindHelper.e(context)) {
                bindHelper.c("Unable to bind", "on_play_store_bind");
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("action", "fetch_completed");
            bindHelper.b("on_play_store_bind", hashMap);
        }
    }
}
