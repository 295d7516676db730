/*
 * Flushes the scheduler's store once for each call, passing the current time and the policy's
 * maximum age. It holds the scheduler's monitor during the flush, so it never overlaps other code
 * synchronized on the same scheduler. It always returns null.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class PeriodicFlushTask implements Callable {
    public final FlushScheduler scheduler;

    public PeriodicFlushTask(FlushScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        FlushScheduler scheduler = this.scheduler;
        synchronized (scheduler) {
            scheduler.storeProvider.get().flush(System.currentTimeMillis(), scheduler.policyProvider.get().getMaxAge());
        }
        return null;
    }
}
