/*
 * Provider that builds a new ConfiguredService on each get call from six injected config sources
 * plus a fresh AnalyticsConnector. Four sources are read through get and cast to the types the
 * service needs. The core and remote settings sources are instead cast to CoreModule and
 * RemoteSettingsModule and read through provide, so they must be given as those types.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory5 implements SettingsProvider {

    public final ConfigSource storageClientProvider;
    public final ConfigSource contextProvider;
    public final ConfigSource instantExecutorServiceProvider;
    public final ConfigSource settingsClientProvider;
    public final ConfigSource crashlyticsCoreProvider;
    public final ConfigSource remoteSettingsProvider;

    public ServiceFactory5(ConfigSource storageClientProvider,
        ConfigSource contextProvider,
        ConfigSource instantExecutorServiceProvider,
        ConfigSource settingsClientProvider,
        ConfigSource crashlyticsCoreProvider,
        ConfigSource remoteSettingsProvider,
        ConfigSource analyticsConnectorProvider) {
        this.storageClientProvider = storageClientProvider;
        this.contextProvider = contextProvider;
        this.instantExecutorServiceProvider = instantExecutorServiceProvider;
        this.settingsClientProvider = settingsClientProvider;
        this.crashlyticsCoreProvider = crashlyticsCoreProvider;
        this.remoteSettingsProvider = remoteSettingsProvider;
    }

    /**
     * Each call yields a new service; a source that supplies the wrong type fails with
     * ClassCastException.
     */
    @Override public final Object get() {
        return new ConfiguredService(
            (StorageClient) storageClientProvider.get(),
            (Context) contextProvider.get(),
            (Executor) instantExecutorServiceProvider.get(),
            (SettingsClient) settingsClientProvider.get(),
            ((CoreModule) crashlyticsCoreProvider).provide(),
            ((RemoteSettingsModule) remoteSettingsProvider).provide(),
            new AnalyticsConnector()
        );
    }
}
