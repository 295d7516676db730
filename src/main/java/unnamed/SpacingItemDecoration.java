package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing of a vertical list: top above the first item, bottom below the last one (room for the
 * header and the floating button of the store detail page).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int top;
    public final int bottom;

    public SpacingItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        outRect.top = position == 0 ? top : 0;
        outRect.bottom = position == state.getItemCount() - 1 ? bottom : 0;
    }
}
