package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Posted to the filter strip to show the newest filters: scrolls the strip so the first entry
 * after the built-in ones (the first store pack) comes to its middle.
 */
public class ScrollToSelectedRunnable implements Runnable {
    public final BaseEditFragment owner;

    public ScrollToSelectedRunnable(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        RecyclerView.Adapter adapter = owner.filterRecycler != null ? owner.filterRecycler.getAdapter() : null;
        if (!(adapter instanceof ThumbnailAdapter) || owner.layoutManager == null) {
            return;
        }
        int position = Math.min(DrawableIdList.DRAWABLE_IDS.size(), adapter.getItemCount() - 1);
        if (position >= 0) {
            owner.layoutManager.scrollToPositionWithOffset(position, owner.centerOffset);
        }
    }
}
