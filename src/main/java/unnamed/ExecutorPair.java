/*
 * Holds an executor and a task callback together in final fields set once by the constructor.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Executorとタスクのコールバックの組
 */
public final class ExecutorPair
{
    public final Executor executor;
    public final TaskCallback callback;

    public ExecutorPair(Executor exec, TaskCallback callback)
    {
        this.executor = exec;
        this.callback = callback;
    }
}
