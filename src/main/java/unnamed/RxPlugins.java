/*
 * Helpers for schedulers and errors. callScheduler runs a Callable and requires it to return a
 * non-null Scheduler. reportError normalizes an error and passes it to the current thread's
 * uncaught-exception handler.
 */
package unnamed;

import java.util.concurrent.Callable;

public final class RxPlugins {
    public static Scheduler callScheduler(Callable<Scheduler> scheduler) {
        try {
            Scheduler result = (Scheduler) scheduler.call();
            if (result != null) {
                return result;
            }
            // This NullPointerException is thrown inside the try, so it is caught below and goes
            // through wrapOrThrow like any error from call().
            throw new NullPointerException("Scheduler Callable result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
    }

    public static void reportError(Throwable e) {
        if (e == null) {
            e = new NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.");
        } else {
            // Errors of these five types pass through unchanged. Any other Throwable is wrapped in
            // UndeliverableException before it is reported.
            boolean check = e instanceof MissingBackpressureException || (e instanceof IllegalStateException) || (e instanceof NullPointerException) || (e instanceof IllegalArgumentException) || (e instanceof CheckedException);
            if (!check) {
                e = new UndeliverableException(e);
            }
        }
        e.printStackTrace();

        Thread currentThread = Thread.currentThread();
        // Thread.getUncaughtExceptionHandler falls back to the thread's ThreadGroup when no
        // handler is set, so this call has a receiver and the error is not silently dropped.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, e);
    }
}
