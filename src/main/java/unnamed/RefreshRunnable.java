package unnamed;

import com.fenneno.collagemaker.activity.MainActivity;

/**
 * A refresh posted to the UI thread; the int picks whose. 0: the home screen's store load failed,
 * so its carousel is redrawn with what it has. The other callers (1 StickerSheetFragment, 2
 * SubscribePresenter) have no action here yet.
 */
public class RefreshRunnable implements Runnable {
    public final Object owner;
    public final int action;

    public RefreshRunnable(Object owner, int action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                MainActivity activity = (MainActivity) owner;
                if (activity.mAdapter != null) {
                    activity.mAdapter.notifyDataSetChanged();
                }
                break;
            }
            default:
                break;
        }
    }
}
