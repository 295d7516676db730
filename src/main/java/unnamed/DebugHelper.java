package unnamed;

import android.content.Context;
import android.provider.Settings;

/**
 * Debug builds and test devices log to logcat instead of Crashlytics.
 */
public class DebugHelper {
    public static boolean debugBuild;

    /** True on a Firebase Test Lab device. */
    public static boolean isTestDevice(Context context) {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}
