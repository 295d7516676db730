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
    /** Whether the space before the first and after the last item is kept. */
    public boolean includeEdge = true;

    public SpaceItemDecoration(int first, int last, int between) {
        this.first = first;
        this.last = last;
        this.between = between;
    }

    /** The same space between items, and before the first and after the last when includeEdges. */
    public SpaceItemDecoration(int space, boolean includeEdges) {
        this(includeEdges ? space : 0, includeEdges ? space : 0, space);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int before = position == 0 ? (includeEdge ? first : 0) : between;
        int after = position == state.getItemCount() - 1 && includeEdge ? last : 0;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        boolean reversed = layoutManager instanceof LinearLayoutManager && ((LinearLayoutManager) layoutManager).getReverseLayout();
        outRect.set(reversed ? after : before, 0, reversed ? before : after, 0);
    }
}
