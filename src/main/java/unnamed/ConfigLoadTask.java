package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * Loads the remote config on its own thread (started at launch): fetches and activates Firebase
 * Remote Config, trying up to attempts times when the fetch fails, and records the activated keys
 * in RemoteConfig.keys. A last failure is reported to the app's exception log.
 */
public class ConfigLoadTask implements Runnable {
    public final Context context;
    public final int attempts;

    public ConfigLoadTask(Context context, int attempts) {
        this.context = context;
        this.attempts = attempts;
    }

    @Override
    public void run() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        for (int attempt = 1; attempt <= attempts; attempt++) {
            try {
                boolean activated = Tasks.await(config.fetchAndActivate());
                Logger2.log("ConfigLoadTask", "Remote config loaded, activated: " + activated);
                synchronized (RemoteConfig.keys) {
                    RemoteConfig.keys.clear();
                    RemoteConfig.keys.addAll(config.getKeysByPrefix(""));
                }
                return;
            } catch (Exception e) {
                Logger2.log("ConfigLoadTask", "Remote config load failed (" + attempt + "/" + attempts + "): " + e);
                if (attempt == attempts) {
                    AppHelper.getInstance().logException(context, e);
                }
            }
        }
    }
}
