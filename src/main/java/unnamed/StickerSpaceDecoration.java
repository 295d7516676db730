package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts space between the items of a list: before every item but the first, or before the first
 * too when includeEdge is set; horizontal lists get it on the left, vertical ones on top.
 */
public class StickerSpaceDecoration extends RecyclerView.ItemDecoration {
    public final int space;
    public final boolean includeEdge;
    public final boolean horizontal;

    public StickerSpaceDecoration(int space, boolean includeEdge, boolean horizontal) {
        this.space = space;
        this.includeEdge = includeEdge;
        this.horizontal = horizontal;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int offset = position > 0 || includeEdge ? space : 0;
        if (horizontal) {
            outRect.left = offset;
        } else {
            outRect.top = offset;
        }
    }
}
