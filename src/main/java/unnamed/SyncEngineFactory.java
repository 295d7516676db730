/*
 * Assembles a new SyncEngine from configuration sources each time get is called. Three sources are
 * cast to narrower provider types and read through their own getters, and five are read through
 * provide and cast to the needed type. The listening executor alone comes from the static
 * ExecutorModule field rather than from a source.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class SyncEngineFactory implements SettingsProvider {
    public final ConfigSource clientProvider, settingsProvider, cacheProvider, storeProvider, queueProvider,
            taskProvider, executorProvider, hostProvider, policyProvider;

    public SyncEngineFactory(ConfigSource clientProvider, ConfigSource settingsProvider, ConfigSource cacheProvider,
                             ConfigSource storeProvider, ConfigSource queueProvider, ConfigSource taskProvider,
                             ConfigSource executorProvider, ConfigSource hostProvider, ConfigSource policyProvider) {
        this.clientProvider = clientProvider;
        this.settingsProvider = settingsProvider;
        this.cacheProvider = cacheProvider;
        this.storeProvider = storeProvider;
        this.queueProvider = queueProvider;
        this.taskProvider = taskProvider;
        this.executorProvider = executorProvider;
        this.hostProvider = hostProvider;
        this.policyProvider = policyProvider;
    }

    @Override
    public final SyncEngine get() {
        // A source of the wrong provider type fails here with ClassCastException before anything
        // is built.
        ClientConfig client = ((ClientConfigProvider) clientProvider).getClientConfig();
        AdRequestHolder settings = ((AdRequestProvider) settingsProvider).getAdRequestHolder();
        CacheStore cache = (CacheStore) cacheProvider.provide();
        DataStore store = ((DataStoreProvider) storeProvider).getStore();
        QueueManager queue = (QueueManager) queueProvider.provide();
        TaskRunner task = (TaskRunner) taskProvider.provide();
        Executor executor = (Executor) executorProvider.provide();
        ListeningExecutor host = ExecutorModule.listeningExecutor;
        // The static executor must already be set; otherwise construction stops with a
        // NullPointerException carrying the provides-method message.
        Objects.requireNonNull(host, "Cannot return null from a non-@Nullable @Provides method");
        ChannelHolder policy = (ChannelHolder) policyProvider.provide();
        return new SyncEngine(client, settings, cache, store, queue, task, executor, host, policy);
    }
}
