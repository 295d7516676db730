/*
 * A Callable that looks up key in the runtime's local store. It returns the query result once the
 * worker-thread check and the store's initialization check have run.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class QueryCallable implements Callable {
    public final RemoteService service;
    public final String key;

    public QueryCallable(RemoteService service, String key) {
        this.service = service;
        this.key = key;
    }

    @Override
    public final Object call() {
        service.runtime.checkOnWorkerThread();
        LocalStore store = service.runtime.store;
        Checks.ensureInitialized(store);
        return store.query(key);
    }
}
