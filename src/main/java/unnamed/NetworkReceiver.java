package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives connectivity changes and calls the subscribed methods: those that want every change
 * or the new network type, and take an int (or Integer), get the new type. The type is the
 * ConnectivityManager type of the active network, or NET_NONE without one.
 */
public class NetworkReceiver extends BroadcastReceiver {
    public static final int NET_ANY = -2;
    public static final int NET_NONE = -1;

    public final Map<Object, List<NetworkMethod>> subscribers = new HashMap<>();

    public static int getNetType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() ? info.getType() : NET_NONE;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int netType = getNetType(context);
        for (Map.Entry<Object, List<NetworkMethod>> entry : new HashMap<>(subscribers).entrySet()) {
            for (NetworkMethod method : entry.getValue()) {
                if (method.netType != NET_ANY && method.netType != netType) {
                    continue;
                }
                if (method.parameterType != int.class && method.parameterType != Integer.class) {
                    continue;
                }
                try {
                    method.method.invoke(entry.getKey(), netType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
