/*
 * Wraps Firebase Remote Config as a process-wide singleton. Creating it either starts one
 * fetch-and-activate, with success and failure listeners built around the callback, or calls
 * applyStoreBaseUrl(false) on the callback directly. The direct call happens when the last fetch
 * is recent, a fetch is already running, or setup throws. getStringOrDefault reads values
 * afterwards and falls back to the caller's default.
 */
package unnamed;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigLoader {
    /**
     * Millisecond time of the last fetch; -1 makes the elapsed time huge, so the first
     * construction always fetches.
     */
    public static long lastFetchTime = -1L;
    public static RemoteConfigLoader instance;
    /**
     * Set while a fetch is in flight so a second one is not started; the listeners receive this
     * loader.
     */
    public boolean fetching = false;
    public FirebaseRemoteConfig whiteMagicConfig;

    public RemoteConfigLoader(FetchCallback callback) {
        synchronized (this) {
            try {
                whiteMagicConfig = FirebaseRemoteConfig.getInstance();
                // fetch at most once every 12 hours
                if (System.currentTimeMillis() - lastFetchTime <= 43200000L) {
                    // callback, when not null, must be a ConfigCallbacks for these casts to
                    // succeed.
                    if (callback != null) {
                        ((ConfigCallbacks) callback).applyStoreBaseUrl(false);
                    }
                } else {
                    lastFetchTime = -1L;
                    if (!fetching) {
                        fetching = true;
                        FetchSuccessListener successListener = new FetchSuccessListener(this, callback);
                        FetchFailureListener failureListener = new FetchFailureListener(this, callback);
                        FirebaseRemoteConfigSettings.Builder builder;
                        // Debug builds allow a refetch after 5 seconds instead of one hour;
                        // fetches time out after 60 seconds either way.
                        if (DebugHelper.debugBuild) {
                            builder = new FirebaseRemoteConfigSettings.Builder();
                            builder.setMinimumFetchIntervalInSeconds(5L);
                        } else {
                            builder = new FirebaseRemoteConfigSettings.Builder();
                            builder.setMinimumFetchIntervalInSeconds(3600L);
                        }
                        builder.setFetchTimeoutInSeconds(60L);
                        FirebaseRemoteConfigSettings settings = builder.build();
                        FirebaseRemoteConfig config = whiteMagicConfig;
                        config.setConfigSettingsAsync(settings);
                        whiteMagicConfig.fetchAndActivate()
                                .addOnSuccessListener(successListener)
                                .addOnFailureListener(failureListener);
                    } else if (callback != null) {
                        ((ConfigCallbacks) callback).applyStoreBaseUrl(false);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
                if (callback != null) {
                    ((ConfigCallbacks) callback).applyStoreBaseUrl(false);
                }
                // Resetting the flag lets a later attempt fetch again after a failed setup.
                fetching = false;
            }
        }
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String b = defaultValue;
        try {
            if (this.whiteMagicConfig == null) {
                this.whiteMagicConfig = FirebaseRemoteConfig.getInstance();
            }
            if (!TextUtils.isEmpty(key)
                    && this.whiteMagicConfig.getValue(key).getSource() != FirebaseRemoteConfig.VALUE_SOURCE_STATIC) {
                return this.whiteMagicConfig.getValue(key).asString();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return b;
    }

    public static synchronized RemoteConfigLoader getInstance(FetchCallback listener) {
        RemoteConfigLoader remoteConfigLoader;
        synchronized (RemoteConfigLoader.class) {
            // Only the first caller's listener is used; later callers get the existing instance,
            // and their listener is ignored.
            if (instance == null) {
                instance = new RemoteConfigLoader(listener);
            }
            remoteConfigLoader = instance;
        }
        return remoteConfigLoader;
    }

    public interface FetchCallback {
    }
}
