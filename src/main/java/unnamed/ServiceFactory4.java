/*
 * Builds a new ServiceImpl on each get call from injected sources plus a fresh Collector. Each
 * call reads every source again in a fixed order: context, executor, request info, time, store,
 * then the presenter from clockProvider.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory4 implements SettingsProvider {

    public final ConfigSource contextProvider;

    public final ConfigSource executorProvider;

    public final ConfigSource configProvider;

    public final ConfigSource timeProvider;

    public final ConfigSource storeProvider;

    public final ConfigSource clockProvider;

    public ServiceFactory4(ConfigSource contextProvider, ConfigSource executorProvider, ConfigSource configProvider, ConfigSource timeProvider, ConfigSource storeProvider, ConfigSource extraProvider, ConfigSource clockProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
        this.storeProvider = storeProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        Executor executor = (Executor) this.executorProvider.get();
        RequestInfo requestInfo = (RequestInfo) this.configProvider.get();
        // timeProvider and clockProvider are cast to ServiceFactory6 and ClockFactory. Any other
        // ConfigSource passed there fails with ClassCastException when get runs, not at
        // construction.
        TimeSource time = ((ServiceFactory6) this.timeProvider).get();
        StoreSource storeSource = (StoreSource) this.storeProvider.get();
        // Each call creates its own Collector, so services built by separate calls share none.
        Collector collector = new Collector();
        Presenter create = ((ClockFactory) this.clockProvider).create();
        return new ServiceImpl(context, executor, requestInfo, time, storeSource, collector, create);
    }
}
