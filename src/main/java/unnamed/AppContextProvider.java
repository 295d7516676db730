/*
 * Lazily creates one shared provider that hands out the app's application context once a
 * ContextSource callback is set; before that, getContext returns null.
 */
package unnamed;

import android.content.Context;

import com.fenneno.collagemaker.MyApp;

import java.util.Objects;

public class AppContextProvider {
    public static AppContextProvider instance = null;
    public ContextSource callback = null;

    public interface ContextSource {
    }

    public Context getContext() {
        if (this.callback == null) {
            return null;
        }
        // The cast throws if the callback is not a DefaultContextSource.
        Objects.requireNonNull((DefaultContextSource) this.callback);
        return MyApp.getAppContext();
    }

    public static AppContextProvider getInstance() {
        if (instance == null) {
            instance = new AppContextProvider();
        }
        return instance;
    }
}
