/*
 * Shows thumbnails for a list of image paths in a RecyclerView, each with a remove button. Every
 * holder that onCreateViewHolder makes shares the adapter's click listener. onBindViewHolder
 * stores the bound path in the holder, sets the start margin and loads the image. As a result, a
 * button click reports the path and position currently shown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * 图片列表适配器
 */
public class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Start margin in pixels, computed from 12 dp in the constructor and applied only to the first
     * item.
     */
    public final int itemMarginStart;
    public final Context context;
    /**
     * Public and replaceable; a null list counts as zero items, but binding assumes the list is
     * non-null.
     */
    public List<String> paths = new ArrayList<>();
    public final ItemClickListener itemListener;

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView removeButton;
        public ImageView thumbnail;
        public String path;
        public ItemClickListener itemClickListener;

        public ItemViewHolder(View view, ItemClickListener itemClickListener) {
            super(view);
            root = view;
            this.itemClickListener = itemClickListener;
            removeButton = (ImageView) view.findViewById(R.id.jf);
            thumbnail = (ImageView) view.findViewById(R.id.a18);
            removeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Clicks are ignored until a listener exists and a non-empty path has been
                    // bound.
                    if (ItemViewHolder.this.itemClickListener == null || TextUtils.isEmpty(path)) {
                        return;

                    }

                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the item was
                    // removed before the click is handled.
                    ItemViewHolder.this.itemClickListener.onItemClick(ItemViewHolder.this.path, getAdapterPosition());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return (paths != null) ? paths.size() : 0;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder item = (ItemViewHolder) holder;
        item.path = paths.get(position);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Recycled holders keep their old layout params, so items other than the first must reset
        // the margin to 0. Otherwise a holder once used at position 0 would keep the offset.
        layoutParams.setMarginStart(position == 0 ? itemMarginStart : 0);
        holder.itemView.setLayoutParams(layoutParams);
        ImageLoader.with(item.thumbnail)
                .load(paths.get(position))

                .into(item.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, because RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.e9, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view, itemListener);
        return holder;
    }

    public ImageAdapter(Context context, ItemClickListener itemListener) {

        this.context = context;
        this.itemListener = itemListener;
        itemMarginStart = DensityUtils.dpToPx(context, 12.0f);
    }

    public interface ItemClickListener {
        void onItemClick(String str, int i);
    }


}
