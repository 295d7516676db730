/*
 * Carries a fragment and a progress value to the UI thread, where run() writes that value into the
 * fragment's edit layout view when the host is EditActivity and that view exists.
 */
package unnamed;

import com.fenneno.collagemaker.view.EditLayoutView;

public class LayoutShowRunnable implements Runnable {
    public final BaseAttachFragment fragment;
    public final int progress;

    public LayoutShowRunnable(BaseAttachFragment fragment, int progress) {
        this.fragment = fragment;
        this.progress = progress;
    }

    @Override
    public void run() {
        if (fragment.isEditActivity()) {
            EditLayoutView view = fragment.editLayoutView;
            if (view != null) {
                view.setProgressText(progress);
            }
        }
    }
}
