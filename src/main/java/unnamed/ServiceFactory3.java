/*
 * Provider that builds a new SettingsStore on every get. It uses the config source's name, a fresh
 * ArgumentChecker, the clock source's ConfigWrapper, a scheduled executor and the static
 * ExecutorsModule executor.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceFactory3 implements SettingsProvider {

    public final ConfigSource clockProvider;
    public final ConfigSource executorProvider;
    public final ConfigSource configProvider;

    public ServiceFactory3(ConfigSource config, ConfigSource deps,
                           ConfigSource clock, ConfigSource executor,
                           ConfigSource service) {
        this.configProvider = config;
        this.clockProvider = clock;
        this.executorProvider = executor;
    }

    @Override
    public final Object get() {
        // The config source must be a ConfigNameSource, or this cast fails.
        String name = ((ConfigNameSource) this.configProvider).getName();
        ArgumentChecker argumentChecker = new ArgumentChecker();
        ConfigWrapper issuerWrapper = (ConfigWrapper) this.clockProvider.get();
        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.get();
        ListeningExecutor executor = ExecutorsModule.executor;
        // Throws with this message if ExecutorsModule.executor has not been set, before any store
        // is built.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return new SettingsStore(name, argumentChecker, issuerWrapper, scheduledExecutorService, executor);
    }
}
