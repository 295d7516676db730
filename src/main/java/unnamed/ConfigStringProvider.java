/*
 * Returns the tracker value of the AdEventListener supplied by its config source, and throws
 * NullPointerException instead of returning null.
 */
package unnamed;

import java.util.Objects;

public final class ConfigStringProvider implements SettingsProvider {
    public final ConfigSource configProvider;

    public ConfigStringProvider(ConfigModule config, ConfigSource configProvider) {
        this.configProvider = configProvider;
    }

    @Override
    public final String get() {
        String str = ((AdEventListener) configProvider.get()).tracker.value;
        Objects.requireNonNull(str, "Cannot return null from a non-@Nullable @Provides method");
        return str;
    }
}
