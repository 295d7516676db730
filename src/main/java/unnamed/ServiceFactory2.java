/*
 * Provider that builds a new DataService on every get call from nine injected providers. The
 * constructor stores the providers as given, and get calls each one once, in DataService's
 * argument order. No result is cached, so repeated calls return distinct DataService objects;
 * whether their dependencies are shared depends on the providers passed in.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory2 implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<Repository> repoProvider;
    public final Provider<PreferenceStore> prefsProvider;
    public final Provider<AccountManager> accountProvider;
    public final Provider<Executor> executorProvider;
    public final Provider<Database> dbProvider;
    public final Provider<EventLogger> analyticsProvider;
    public final Provider<EventLogger> loggerProvider;
    public final Provider<CacheStore> cacheProvider;

    @Override
    public Object get() {
        // The analytics and logger providers share the EventLogger type, so only argument position
        // tells them apart; swapping them would still compile.
        return new DataService(contextProvider.get(), repoProvider.get(), prefsProvider.get(), accountProvider.get(), executorProvider.get(), dbProvider.get(), analyticsProvider.get(), loggerProvider.get(), cacheProvider.get());
    }
    public ServiceFactory2(Provider<Context> contextProvider, Provider<Repository> repoProvider, Provider<PreferenceStore> prefsProvider, Provider<AccountManager> accountProvider, Provider<Executor> executorProvider, Provider<Database> dbProvider, Provider<EventLogger> analyticsProvider, Provider<EventLogger> loggerProvider, Provider<CacheStore> cacheProvider) {
        this.contextProvider = contextProvider;
        this.repoProvider = repoProvider;
        this.prefsProvider = prefsProvider;
        this.accountProvider = accountProvider;
        this.executorProvider = executorProvider;
        this.dbProvider = dbProvider;
        this.analyticsProvider = analyticsProvider;
        this.loggerProvider = loggerProvider;
        this.cacheProvider = cacheProvider;
    }
}
