/*
 * Produces signals by submitting a TaskCallable built with this provider and mode 2 to the
 * executor and returning its future at once; the context and config store stay reachable through
 * the provider handed to that callable. Reports version 34.
 */
package unnamed;

import android.content.Context;

public final class ContextTaskProvider implements SignalFactory {
    public final ConfigStore configStore;
    public final ListeningExecutor executor;
    public final Context context;

    public ContextTaskProvider(ConfigStore configStore, ListeningExecutor executor, Context context) {
        this.configStore = configStore;
        this.executor = executor;
        this.context = context;
    }

    @Override
    public final ResultFuture loadSignals() {
        return this.executor.submit(new TaskCallable(this, 2));
    }

    @Override
    public final int getVersion() {
        return 34;
    }
}
