package unnamed;

import android.app.Application;

import com.fenneno.collagemaker.MyApp;

/**
 * Holds the application and the one NetworkReceiver that screens register their network
 * subscribers with.
 */
public class ConnectivityMonitor {
    private static ConnectivityMonitor instance;

    public final Application application;
    public final NetworkReceiver receiver = new NetworkReceiver();

    private ConnectivityMonitor(Application application) {
        this.application = application;
    }

    public static synchronized ConnectivityMonitor getInstance() {
        if (instance == null) {
            instance = new ConnectivityMonitor(MyApp.getInstance());
        }
        return instance;
    }
}
