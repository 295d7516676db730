/*
 * Builds an ExecutorPair from the static ExecutorModule executor and the callback produced by the
 * second config source. The first source is stored, but get does not read it.
 */
package unnamed;

import java.util.Objects;

public final class AdDataProvider implements SettingsProvider {

    public final ConfigSource firstProvider;
    public final ConfigSource secondProvider;


    @Override
    public final Object get() {
        ListeningExecutor executor = ExecutorModule.executor;
        // Fails with a NullPointerException carrying this message while the module executor is
        // still null.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        TaskCallback callback = ((ConfigProvider) secondProvider).get();
        return new ExecutorPair(executor, callback);
    }

    public AdDataProvider(ConfigSource firstProvider, ConfigSource secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }
}
