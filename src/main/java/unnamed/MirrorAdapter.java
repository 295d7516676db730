/*
 * Shows the mirror icons as fixed-size square cells and marks one position as selected. A click
 * reports the cell's current adapter position to onItemClickListener; MirrorItemClickListener then
 * calls setSelectedPosition, which rebinds the cells whose look changed.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** Horizontal row of mirror icons; the selected icon is drawn fully opaque on a light frame. */
public class MirrorAdapter extends RecyclerView.Adapter<MirrorAdapter.MirrorHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final List<MirrorItem> items;
    /**
     * -1 means no icon is selected; onBindViewHolder compares each position against this value.
     */
    public int selectedPosition = -1;
    public OnItemClickListener onItemClickListener;

    public MirrorAdapter(List<MirrorItem> items) {
        this.items = items;
    }

    public void setSelectedPosition(int position) {
        // Only the old and new cells are rebound, not the whole list: moving from 2 to 5 refreshes
        // positions 2 and 5, and a -1 on either side is skipped.
        int previous = selectedPosition;
        selectedPosition = position;
        if (previous >= 0) {
            notifyItemChanged(previous);
        }
        if (position >= 0) {
            notifyItemChanged(position);
        }
    }

    @Override
    public MirrorHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        ImageView imageView = new ImageView(context);
        // 74 dp cells with 6 dp padding on each side leave 62 dp for the icon, which CENTER_INSIDE
        // shrinks to fit but never enlarges.
        int size = DensityUtils.dpToPx(context, 74);
        int padding = DensityUtils.dpToPx(context, 6);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        return new MirrorHolder(imageView);
    }

    @Override
    public void onBindViewHolder(final MirrorHolder holder, int position) {
        MirrorItem item = items.get(position);
        ImageView imageView = (ImageView) holder.itemView;
        imageView.setImageResource(item.iconResId);
        imageView.setContentDescription(item.name);
        boolean selected = position == selectedPosition;
        // Both states are set on every bind because recycled views keep the look of the cell they
        // showed before.
        imageView.setAlpha(selected ? 1.0f : 0.6f);
        imageView.setBackgroundColor(selected ? Color.parseColor("#33FFFFFF") : Color.TRANSPARENT);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not taken from bind, so it stays right after
                // items move; NO_POSITION and a missing listener are ignored.
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    onItemClickListener.onItemClick(adapterPosition);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class MirrorHolder extends RecyclerView.ViewHolder {
        public MirrorHolder(View itemView) {
            super(itemView);
        }
    }
}
