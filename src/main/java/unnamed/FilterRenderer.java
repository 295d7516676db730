package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the filter a FilterProcessor applies. Changes are queued with queueOnDraw and take effect
 * at the start of the next draw (runQueued), in the order they were queued.
 */
public class FilterRenderer {
    public MaskFilter filter;
    private final List<Runnable> queue = new ArrayList<>();

    public void queueOnDraw(Runnable runnable) {
        synchronized (queue) {
            queue.add(runnable);
        }
    }

    public void runQueued() {
        List<Runnable> tasks;
        synchronized (queue) {
            tasks = new ArrayList<>(queue);
            queue.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }
}
