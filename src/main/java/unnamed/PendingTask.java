/*
 * Callback holding data for its owner; release clears the data under the task's own lock, then
 * removes the task from the owner's pendingTasks under that collection's lock, never holding both
 * locks at once.
 */
package unnamed;

public abstract class PendingTask {
    public final ResultCallbacks owner;
    public Object data;
    public boolean cancelled;

    public abstract void onResult(Object data);

    public abstract void onCancel();

    public final void release() {
        synchronized (this) {
            data = null;
        }
        synchronized (owner.pendingTasks) {
            owner.pendingTasks.remove(this);
        }
    }

    public PendingTask(ResultCallbacks owner, Object data) {
        this.owner = owner;
        this.data = data;
        cancelled = false;
    }
}
