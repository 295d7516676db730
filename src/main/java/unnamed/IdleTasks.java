package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Work that waits for the main thread to be idle: a screen runs it from its idle handler once it
 * has been created (see PresenterActivity.postIdleWork).
 */
public class IdleTasks {
    private static final IdleTasks INSTANCE = new IdleTasks();

    public final List<Runnable> tasks = new ArrayList<>();

    public static IdleTasks getInstance() {
        return INSTANCE;
    }

    /** Runs the queued tasks once, in the order they were added, and empties the queue. */
    public void run() {
        List<Runnable> pending;
        synchronized (tasks) {
            pending = new ArrayList<>(tasks);
            tasks.clear();
        }
        for (Runnable task : pending) {
            task.run();
        }
    }
}
