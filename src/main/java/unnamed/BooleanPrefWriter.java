package unnamed;

import android.content.Context;

/**
 * Writes a boolean into the app's preferences (PhotoPrefs).
 */
public class BooleanPrefWriter {
    public static void putBoolean(Context context, String key, boolean value) {
        PhotoPrefs.getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
