/*
 * Provider that builds one of three objects, chosen by switchId, from up to three source
 * providers. Id 0 returns a SwitchingProvider over either the modern or the legacy store, picked
 * by a flag. Id 1 returns a Tracker, and any other id returns a PresenterHost. Ids 0 and 1 also
 * take the shared default executor and throw NullPointerException at once if it is null. Every get
 * builds a new object.
 */
package unnamed;

import android.content.Context;

import java.util.Objects;

public final class ProviderFactory implements SettingsProvider {
    public final int switchId;
    public final ConfigSource firstProvider;
    public final ConfigSource secondProvider;
    public final ConfigSource thirdProvider;

    @Override
    public final Object get() {
        switch (this.switchId) {
            case 0:
                // Both stores are fetched before the flag is read, and only the chosen one is
                // wrapped.
                LegacyStore legacyStore = (LegacyStore) this.firstProvider.get();
                ListeningExecutor executor = ExecutorsHolder.defaultExecutor;
                Objects.requireNonNull(executor, "Cannot return null from a non-@Nullable @Provides method");
                ModernStore modernStore = (ModernStore) this.thirdProvider.get();
                FlagKey flag = Flags.useModernStore;
                // The flag is read on every get, so after the flag changes, the next result wraps
                // the other store.
                if (((Boolean) AppComponents.instance.flagStore.get(flag)).booleanValue()) {
                    return new SwitchingProvider(modernStore, executor);
                }
                return new SwitchingProvider(legacyStore, executor);
            case 1:
                Fetcher fetcher = (Fetcher) this.firstProvider.get();
                InternalListener listener = (InternalListener) this.secondProvider.get();
                ListeningExecutor trackerExecutor = ExecutorsHolder.defaultExecutor;
                Objects.requireNonNull(trackerExecutor, "Cannot return null from a non-@Nullable @Provides method");
                return new Tracker(fetcher, listener, trackerExecutor);
            default:
                Context context = (Context) this.firstProvider.get();
                Repository repository = (Repository) this.secondProvider.get();
                // Here the third provider must be a ProviderHolder, because its typed method is
                // called.
                ProviderConfig config = ((ProviderHolder) this.thirdProvider).provideTyped();
                return new PresenterHost(context, repository, config);
        }
    }

    /**
     * The sources are stored in order; get fixes which of them each id reads.
     */
    public ProviderFactory(ConfigSource first, ConfigSource second, ConfigSource third, int i) {
        this.switchId = i;
        this.firstProvider = first;
        this.secondProvider = second;
        this.thirdProvider = third;
    }
}
