/*
 * Builds a SignalSnapshot from three values: the stored app-settings JSON, whether settings are
 * loaded, and whether device state is enabled. The JSON is passed on only when the
 * APP_SETTINGS_SIGNAL flag is on, the store has settings, they have not expired and they are not
 * the empty object "{}"; every other case yields an empty string.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class SnapshotCallable implements Callable {
    public final SignalCollector collector;

    public SnapshotCallable(SignalCollector collector) {
        this.collector = collector;
    }

    @Override
    public final Object call() {
        SignalCollector collector = this.collector;
        SettingsStore store = collector.settingsStore;
        String settingsJson;
        // Locking the store keeps the expiry check and the reset together against other code
        // synchronizing on the same store.
        synchronized (store) {
            ConfigFlag flag = Flags.APP_SETTINGS_SIGNAL;
            if ((Boolean) AppComponents.instance.flagReader.getValue(flag) && store.hasAppSettings()) {
                // expired settings are dropped
                if (store.appSettingsExpirySeconds < AdsGlobals.instance.clock.currentTimeMillis() / 1000L) {
                    store.appSettingsJson = "{}";
                    store.appSettingsExpirySeconds = Long.MAX_VALUE;
                    settingsJson = "";
                } else if (!store.appSettingsJson.equals("{}")) {
                    settingsJson = store.appSettingsJson;
                } else {
                    settingsJson = "";
                }
            } else {
                settingsJson = "";
            }
        }
        SettingsStore currentStore = collector.settingsStore;
        boolean settingsLoaded;
        synchronized (currentStore) {
            settingsLoaded = currentStore.settingsLoaded;
        }
        boolean enabled = AdsGlobals.instance.deviceState.isEnabled();
        return new SignalSnapshot(settingsJson, settingsLoaded, enabled);
    }
}
