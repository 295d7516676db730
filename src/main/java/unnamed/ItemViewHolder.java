package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    /**
     * Adds nothing beyond RecyclerView.ViewHolder for the given item view.
     */
    public ItemViewHolder(View view) {
        super(view);
    }
}
