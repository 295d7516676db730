package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.LayoutFragment;

/** Scrolls the layout list to the selected layout the first time the panel is shown. */
public class ScrollToPositionTask implements Runnable {
    public final LayoutFragment fragment;
    public final int position;

    public ScrollToPositionTask(LayoutFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        if (fragment.mTemplatesRecyclerView == null || position < 0) {
            return;
        }
        fragment.mTemplatesRecyclerView.smoothScrollToPosition(position);
        PhotoPrefs.getPreferences(fragment.mTemplatesRecyclerView.getContext()).edit().putBoolean("isFirstShowLayout", false).apply();
    }
}
