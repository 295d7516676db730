/*
 * Each get() builds a new ExecutorSettings from the current SettingsData of one source and an
 * Executor from the other; the casts fail if a source returns another type.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ProviderWithExecutor implements SettingsProvider {
    public final ConfigSource etProvider;
    public final ConfigSource executorProvider;

    public ProviderWithExecutor(ConfigSource etProvider, ConfigSource executorProvider) {
        this.etProvider = etProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public final Object get() {
        return new ExecutorSettings((SettingsData) etProvider.get(), (Executor) executorProvider.get());
    }
}
