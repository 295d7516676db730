package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app language chosen in Settings. The choice is kept as an index in LANGUAGES; without one
 * the system language is used.
 */
public class LocaleHelper {
    private static final String KEY_LANGUAGE = "AppLanguage";

    /** The languages offered in Settings, as language tags. */
    public static final String[] LANGUAGES = {"en", "ar", "de", "es", "fr", "in", "it", "ja", "ko",
            "pt", "ru", "th", "tr", "vi", "zh-CN", "zh-TW"};

    /** Index in LANGUAGES of the chosen language, or -1 when none was chosen. */
    public static int getSavedTheme(Context context) {
        return PhotoPrefs.getPreferences(context).getInt(KEY_LANGUAGE, -1);
    }

    public static void saveTheme(Context context, int index) {
        PhotoPrefs.getPreferences(context).edit().putInt(KEY_LANGUAGE, index).apply();
    }

    /** The locale of a LANGUAGES index, or null for an index out of the list. */
    public static Locale getLocale(int index) {
        if (index < 0 || index >= LANGUAGES.length) {
            return null;
        }
        return Locale.forLanguageTag(LANGUAGES[index]);
    }

    /** Makes the language the default one and applies it to the application's resources. */
    public static void applyTheme(Context context, int index) {
        Locale locale = getLocale(index);
        if (locale == null) {
            return;
        }
        Locale.setDefault(locale);
        update(context.getApplicationContext().getResources(), locale);
    }

    /** Applies the language to the activity's own resources. */
    public static void recreate(Activity activity, int index) {
        Locale locale = getLocale(index);
        if (locale == null) {
            return;
        }
        update(activity.getResources(), locale);
    }

    /** For attachBaseContext: the base context in the chosen language, or base itself without one. */
    public static Context wrap(Context base) {
        Locale locale = getLocale(getSavedTheme(base));
        if (locale == null) {
            return base;
        }
        Configuration configuration = new Configuration(base.getResources().getConfiguration());
        configuration.setLocale(locale);
        return base.createConfigurationContext(configuration);
    }

    private static void update(Resources resources, Locale locale) {
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
