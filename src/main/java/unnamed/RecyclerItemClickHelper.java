package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps on the items of a RecyclerView. Either set listener on the helper that attach or
 * addTo returns, or subclass it and override onItemClick.
 */
public class RecyclerItemClickHelper implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, View view);
    }

    /**
     * The same callback under the name some screens implement.
     */
    public interface ItemClickListener extends OnItemClickListener {
    }

    public final RecyclerView recyclerView;
    public OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerItemClickHelper(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View child = RecyclerItemClickHelper.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child == null) {
                    return false;
                }
                RecyclerView.ViewHolder holder = RecyclerItemClickHelper.this.recyclerView.getChildViewHolder(child);
                onItemClick(holder, holder.getAdapterPosition());
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = RecyclerItemClickHelper.this.recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    RecyclerView.ViewHolder holder = RecyclerItemClickHelper.this.recyclerView.getChildViewHolder(child);
                    onItemLongClick(holder, holder.getAdapterPosition());
                }
            }
        });
        recyclerView.addOnItemTouchListener(this);
    }

    public static RecyclerItemClickHelper attach(RecyclerView recyclerView) {
        return new RecyclerItemClickHelper(recyclerView);
    }

    public static RecyclerItemClickHelper addTo(RecyclerView recyclerView) {
        return attach(recyclerView);
    }

    /**
     * position is RecyclerView.NO_POSITION (-1) when the item is being removed.
     */
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        if (listener != null) {
            listener.onItemClick(recyclerView, holder, position, holder.itemView);
        }
    }

    /** Called on a long press; subclasses that handle long presses override it. */
    public void onItemLongClick(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
