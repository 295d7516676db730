package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Colour strip of the text colour panel. Each entry is a round swatch; the "off" entry
 * (itemType -1) shows the empty swatch with a slash, and the entry at selectedIndex is ringed.
 */
public class TextColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public List<TextColorItem> items;
    public int selectedIndex = -1;

    public static class SwatchViewHolder extends RecyclerView.ViewHolder {
        public final ColorSwatchView swatchView;

        public SwatchViewHolder(ColorSwatchView swatchView) {
            super(swatchView);
            this.swatchView = swatchView;
        }
    }

    public TextColorAdapter(Context context, List<TextColorItem> items) {
        this.context = context;
        this.items = items;
    }

    /** Shows another list; the selection is kept until the caller selects in the new list. */
    public void setItems(List<TextColorItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void select(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ColorSwatchView swatchView = new ColorSwatchView(context);
        swatchView.setSize(DensityUtils.dp2px(context, 30));
        swatchView.setLayoutParams(new RecyclerView.LayoutParams(DensityUtils.dp2px(context, 36), DensityUtils.dp2px(context, 36)));
        return new SwatchViewHolder(swatchView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextColorItem item = items.get(position);
        ColorSwatchView swatchView = ((SwatchViewHolder) holder).swatchView;
        swatchView.setColor(item.itemType == -1 ? -20 : item.color);
        swatchView.setChecked(position == selectedIndex);
    }
}
