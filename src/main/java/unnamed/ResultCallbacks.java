package unnamed;

import java.util.ArrayList;

/**
 * A client of a remote service that hands results back through PendingTasks: it keeps the tasks
 * still waiting (a task takes itself out when released) and the state of its connection, which a
 * task moves on when its result arrives (1 is disconnected).
 */
public class ResultCallbacks {
    public final ArrayList<PendingTask> pendingTasks = new ArrayList<>();
    public int state = 1;
    public Object service;

    public void updateState(int state, Object service) {
        synchronized (this) {
            this.state = state;
            this.service = service;
        }
    }
}
