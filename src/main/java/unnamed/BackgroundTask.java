package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A task in the manner of AsyncTask: onPreExecute runs on the calling thread, doInBackground on
 * an executor, and onPostExecute on the main thread unless the task was cancelled. A task runs
 * once.
 */
public abstract class BackgroundTask<Params, Progress, Result> {

    public enum Status {
        PENDING, RUNNING, FINISHED
    }

    public static ExecutorService newThreadPool(int threads) {
        return Executors.newFixedThreadPool(threads);
    }

    /** Runs tasks one after another; execute uses it. */
    public static final ExecutorService executor = newThreadPool(1);
    public static final Executor EXECUTOR = executor;
    /** Runs tasks side by side, one thread per processor. */
    public static final ExecutorService THREAD_POOL_EXECUTOR = newThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()));

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public volatile Status status = Status.PENDING;
    private final AtomicBoolean cancelled = new AtomicBoolean();
    private FutureTask<Result> future;

    public void onPreExecute() {
    }

    public abstract Result doInBackground(Params... params);

    public void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> execute(Params... params) {
        return executeOnExecutor(executor, params);
    }

    /**
     * Starts the task on the given executor. A task that has already been started throws
     * IllegalStateException.
     */
    @SafeVarargs
    public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, final Params... params) {
        if (status != Status.PENDING) {
            throw new IllegalStateException("Cannot execute task: the task has already been " + (status == Status.RUNNING ? "started" : "executed") + ".");
        }
        status = Status.RUNNING;
        onPreExecute();
        future = new FutureTask<Result>(new Callable<Result>() {
            @Override
            public Result call() {
                return doInBackground(params);
            }
        }) {
            @Override
            protected void done() {
                Result result = null;
                try {
                    result = get();
                } catch (CancellationException e) {
                    // A cancelled task posts null, and finish skips onPostExecute.
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                } catch (ExecutionException e) {
                    throw new RuntimeException("An error occurred while executing doInBackground()", e.getCause());
                }
                final Result finalResult = result;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        finish(finalResult);
                    }
                });
            }
        };
        exec.execute(future);
        return this;
    }

    private void finish(Result result) {
        if (!isCancelled()) {
            onPostExecute(result);
        }
        status = Status.FINISHED;
    }

    /**
     * Marks the task cancelled, so onPostExecute will not run; mayInterruptIfRunning also
     * interrupts doInBackground.
     */
    public final boolean cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
        return future == null || future.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final boolean isFinished() {
        return status == Status.FINISHED;
    }
}
