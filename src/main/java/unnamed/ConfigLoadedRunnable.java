package unnamed;

import com.fenneno.collagemaker.activity.MainActivity;

import java.util.ArrayList;

/**
 * Runs on the UI thread once the store config is loaded: the home carousel takes the store's
 * pending items, starts in the middle of its endless list aligned to the first item, and turns
 * its pages again. The int picks the action; 0 is the only one.
 */
public class ConfigLoadedRunnable implements Runnable {
    public final MainActivity activity;
    public final int action;

    public ConfigLoadedRunnable(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 0 || activity.isFinishing()) {
            return;
        }
        activity.items = new ArrayList<>(CloudStoreManager.getInstance().pendingItems);
        if (activity.mAdapter == null) {
            return;
        }
        activity.mAdapter.notifyDataSetChanged();
        if (activity.items.size() > 1) {
            activity.currentPosition = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % activity.items.size();
            activity.mRecyclerView.scrollToPosition(activity.currentPosition);
            activity.setAutoScroll(true);
        }
    }
}
