package unnamed;

import android.view.View;

/**
 * One click listener class for several screens; the index chooses the action run on the target.
 * 1: closes a ProgressDialogFragment (its pending task is cancelled when its view goes).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final Object target;
    public final int index;

    public IndexedClickListener(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                ((ProgressDialogFragment) target).dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }
}
