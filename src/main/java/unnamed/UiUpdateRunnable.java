package unnamed;

import com.fenneno.collagemaker.activity.EditActivity;

/** Shows the grid's loading progress, in percent, on the edit screen; run on the UI thread. */
public final class UiUpdateRunnable implements Runnable {
    public final EditActivity activity;
    public final int progress;

    public UiUpdateRunnable(EditActivity activity, int progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (activity.mEditLayoutView != null) {
            activity.mEditLayoutView.setProgressText(progress);
        }
    }
}
