/*
 * RecyclerView view holder that caches findViewById results by view id, so repeated findView calls
 * skip the tree search.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View view) {
        super(view);
    }

    public final <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }

        // The cast is unchecked, so asking for the wrong T fails with ClassCastException at the
        // caller.
        return (T) view;
    }
}
