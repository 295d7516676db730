/*
 * Copies the given stickers into its own list and binds them into square cells built in code.
 * Position 0 shows the platform add icon, and each later position loads its sticker's uri through
 * Glide. Cell size comes from the parent's measured width when the holder is created.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the cutout stickers. Cell 0 is the add cell, so item i of items shows at position
 * i + 1. Cells are square, a fifth of the grid width.
 */
public class StickerPanelAdapter extends RecyclerView.Adapter<StickerPanelAdapter.Holder> {
    public final Context context;
    /**
     * Holds a copy of the caller's list, so later changes to that list don't show here.
     */
    public final List<StickerItem> items = new ArrayList<>();

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView sticker;

        public Holder(FrameLayout itemView, ImageView sticker) {
            super(itemView);
            this.sticker = sticker;
        }
    }

    public StickerPanelAdapter(Context context, List<StickerItem> list) {
        this.context = context;
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A 1000 px wide parent gives 200 px cells. Before measuring, the width reads 0, so the
        // cell wraps its content rather than getting zero height.
        int size = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() / 5 : ViewGroup.LayoutParams.WRAP_CONTENT;
        FrameLayout cell = new FrameLayout(parent.getContext());
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
        int padding = DensityUtils.dpToPx(parent.getContext(), 6.0f);
        cell.setPadding(padding, padding, padding, padding);
        ImageView sticker = new ImageView(parent.getContext());
        sticker.setScaleType(ImageView.ScaleType.FIT_CENTER);
        cell.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(cell, sticker);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (position == 0) {
            // Clearing cancels a Glide load still pending on a recycled holder, which could
            // otherwise replace the add icon when it finishes.
            Glide.with(context).clear(holder.sticker);
            holder.sticker.setImageResource(android.R.drawable.ic_input_add);
            return;
        }
        StickerItem item = items.get(position - 1);
        Glide.with(context).load(item.getUri(context)).into(holder.sticker);
    }

    @Override
    public int getItemCount() {
        // One more than the stickers, for the add cell, so an empty list still shows one cell.
        return items.size() + 1;
    }
}
