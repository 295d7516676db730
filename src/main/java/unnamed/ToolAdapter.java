/*
 * Builds each tool row in code as a vertical LinearLayout with a 32dp icon above an 11sp name, and
 * binds AdjustToolItem entries from items into it. Selection is tracked only through
 * selectedIndex: setSelected refreshes the affected rows, and onBindViewHolder compares each
 * position with it to set the selected state and the name colour.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The adjust tools list of the filter screen: icon over name, the selected tool drawn selected.
 * Item views are built in code.
 */
public class ToolAdapter extends RecyclerView.Adapter<ToolAdapter.ToolHolder> {
    public final Context context;
    public List<AdjustToolItem> items = new ArrayList<>();
    /**
     * Position of the selected tool; -1 means no tool is selected, and any negative value matches
     * no row.
     */
    public int selectedIndex = -1;

    public ToolAdapter(Context context) {
        this.context = context;
    }

    /**
     * Rebinds only the previously and newly selected rows instead of the whole list. For example,
     * moving from 2 to 5 refreshes rows 2 and 5, and a negative index on either side is skipped so
     * no invalid position is notified.
     */
    public void setSelected(int index) {
        int old = selectedIndex;
        selectedIndex = index;
        if (old >= 0) {
            notifyItemChanged(old);
        }
        if (index >= 0) {
            notifyItemChanged(index);
        }
    }

    @Override
    public ToolHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView icon = new ImageView(context);
        int size = DensityUtils.dpToPx(context, 32.0F);
        layout.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView name = new TextView(context);
        name.setTextSize(11.0F);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ToolHolder(layout, icon, name);
    }

    @Override
    public void onBindViewHolder(ToolHolder holder, int position) {
        AdjustToolItem item = items.get(position);
        boolean selected = position == selectedIndex;
        holder.icon.setImageResource(item.iconRes);
        holder.icon.setSelected(selected);
        holder.name.setText(item.nameRes);
        // Colour resource sb marks the selected name and sn the others.
        holder.name.setTextColor(context.getResources().getColor(selected ? R.color.sb : R.color.sn));
        holder.itemView.setSelected(selected);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return items != null ? items.size() : 0;
    }

    public static class ToolHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name;

        public ToolHolder(LinearLayout itemView, ImageView icon, TextView name) {
            super(itemView);
            this.icon = icon;
            this.name = name;
        }
    }
}
