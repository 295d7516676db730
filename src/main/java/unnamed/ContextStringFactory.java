/*
 * Provider that builds a new StringContext on each get call from the context in contextProvider,
 * the string in stringProvider and the shared AppModule.executor.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ContextStringFactory implements SettingsProvider {
    public final ConfigSource contextProvider;
    public final ConfigSource stringProvider;

    public ContextStringFactory(ConfigSource unused, ConfigSource contextProvider, ConfigSource stringProvider, ConfigSource unused4) {
        this.contextProvider = contextProvider;
        this.stringProvider = stringProvider;
    }

    @Override
    public final Object get() {
        // The casts need contextProvider to be a ContextProvider and stringProvider to be a
        // StringProvider; any other type throws ClassCastException.
        Context context = ((ContextProvider) this.contextProvider).getContext();
        String value = ((StringProvider) this.stringProvider).getString();
        ListeningExecutor executor = AppModule.executor;
        // Throws NullPointerException with this message while AppModule.executor is unset.
        Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
        return new StringContext(context, value, executor);
    }
}
