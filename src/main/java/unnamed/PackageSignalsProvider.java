/*
 * Produces signals by submitting a SignalCallable holding this provider and mode 1 to the executor
 * and returning the future without waiting; the request config, package info and settings store
 * are reached through the provider. getVersion reports a fixed 26.
 */
package unnamed;

import android.content.pm.PackageInfo;

public final class PackageSignalsProvider implements SignalFactory {
    public final ListeningExecutor executor;
    public final RequestConfig requestConfig;
    public final PackageInfo packageInfo;
    public final SettingsStore settingsStore;

    public PackageSignalsProvider(ListeningExecutor executor, RequestConfig requestConfig, PackageInfo packageInfo, SettingsStore settingsStore) {
        this.executor = executor;
        this.requestConfig = requestConfig;
        this.packageInfo = packageInfo;
        this.settingsStore = settingsStore;
    }

    @Override
    public final ResultFuture loadSignals() {
        return this.executor.submit(new SignalCallable(this, 1));
    }

    @Override
    public final int getVersion() {
        return 26;
    }
}
