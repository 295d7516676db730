/*
 * Feeds a RecyclerView with color swatches taken from ColorPalette.colors, optionally without its
 * first entry. In mode 2 the list starts with two extra items (view types 2 and 3), and the colors
 * follow shifted by two positions. Any other mode shows only swatches. Selection is kept as an
 * adapter position in selectedIndex, and binding compares it against each position to toggle the
 * check mark or the selected state, so every setter triggers a full rebind.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.view.SimpleColorView;

import java.util.ArrayList;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ColorSelectorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Adapter position of the selected item, not a color index; -1 selects nothing.
     */
    public int selectedIndex = -1;

    /**
     * 1 shows only swatches and 2 adds the two leading items; any other value behaves like 1.
     */
    public int mode = 1;
    public final Context context;
    public ArrayList<String> colors = new ArrayList<>();

    public ColorSelectorAdapter(Context context, boolean skipFirstColor) {
        this.context = context;
        colors.clear();
        colors.addAll(Arrays.asList(ColorPalette.colors));
        if (skipFirstColor) {
            // Drops the palette's first entry, so every color index shifts down by one.
            colors.remove(0);
        }
        mode = 1;
    }

    public ColorSelectorAdapter(Context context, boolean skipFirstColor, int mode) {
        this.context = context;
        colors.clear();
        colors.addAll(Arrays.asList(ColorPalette.colors));
        if (skipFirstColor) {
            colors.remove(0);
        }
        this.mode = mode;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is a swatch; in mode 2 position 0 is type 2, position 1 is type 3, and every
        // later position is a swatch.
        if (mode == 1) {
            return 1;
        }
        if (mode == 2) {
            if (position == 0) {
                return 2;
            }
            if (position == 1) {
                return 3;
            }
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
        if (itemType == 1) {
            return new ColorViewHolder(
                    LayoutInflater.from(context)
                            .inflate(
                                    R.layout.b0, viewGroup, false));
        } else if (itemType == 3) {
            return new ItemViewHolder(
                    ViewInflater.inflate(viewGroup,R.layout.ek, viewGroup, false));
        } else if (itemType == 2) {
            return new ItemViewHolder(
                    ViewInflater.inflate(viewGroup,R.layout.eo, viewGroup, false));
        }
        // Unknown view types fall back to a swatch holder.
        return new ColorViewHolder(
                LayoutInflater.from(context)
                        .inflate(
                                R.layout.b0, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof ColorViewHolder) {
            ColorViewHolder holder = (ColorViewHolder) viewHolder;
            String color = null;
            // mode 2 shows two extra items before the colors
            if (mode == 2) {
                // In mode 2 only positions 2 and up get swatch holders, so this index is never
                // negative.
                color = colors.get(position - 2);
            } else {
                color = colors.get(position);
            }
            holder.colorView.setColor(color);
            // Also hides the check view on unselected positions, which matters because holders are
            // recycled.
            ViewUtils.setVisible(holder.checkView, selectedIndex == position);
        }
        // Only the type 2 item shows selection; the type 3 item is never marked here.
        if (getItemViewType(position) == 2) {
            viewHolder.itemView.setSelected(position == selectedIndex);
        }
    }

    @Override
    public int getItemCount() {
        if (mode == 2) {
            // Two extra rows are added, e.g. 20 colors give 22 items.
            return colors != null ? colors.size() + 2 : 0;
        }
        return colors != null ? colors.size() : 0;
    }

    public static class ColorViewHolder extends RecyclerView.ViewHolder {

        public final SimpleColorView colorView;
        public AppCompatImageView checkView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            colorView = itemView.findViewById(R.id.ie);
            checkView = itemView.findViewById(R.id.id);
        }
    }

    public void setSelectedColor(String color) {
        // A null or empty color leaves the selection unchanged.
        if (colors != null && !TextUtils.isEmpty(color)) {
            Logger2.log("ColorSelectorAdapter", "color=" + color);
            // A color missing from the list yields -1 and so clears the selection. In mode 2 a
            // match at index 3 becomes position 5, which binding maps back to colors.get(3).
            selectedIndex = colors.indexOf(color);
            // mode 2 shows two extra items before the colors
            if (mode == 2 && selectedIndex >= 0) {
                selectedIndex += 2;
            }
            notifyDataSetChanged();
        }
    }
}
