package unnamed;

import android.content.Context;

import com.fenneno.collagemaker.MyApp;

/**
 * App-wide holder of settings flags. The first caller's context is kept (as its application
 * context); a null context means the application's.
 */
public class AppConfigHolder {
    private static AppConfigHolder instance;

    public final Context context;
    // What the result screen got from the last save; the editors clear it before they start a
    // new save.
    public Object pendingResult;

    private AppConfigHolder(Context context) {
        this.context = context;
    }

    public static synchronized AppConfigHolder getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfigHolder(context != null ? context.getApplicationContext() : MyApp.getAppContext());
        }
        return instance;
    }

    /** Stores a boolean flag in the app preferences. */
    public void setFlag(String key, boolean value) {
        PhotoPrefs.getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
