package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.MainActivity;

/**
 * The home carousel: a drag by the user marks the auto-scroll as paused; when the list settles,
 * the page it stopped on becomes the carousel's position, so auto-scroll goes on from there.
 */
public class ItemScrollListener extends RecyclerView.OnScrollListener {
    public final MainActivity activity;

    public ItemScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            activity.autoScrollPaused = true;
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position != RecyclerView.NO_POSITION) {
                activity.currentPosition = position;
            }
        }
    }
}
