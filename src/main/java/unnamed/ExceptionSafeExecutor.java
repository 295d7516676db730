/*
 * Wraps an executor so that each task runs inside SafeRunnable, which logs an exception instead of
 * letting it escape to the delegate's thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/** An executor that logs exceptions thrown by the tasks it runs. */
public class ExceptionSafeExecutor implements Executor {
    public final Executor delegate;

    public ExceptionSafeExecutor(Executor executor) {
        this.delegate = executor;
    }

    @Override
    public void execute(Runnable command) {
        this.delegate.execute(new ExceptionSafeExecutor.SafeRunnable(command));
    }

    public static class SafeRunnable implements Runnable {
        public final Runnable delegate;

        public SafeRunnable(Runnable command) {
            this.delegate = command;
        }

        @Override
        public void run() {
            try {
                this.delegate.run();
            } catch (Exception e) {
                Logger.error("Executor", "Background execution failure.", e);
            }
        }
    }
}
