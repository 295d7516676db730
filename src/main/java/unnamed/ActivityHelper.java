package unnamed;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

/**
 * Where the home screen was opened from: the referrer of the intent that started it, kept in
 * the app preferences.
 */
public class ActivityHelper {

    /** The referrer of the activity's intent (an android-app: uri of the sending app), or "". */
    public static String getLaunchSource(Activity activity) {
        Uri referrer = activity.getReferrer();
        return referrer != null ? referrer.toString() : "";
    }

    public static void setLaunchSource(Context context, String source) {
        Logger2.log("ActivityHelper", "launch source: " + source);
        PhotoPrefs.getPreferences(context).edit().putString("LaunchSource", source).apply();
    }
}
