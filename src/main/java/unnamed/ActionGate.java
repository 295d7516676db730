package unnamed;

import android.os.SystemClock;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets an action through at most once per 500 ms for each key, so a double tap doesn't run a
 * click twice.
 */
public class ActionGate {
    public static final long INTERVAL_MS = 500L;
    public static final Map<String, Long> lastTimes = new HashMap<>();

    public static synchronized boolean allow(String key) {
        long now = SystemClock.elapsedRealtime();
        Long last = lastTimes.get(key);
        if (last != null && now - last < INTERVAL_MS) {
            return false;
        }
        lastTimes.put(key, now);
        return true;
    }

    public static boolean checkClick(String key) {
        return allow(key);
    }

    public static boolean isAllowed(String key) {
        return allow(key);
    }

    public static boolean allowClick(String key) {
        return allow(key);
    }

    public static boolean canClick(String key) {
        return allow(key);
    }
}
