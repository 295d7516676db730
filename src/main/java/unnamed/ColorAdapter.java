/*
 * Supplies a RecyclerView with one rounded swatch per colour string from ColorPalette.colors and
 * highlights the swatch at selectedIndex. The selection can be changed by colour string or by
 * index, and both ways rebind every row. Each bound row carries its parsed colour int as the item
 * view's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.view.roundimageview.BorderRoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ColorAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final ArrayList<String> colors = new ArrayList<>();
    public final Context context;
    /**
     * -1 means no swatch is highlighted; it is also the result when selectColor finds no match.
     */
    public int selectedIndex = -1;

    public ColorAdapter(Context context, boolean skipFirst) {
        this.context = context;
        this.colors.clear();
        this.colors.addAll(Arrays.asList(ColorPalette.colors));
        // Dropping the first palette entry shifts every adapter position one below its index in
        // the palette array.
        if (skipFirst) {
            this.colors.remove(0);
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        View view = LayoutInflater.from(this.context).inflate(R.layout.gp, group, false);
        return new ColorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ColorViewHolder) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // every palette entry must be a valid colour string.
            int color = Color.parseColor(this.colors.get(position));
            ColorViewHolder colorHolder = (ColorViewHolder) holder;
            colorHolder.colorView.setImageDrawable(new ColorDrawable(color));
            colorHolder.colorView.setHasSelected(this.selectedIndex == position);
            // The tag holds the parsed int, so code that later reads the view gets the colour
            // without parsing the string again.
            colorHolder.itemView.setTag(Integer.valueOf(color));
        }
    }

    /**
     * A null or empty colour is ignored. indexOf needs an exact, case-sensitive string match, so
     * an unmatched colour sets -1 and clears the highlight.
     */
    public void selectColor(String color) {
        if (this.colors != null && !TextUtils.isEmpty(color)) {
            Logger2.log("ColorSelectorAdapter", "color=" + color);
            this.selectedIndex = this.colors.indexOf(color);
            // notify observers that the data changed
            this.notifyDataSetChanged();
        }
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        this.notifyDataSetChanged();
    }

    public static class ColorViewHolder
    extends RecyclerView.ViewHolder {
        public BorderRoundedImageView colorView;

        public ColorViewHolder(View view) {
            super(view);
            this.colorView = (BorderRoundedImageView) view.findViewById(R.id.xi);
            // An 18 dp corner radius is converted to pixels for the density of this device.
            this.colorView.setRadius(DensityUtils.dpToPx(this.colorView.getContext(), 18.0f));
        }
    }

}
