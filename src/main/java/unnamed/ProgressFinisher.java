/*
 * Runnable that completes a grid load: it reports progress 100 and then the success flag to the
 * task's listener, and clears the listener so a second run reports nothing.
 */
package unnamed;

public class ProgressFinisher implements Runnable {
    public final PhotoGridManager.GridLoadTask owner;
    public final boolean success;

    public ProgressFinisher(PhotoGridManager.GridLoadTask gridLoadTask, boolean z) {
        this.owner = gridLoadTask;
        this.success = z;
    }

    @Override
    public void run() {
        PhotoGridManager.GridLoadListener gridListener = this.owner.listener;
        if (gridListener != null) {
            gridListener.onProgressUpdate(100);
            this.owner.listener.onLoadResult(this.success);
            this.owner.listener = null;
        }
    }
}
