package unnamed;

import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Provider whose kind decides what get builds. Kind 0 creates a Manager from the repository, cache
 * and clock supplied by its three sources. Any other kind returns a TaskScheduler chosen by the
 * ENABLED flag.
 */
public final class MultiProvider implements SettingsProvider {
  public final ConfigSource primaryProvider;
  public final ConfigSource secondaryProvider;
  public final ConfigSource schedulerProvider;

  public final int kind;

  public MultiProvider(ConfigSource primaryProvider, ConfigSource secondaryProvider, ConfigSource schedulerProvider, int kind) {
    this.kind = kind;
    this.primaryProvider = primaryProvider;
    this.secondaryProvider = secondaryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public final Object get() {
    switch (kind) {
    case 0:
        Repository cfgService = (Repository) this.primaryProvider.get();
        Cache cacheService = (Cache) this.secondaryProvider.get();
        Clock clock = (Clock) this.schedulerProvider.get();
        return new Manager(cfgService, cacheService, clock);
      default:
        // Of the two wrapped sources, get is called only on the one the flag selects. The executor
        // is fetched in either case.
        Provider taskSchedulerProvider = Providers.wrap(this.primaryProvider);
        Provider delayedSchedulerProvider = Providers.wrap(this.secondaryProvider);
        ScheduledExecutorService executorService = (ScheduledExecutorService) this.schedulerProvider.get();
        boolean flagEnabled = ((Boolean) AppComponents.config.flags.get(Flags.ENABLED)).booleanValue();
        TaskScheduler taskScheduler = flagEnabled ? new DelayedTaskScheduler((TaskScheduler) taskSchedulerProvider.get(), executorService) : (TaskScheduler) delayedSchedulerProvider.get();
        // A null scheduler throws NullPointerException with this message instead of being
        // returned.
        Objects.requireNonNull(taskScheduler, "Cannot return null from a non-@Nullable @Provides method");
        return taskScheduler;
    }

  }
}
