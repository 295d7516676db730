package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * The app's ad settings: the unit id of a slot, and the request of a given source and level
 * ("h", "m", "r", or "n" for none) in a request list, by which the configured order is applied.
 */
public final class AdEventType {
    public static final AdEventType finder = new AdEventType();

    /** The configured unit id, or "" when the slot has none (the slot is then skipped). */
    public static String resolveUnitId(Context context, String unitId) {
        return unitId == null ? "" : unitId;
    }

    /** The first request of the source whose level matches (both empty, or equal); null if none. */
    public ResourceEntry find(String source, String level, AdRequestList list) {
        for (ResourceEntry entry : list) {
            if (TextUtils.equals(entry.label, source)
                    && ((TextUtils.isEmpty(level) && TextUtils.isEmpty(entry.key))
                    || (!TextUtils.isEmpty(level) && !TextUtils.isEmpty(entry.key) && TextUtils.equals(level, entry.key)))) {
                return entry;
            }
        }
        return null;
    }
}
