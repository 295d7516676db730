package unnamed;

import android.view.accessibility.AccessibilityManager;

/** The trail of the user's steps (screens, tools, saves) that a crash report can show. */
public class Trace2 {
    public static StringBuilder logBuilder = new StringBuilder();
    public static StringBuilder traceBuilder = new StringBuilder();
    private static boolean accessibilityEnabled;

    public static synchronized void record(String step) {
        traceBuilder.append(step).append('\n');
        Logger2.debug("Trace", step);
    }

    public static void d(String step) {
        record(step);
    }

    public static void debug(String step) {
        record(step);
    }

    public static void log(String step) {
        record(step);
    }

    public static void logEvent(String step) {
        record(step);
    }

    public static void mark(String step) {
        record(step);
    }

    public static void trackEvent(String step) {
        record(step);
    }

    /** Notes in the trail whether accessibility services are on: always when forced, else on a change. */
    public static void updateAccessibility(boolean force, AccessibilityManager manager) {
        boolean enabled = manager.isEnabled();
        if (force || enabled != accessibilityEnabled) {
            accessibilityEnabled = enabled;
            record("Accessibility enabled=" + enabled);
        }
    }
}
