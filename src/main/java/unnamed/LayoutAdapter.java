/*
 * Lists the layout templates for a photo count as 50dp icon tiles loaded with Glide. At
 * construction the grid container's current template is matched by id to set selectedIndex.
 * setSelectedIndex rebinds both the old and the new tile so that only one shows as selected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage layouts offered for the current photo count, as a row of icons. The layout the grid
 * currently uses starts selected.
 */
public class LayoutAdapter extends RecyclerView.Adapter<LayoutAdapter.LayoutHolder> {
    public final Context context;
    public List<LayoutTemplate> layouts;
    public int selectedIndex;

    public LayoutAdapter(Context context, int count) {
        this.context = context;
        this.layouts = TemplateRepository.getLayoutsForCount(count);
        // A null list from the repository becomes an empty one, so getItemCount returns 0 instead
        // of throwing.
        if (this.layouts == null) {
            this.layouts = new ArrayList<>();
        }
        GridContainerItem container = EditorSession.getGridContainer();
        LayoutTemplate current = container != null ? container.templateInfo : null;
        if (current != null) {
            for (int i = 0; i < layouts.size(); i++) {
                // Templates with a null id are never matched. When nothing matches, selectedIndex
                // stays 0 and the first layout shows as selected.
                if (layouts.get(i).id != null && layouts.get(i).id.equals(current.id)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
    }

    public LayoutTemplate getItem(int position) {
        // Out-of-range positions, including -1 and any position on an empty list, return null
        // instead of throwing.
        return position >= 0 && position < layouts.size() ? layouts.get(position) : null;
    }

    public void setSelectedIndex(int position) {
        int previous = selectedIndex;
        selectedIndex = position;
        // The old tile is rebound so it loses its highlight, and the new one is rebound so it
        // gains it.
        notifyItemChanged(previous);
        notifyItemChanged(position);
    }

    @Override
    public LayoutHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        int size = DensityUtils.dpToPx(parent.getContext(), 50);
        int padding = DensityUtils.dpToPx(parent.getContext(), 4);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        imageView.setPadding(padding, padding, padding, padding);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new LayoutHolder(imageView);
    }

    @Override
    public void onBindViewHolder(LayoutHolder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        Glide.with(context).load(layouts.get(position).icon).into(imageView);
        boolean selected = position == selectedIndex;
        // The selected tile gets a white background at full opacity, and the others are
        // transparent at 70% alpha.
        imageView.setBackgroundColor(selected ? Color.WHITE : Color.TRANSPARENT);
        imageView.setAlpha(selected ? 1.0f : 0.7f);
    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    public static class LayoutHolder extends RecyclerView.ViewHolder {
        public LayoutHolder(View itemView) {
            super(itemView);
        }
    }
}
