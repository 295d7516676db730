/*
 * Builds cells from the caller's layout, held in ColorAdapter's view holder, and binds each
 * ColorItem by painting the swatch with its parsed colour and setting the selected mark. A changed
 * isSelected shows only once the cell is bound again.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The outline palette: one round color cell per ColorItem, built from the given item layout, the
 * chosen one marked. The cell's tag holds the parsed color.
 */
public class ColorAdapter2 extends RecyclerView.Adapter<ColorAdapter.ColorViewHolder> {
    public final Context context;
    public final List<ColorItem> items;
    public final int layoutId;

    public ColorAdapter2(Context context, List<ColorItem> items, int layoutId) {
        this.context = context;
        this.items = items;
        this.layoutId = layoutId;
    }

    @Override
    public ColorAdapter.ColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ColorAdapter.ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ColorAdapter.ColorViewHolder holder, int position) {
        ColorItem item = items.get(position);
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read, so
        // every item's colour must be valid.
        int color = Color.parseColor(item.color);
        holder.colorView.setImageDrawable(new ColorDrawable(color));
        holder.colorView.setHasSelected(item.isSelected);
        // The cell's tag carries the ARGB int, so whoever reads it gets the colour without looking
        // up the item.
        holder.itemView.setTag(Integer.valueOf(color));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
