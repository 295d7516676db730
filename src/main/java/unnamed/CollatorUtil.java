package unnamed;

import android.content.Context;

/**
 * The ad managers' log: debug lines, and analytics events for ad requests, shows and load times.
 */
public final class CollatorUtil {
    private static final String TAG = "AdLog";

    public static void log(String message) {
        Logger2.log(TAG, message);
    }

    /** A load time in milliseconds, as an analytics event of the given name. */
    public static void logTiming(Context context, String name, long millis) {
        Logger2.log(TAG, name + " = " + millis);
        AnalyticsHelper.logEventWithBundle(context, name, new String[]{"time"}, new Object[]{millis});
    }

    /** An ad of the given kind (e.g. "Banner", or a full-screen placement) was requested. */
    public static void onRequest(String kind) {
        log("request " + kind);
        AnalyticsHelper.logEventWithBundle(AppHelper.applicationContext, "ad_request", new String[]{"type"}, new Object[]{kind});
    }

    public static void recordRequest(String kind) {
        onRequest(kind);
    }

    /** An ad of the given kind was shown. */
    public static void onShow(String kind) {
        log("show " + kind);
        AnalyticsHelper.logEventWithBundle(AppHelper.applicationContext, "ad_show", new String[]{"type"}, new Object[]{kind});
    }
}
