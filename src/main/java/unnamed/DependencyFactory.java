/*
 * Provider that wraps the EngagementTracker taken from factory in a new AdEventTracker with
 * AppModule.defaultProvider, building a new one on each get call.
 */
package unnamed;

public final class DependencyFactory implements SettingsProvider {
    public final ConfigSource factory;

    public DependencyFactory(TrackerModule module, ConfigSource factory) {
        this.factory = factory;
    }

    @Override
    public final Object get() {
        EngagementTracker engagementTracker = (EngagementTracker) this.factory.get();
        return new AdEventTracker(engagementTracker, AppModule.defaultProvider);
    }
}
