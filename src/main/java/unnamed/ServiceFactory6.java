/*
 * Provider that, on each get, pulls a Context, a HostConfig and a ConfigHolder from its sources
 * and passes them to AdEventType.create to build an EventSession.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory6 implements SettingsProvider {

    public final ConfigSource hostProvider;
    public final ConfigSource configProvider;
    public final ConfigSource contextProvider;

    /**
     * Takes the context source first, then the host and config sources.
     */
    public ServiceFactory6(ConfigSource ctx, ConfigSource host, ConfigSource config) {
        this.contextProvider = ctx;
        this.hostProvider = host;
        this.configProvider = config;
    }

    @Override
    public final EventSession get() {
        return AdEventType.create(
            (Context) contextProvider.get(),
            (HostConfig) hostProvider.get(),
            (ConfigHolder) configProvider.get());
    }
}
