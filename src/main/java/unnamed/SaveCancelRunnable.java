package unnamed;

/**
 * Runs on the grid manager's executor after a save was cancelled, so after the cancelled task
 * itself, and clears that task. With reason 1 (cancelled by the user) the half-written output
 * file is deleted.
 */
public class SaveCancelRunnable implements Runnable {
    public final PhotoGridManager manager;
    public final int reason;

    public SaveCancelRunnable(PhotoGridManager manager, int reason) {
        this.manager = manager;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (manager.saveTask != null && manager.saveTask.isCancelled()) {
            manager.saveTask = null;
        }
        if (reason == 1 && manager.savePath != null) {
            FileUtils.delete(manager.savePath);
            Logger2.i("PhotoGridManager", "cancel save, delete " + manager.savePath);
        }
    }
}
