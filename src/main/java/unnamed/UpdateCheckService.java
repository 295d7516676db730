package unnamed;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The update check, started by the launcher when update_interval days have passed since the last
 * check or the app version changed. On a worker thread it asks the update server for the update
 * info and keeps the JSON answer as updateinfoCode (package, type, update_ver, url_market, title,
 * info; read by the launcher's update prompt), stamps last_post_time, then stops itself.
 */
public class UpdateCheckService extends Service {
    /**
     * The update info's address: the system property update.info.url (see stubs/storeserver), else
     * none; without one no address is asked and the check only stamps its time.
     */
    public static String updateUrl = System.getProperty("update.info.url", "");

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                checkUpdate(getApplicationContext());
                stopSelf(startId);
            }
        }, "UpdateCheck").start();
        return START_NOT_STICKY;
    }

    public void checkUpdate(Context context) {
        if (!TextUtils.isEmpty(updateUrl)) {
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(updateUrl).openConnection();
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(15000);
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    Logger2.log("UpdateCheckService", "Update check answered " + connection.getResponseCode());
                    return;
                }
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        body.write(buffer, 0, read);
                    }
                }
                String info = body.toString("UTF-8");
                // Only a JSON object is kept.
                new JSONObject(info);
                PrefHelper.getPrefs(context).edit().putString("updateinfoCode", info).apply();
            } catch (Exception e) {
                Logger2.log("UpdateCheckService", "Update check failed: " + e);
                return;
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
        PrefHelper.getPrefs(context).edit().putLong("last_post_time", System.currentTimeMillis()).apply();
    }
}
