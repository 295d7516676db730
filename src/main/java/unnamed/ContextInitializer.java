package unnamed;

import android.content.Context;

/**
 * Keeps the application context for code that has no context of its own. The panels hand it over
 * once they are attached; later calls keep the first one.
 */
public class ContextInitializer {
    public static volatile Context appContext;

    public static void init(Context context) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public static void initialize(Context context) {
        init(context);
    }

    /** The stored application context, or null before any panel has called init. */
    public static Context getContext() {
        return appContext;
    }
}
