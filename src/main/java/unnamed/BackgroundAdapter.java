/*
 * Binds background entries into rows that show a thumbnail, a label and status markers, and
 * highlights the entry at selectedIndex. Local entries show a bundled icon resource. Remote
 * entries load an image through ImageLoader and derive their markers from the item's download
 * state and from DownloadManager progress. A change of selection rebinds every row, while a
 * download event for a matching name rebinds just that row.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.view.roundimageview.BorderRoundedImageView;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Lists background choices. While attached, it listens to DownloadManager and refreshes the row
 * named by a "bg_" tag.
 */
public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FilterCallback {

    public final Context context;
    /**
     * Edge length in pixels for remote thumbnails: 56 dp converted by DensityUtils, used for both
     * width and height of the image override.
     */
    public final int thumbSize;
    public List<BgListItem> items;
    /**
     * Position of the highlighted row; as an int field it starts at 0, so the first row is
     * highlighted until selectItem is called.
     */
    public int selectedIndex;

    public BackgroundAdapter(Context context, List<BgListItem> list) {
        items = list;
        this.context = context;
        this.thumbSize = DensityUtils.dpToPx(context, 56.0F);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.ec, parent, false);
        VH holder = new VH(v);
        // Text styling is applied once per holder at creation rather than on every bind.
        ViewUtils.styleText(context, holder.label);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BgListItem bd = items.get(position);
        VH holder = (VH) viewHolder;
        // Every marker is hidden first because holders are recycled, so a row reused from another
        // item does not keep its badge, overlay or lock. Labels are shown only at positions 0 and
        // 1.
        ViewUtils.setVisible(holder.container, false);
        ViewUtils.setVisible(holder.badge, false);
        ViewUtils.setVisible(holder.overlay, false);
        ViewUtils.setVisible(holder.lockIcon, false);
        ViewUtils.setVisible(holder.label, position < 2);
        // A null entry returns here, so its row keeps whatever thumbnail, text and tag the
        // recycled holder already had.
        if (bd == null)
            return;

        if (!bd.isRemote) {
            ImageLoader.with(context).clear(holder.thumbnail);
            // The "Store" entry shows its badge when the EnableMoreNew preference is true (default
            // false). "Custom" keeps its background drawable, and every other local entry has its
            // background removed.
            if (bd.name.equalsIgnoreCase("Store")) {
                ViewUtils.setVisible(holder.badge, PhotoPrefs.get(context).getBoolean("EnableMoreNew", false));
            } else if (!bd.name.equalsIgnoreCase("Custom")) {
                holder.thumbnail.setBackgroundDrawable(null);
            }
            holder.thumbnail.setImageResource(bd.iconRes);
            holder.label.setText(bd.title);
        } else {
            // Remote images get a solid color placeholder and are requested at thumbSize by
            // thumbSize.
            ImageLoader.with(context)
                    .load(bd.image)
                    .placeholder(new ColorDrawable(-7630952))
                    .override(thumbSize, thumbSize)
                    .into(holder.thumbnail);
            ViewUtils.setVisible(holder.container, bd.download.state == 1 || bd.download.state == 2);
            // When DownloadManager has a progress value for this name, -1 shows the lock icon and
            // any other value shows the overlay. A null value shows neither.
            Integer status = DownloadManager.getInstance().getProgress(bd.name);
            if (status != null) {
                ViewUtils.setVisible(status.intValue() == -1 ? holder.lockIcon : holder.overlay, true);
            }
        }

        // Only the "Blur" entry uses setSelected. It is greyed out with an rgb(85, 85, 85) filter
        // and 0.4 label alpha when AppMode is active and EditorSession holds a non-null empty
        // list. All other entries are reset to the enabled look, so that a recycled holder does
        // not carry the disabled style.
        if (bd.name.equalsIgnoreCase("Blur")) {
            holder.thumbnail.setSelected(position == selectedIndex);
            if (AppMode.isActive() && EditorSession.getItems() != null && EditorSession.getItems().size() == 0) {
                holder.itemView.setEnabled(false);
                holder.thumbnail.setEnabled(false);
                holder.thumbnail.setColorFilter(Color.rgb(85, 85, 85));
                holder.label.setAlpha(0.4f);
            } else {
                holder.itemView.setEnabled(true);
                holder.thumbnail.setEnabled(true);
                holder.thumbnail.setColorFilter(0);
                holder.label.setAlpha(1f);
            }
        } else {
            holder.thumbnail.setSelected(false);
            holder.itemView.setEnabled(true);
            holder.thumbnail.setEnabled(true);
            holder.thumbnail.setColorFilter(0);
            holder.label.setAlpha(1f);
        }

        holder.thumbnail.setHasSelected(position == selectedIndex);
        holder.label.setTextColor(context.getResources().getColor(position == selectedIndex ? R.color.sb : R.color.sn));
        ViewUtils.refreshText(holder.label, context);
        // The bound entry is stored as the row view's tag, so code holding only the view can reach
        // its item.
        holder.itemView.setTag(bd);
    }

    /** Marks position as the chosen background and redraws the list. */
    public void selectItem(int position) {
        selectedIndex = position;
        // A full refresh is used because both the previously selected row and the new one must be
        // redrawn.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        DownloadManager.getInstance().addListener(this);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        DownloadManager.getInstance().removeListener(this);
    }

    /**
     * Progress ticks are ignored, so a row changes only on start, success or failure.
     */
    @Override
    public void onDownloadProgress(String tag, int ext) {
    }

    @Override
    public void onDownloadFailed(String tag, DownloadInfo ext) {
        if (tag != null && tag.startsWith("bg_"))
            selectBackground(tag);
    }

    @Override
    public void onDownloadSuccess(String tag) {
        if (tag != null && tag.startsWith("bg_"))
            selectBackground(tag);
    }

    @Override
    public void onDownloadStart(String tag) {
        if (tag != null && tag.startsWith("bg_"))
            selectBackground(tag);
    }

    /**
     * Linear search comparing each entry's name with the whole tag, so "bg_x" refreshes only an
     * entry named "bg_x". Only the first match is refreshed, and nothing happens if no entry
     * matches; TextUtils.equals also tolerates a null name.
     */
    public void selectBackground(String tag) {
        for (int i = 0; i < items.size(); i++) {
            BgListItem bg = items.get(i);
            if (TextUtils.equals(bg.name, tag)) {
                notifyItemChanged(i);
                return;
            }
        }
    }

    /**
     * Caches the row's subviews, looked up once per holder so that binding avoids repeated
     * findViewById calls.
     */
    public class VH extends RecyclerView.ViewHolder {
        public BorderRoundedImageView thumbnail;
        public TextView label;
        public AppCompatImageView badge;
        public View overlay;
        public View lockIcon;
        public View container;

        VH(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.xi);
            label = itemView.findViewById(R.id.vs);
            badge = itemView.findViewById(R.id.w6);
            overlay = itemView.findViewById(R.id.tj);
            lockIcon = itemView.findViewById(R.id.zf);
            container = itemView.findViewById(R.id.or);
        }
    }
}
