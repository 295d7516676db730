/*
 * Provider that builds one of three objects, chosen by switchId, from a dependency and a provider
 * object. Id 0 pairs a set with a tag key, id 1 pairs an analytics source with a service source,
 * and any other id pairs a listener with the alternate executor.
 */
package unnamed;

import java.util.Set;

public final class SwitchProviderFactory implements SettingsProvider {
    public final int switchId;

    public final Object provider;
    public final ConfigSource dependency;

    /**
     * The id is fixed at 2, so get always takes the default branch, which builds a ListenerPair
     * from the dependency.
     */
    public SwitchProviderFactory(ProviderModule module, ConfigSource source) {
        this.switchId = 2;
        this.provider = module;
        this.dependency = source;
    }

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                Set set = ((SetProvider) this.dependency).get();
                TagKey tagKey = ((ConfigHolder) ((ConfigSource) this.provider)).provideTyped();
                return new MultiTagHolder(set, tagKey);
            case 1:
                AnalyticsSource analyticsSource = ((AnalyticsHolder) this.dependency).get();
                ServiceSource serviceSource = (ServiceSource) ((ConfigSource) this.provider).get();
                return new ServiceSink(analyticsSource, serviceSource);
            default:
                AdEventListener listener = (AdEventListener) this.dependency.get();
                return new ListenerPair(listener, ExecutorsHolder.alternateExecutor);
        }
    }

    /**
     * The first argument becomes the dependency and the second the provider, the reverse of the
     * order the fields are declared in.
     */
    public SwitchProviderFactory(ConfigSource first, ConfigSource second, int i) {
        this.switchId = i;
        this.dependency = first;
        this.provider = second;
    }
}
