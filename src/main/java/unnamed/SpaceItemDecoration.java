package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a horizontal list: first before the first item, between between two items, last
 * after the last item. "Before" is the left side, or the right side in a reversed layout.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    public final int first;
    public final int last;
    public final int between;

    public SpaceItemDecoration(int first, int last, int between) {
        this.first = first;
        this.last = last;
        this.between = between;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? first : between;
        int after = position == state.getItemCount() - 1 ? last : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean reversed = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
        outRect.set(reversed ? after : before, 0, reversed ? before : after, 0);
    }
}
