package unnamed;

import android.content.Context;

/**
 * Writes an int into the app's preferences (PhotoPrefs).
 */
public class PreferenceWriter {
    public static void write(Context context, String key, int value) {
        PhotoPrefs.getPreferences(context).edit().putInt(key, value).apply();
    }
}
