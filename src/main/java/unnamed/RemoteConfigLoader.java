package unnamed;

import android.text.TextUtils;

public class RemoteConfigLoader {
    public static long lastFetchTime = -1L;
    public static RemoteConfigLoader instance;
    public boolean fetching = false;
    public RemoteConfig whiteMagicConfig;

    public RemoteConfigLoader(FetchCallback callback) {
        synchronized (this) {
            try {
                whiteMagicConfig = RemoteConfig.getInstance();
                // fetch at most once every 12 hours
                if (System.currentTimeMillis() - lastFetchTime <= 43200000L) {
                    if (callback != null) {
                        ((ConfigCallbacks) callback).applyStoreBaseUrl(false);
                    }
                } else {
                    lastFetchTime = -1L;
                    if (!fetching) {
                        fetching = true;
                        FetchSuccessListener successListener = new FetchSuccessListener(this, callback);
                        FetchFailureListener failureListener = new FetchFailureListener(this, callback);
                        RemoteConfigSettings.Builder builder;
                        if (DebugConfig.enabled) {
                            builder = new RemoteConfigSettings.Builder();
                            builder.setMinimumFetchInterval(5L);
                        } else {
                            builder = new RemoteConfigSettings.Builder();
                            builder.setMinimumFetchInterval(3600L);
                        }
                        builder.setFetchTimeout(60L);
                        RemoteConfigSettings settings = builder.build();
                        RemoteConfig config = whiteMagicConfig;
                        TaskUtils.call(config.executor, new ApplySettingsCallable(config, settings));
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
                fetching = false;
            }
        }
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String b = defaultValue;
        try {
            if (this.whiteMagicConfig == null) {
                this.whiteMagicConfig = RemoteConfig.getInstance();
            }
            if (!TextUtils.isEmpty(key)) {
                return this.whiteMagicConfig.configReader.getValue(key).asString();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return b;
    }

    public static synchronized RemoteConfigLoader getInstance(FetchCallback listener) {
        RemoteConfigLoader remoteConfigLoader;
        synchronized (RemoteConfigLoader.class) {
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
