package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Plain reads and writes of the app's shared preferences (the same file PhotoPrefs uses).
 */
public class PreferenceUtils {

    public static SharedPreferences getPreferences(Context context) {
        return PhotoPrefs.getPreferences(context);
    }

    public static void putInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }
}
