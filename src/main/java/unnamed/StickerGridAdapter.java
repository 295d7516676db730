/*
 * Backs a grid with a list of Sticker2 and uses list positions as item ids. getView reuses a
 * recycled cell or makes a padded ImageView, sizes it from the GridView's column width, and has
 * Glide load the sticker's uri into it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * The cells of a sticker panel's grid: one square image per sticker, loaded from its uri.
 */
public class StickerGridAdapter extends BaseAdapter {
    public final Context context;
    public final List<Sticker2> stickers;

    public StickerGridAdapter(Context context, List<Sticker2> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    @Override
    public int getCount() {
        return stickers.size();
    }

    @Override
    public Sticker2 getItem(int position) {
        return stickers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast assumes recycled views are ImageViews, which holds because this adapter only
        // makes ImageView cells.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // The 6 dp padding is set only on a new cell; a recycled one keeps it.
            int padding = DensityUtils.dpToPx(context, 6.0F);
            imageView.setPadding(padding, padding, padding, padding);
        }
        // Cells are square: as high as the grid's column is wide.
        int size = parent instanceof GridView ? ((GridView) parent).getColumnWidth() : AbsListView.LayoutParams.WRAP_CONTENT;
        // The layout params are set on every call, so a recycled cell takes the current column
        // width.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
        // Loading into a reused view replaces any Glide load still pending for the position it
        // showed before.
        Glide.with(context).load(getItem(position).getUri(context)).into(imageView);
        return imageView;
    }
}
