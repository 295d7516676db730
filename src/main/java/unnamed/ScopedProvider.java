/*
 * Provider with two modes fixed by the constructor. Kind 0 wraps the AdEventProvider from provider
 * in a new AdEventTracker. Kind 1 builds a ConfigManager from AppModule.executor and the
 * ConfigWrapper from arg. A new object is built on every get call.
 */
package unnamed;

import java.util.Objects;

public final class ScopedProvider implements SettingsProvider {
    public final Object arg;
    public final ConfigSource provider;
    public final int kind;

    /**
     * The parameter order differs from the other constructor: this one takes two ConfigSources,
     * and the other takes a ProviderHolder first.
     */
    public ScopedProvider(ConfigSource provider, ConfigSource arg) {
        this.provider = provider;
        this.arg = arg;
        this.kind = 1;
    }

    public ScopedProvider(ProviderHolder arg, ConfigSource provider) {
        this.arg = arg;
        this.provider = provider;
        this.kind = 0;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                AdEventProvider adEventProvider = (AdEventProvider) this.provider.get();
                return new AdEventTracker(adEventProvider, AppModule.defaultProvider);
            // Reached for kind 1, the only other value the constructors set. The cast of arg to
            // ConfigSource holds only for objects made by the two-ConfigSource constructor.
            default:
                ListeningExecutor executor = AppModule.executor;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                ConfigWrapper configWrapper = (ConfigWrapper) ((ConfigSource) this.arg).get();
                return new ConfigManager(executor, configWrapper);
        }
    }
}
