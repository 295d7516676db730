/*
 * Decorates a ScheduledExecutorService so that each scheduling call first wraps the work in its
 * own future task. It hands that task to the delegate and returns a ScheduledTaskFuture pairing
 * the task with the delegate's ScheduledFuture. Repeating schedules use RepeatingFutureTask, while
 * one-shot schedules use TrackedFutureTask.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class WrappingScheduledExecutorService extends ListeningExecutorDecorator implements ScheduledExecutorService {
    public final ScheduledExecutorService delegate;

    public WrappingScheduledExecutorService(ScheduledExecutorService delegate) {
        super(delegate);
        this.delegate = delegate;
    }

    @Override
    public final ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        RepeatingFutureTask task = new RepeatingFutureTask(command);
        ScheduledFuture<?> scheduled = this.delegate.scheduleAtFixedRate(task, initialDelay, period, unit);
        // The returned future combines the wrapper task with the delegate's handle for the same
        // schedule, so callers get both through one object.
        return new ScheduledTaskFuture(task, scheduled);
    }

    @Override
    public final ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        RepeatingFutureTask task = new RepeatingFutureTask(command);
        ScheduledFuture<?> scheduled = this.delegate.scheduleWithFixedDelay(task, initialDelay, delay, unit);
        return new ScheduledTaskFuture(task, scheduled);
    }

    @Override
    public final ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        // Executors.callable adapts the Runnable into a Callable whose result is null, letting
        // plain Runnables share the same TrackedFutureTask path as Callables.
        TrackedFutureTask task = new TrackedFutureTask(Executors.callable(command, null));
        ScheduledFuture<?> scheduled = this.delegate.schedule(task, delay, unit);
        return new ScheduledTaskFuture(task, scheduled);
    }

    @Override
    public final <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        TrackedFutureTask task = new TrackedFutureTask(callable);
        ScheduledFuture<?> scheduled = this.delegate.schedule(task, delay, unit);
        // The delegate's future is wildcard-typed, so the returned ScheduledTaskFuture reaches
        // ScheduledFuture<V> through an unchecked assignment.
        return new ScheduledTaskFuture(task, scheduled);
    }
}
