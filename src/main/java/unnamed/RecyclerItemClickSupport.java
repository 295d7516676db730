package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item clicks for a RecyclerView: created with the list, it sets itself as the click listener of
 * every item view the list attaches and reports the clicked holder and its adapter position.
 */
public abstract class RecyclerItemClickSupport implements View.OnClickListener, RecyclerView.OnChildAttachStateChangeListener {
    public final RecyclerView recyclerView;

    public RecyclerItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onClick(View view) {
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
        if (holder == null) {
            return;
        }
        int position = holder.getAdapterPosition();
        if (position != RecyclerView.NO_POSITION) {
            onItemClick(holder, position);
        }
    }

    @Override
    public void onChildViewAttachedToWindow(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        view.setOnClickListener(null);
    }

    /** Stops reporting clicks for the list. */
    public void detach() {
        recyclerView.removeOnChildAttachStateChangeListener(this);
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(null);
        }
    }
}
