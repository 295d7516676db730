package unnamed;

import com.fenneno.collagemaker.MyApp;

import java.io.File;

import org.json.JSONObject;

/**
 * End of the update_config.json download: on success the time is recorded and the config is
 * posted to the store as message 209, which starts the downloads of the newer catalogues.
 */
public final class UpdateConfigCallback implements FetchCallback {
    public final CloudStoreManager manager;
    public final File configFile;

    public UpdateConfigCallback(CloudStoreManager manager, File configFile) {
        this.manager = manager;
        this.configFile = configFile;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            PhotoPrefs.getPreferences(MyApp.getInstance()).edit().putLong("lastUpdateConfigTime", System.currentTimeMillis()).apply();
            try {
                manager.handler.obtainMessage(209, new JSONObject(GeneralUtils.readFileToString(configFile, "utf-8"))).sendToTarget();
            } catch (Exception e) {
                e.printStackTrace();
                AppUtils.reportException(e);
            }
        }
        manager.initialized.set(false);
    }
}
