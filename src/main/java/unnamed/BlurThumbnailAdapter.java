/*
 * Builds square thumbnail views for blur-background sources. getOffset converts adapter positions
 * to list indices, and both binding and getItemCount depend on it. updateItems replaces all inputs
 * together, then redraws every item.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The strip of blur-background sources: slot 0 picks a picture from the gallery, slot 1 is that
 * picture when one was picked (customUri), then the grid's photos. The selected slot is drawn
 * selected. Item views are built in code.
 */
public class BlurThumbnailAdapter extends RecyclerView.Adapter<BlurThumbnailAdapter.Holder> {
    public final Context context;
    public final int size;
    public ArrayList<Bitmap> bitmaps;
    public Uri customUri;
    public int selectedIndex;

    public BlurThumbnailAdapter(Context context, ArrayList<Bitmap> bitmaps, Uri customUri, int selectedIndex) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.customUri = customUri;
        this.selectedIndex = selectedIndex;
        // 48dp in pixels. It sets both item dimensions and the image loader's override, so every
        // thumbnail is square.
        this.size = DensityUtils.dpToPx(context, 48.0F);
    }

    /** New sources and selection, e.g. after a picture was picked (customUri). */
    public void updateItems(ArrayList<Bitmap> bitmaps, int selectedIndex, Uri customUri) {
        this.bitmaps = bitmaps;
        this.selectedIndex = selectedIndex;
        this.customUri = customUri;
        // A full refresh is needed because adding or clearing customUri changes the offset, which
        // shifts every later position.
        notifyDataSetChanged();
    }

    public int getOffset() {
        // Counts the slots ahead of the bitmaps: the add slot, plus the picked-picture slot when
        // customUri is set. For example, with customUri set, position 3 binds bitmaps.get(1).
        return customUri == null ? 1 : 2;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new Holder(imageView);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        ImageView imageView = (ImageView) holder.itemView;
        if (position == 0) {
            // Each branch sets its own scale type because recycled holders move between slot
            // kinds.
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setImageResource(android.R.drawable.ic_input_add);
        } else if (position == 1 && customUri != null) {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.with(context).load(customUri).override(size, size).into(imageView);
        } else {
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // When bitmaps is null, getItemCount counts only the offset slots, so this branch is
            // never reached.
            Bitmap bitmap = bitmaps.get(position - getOffset());
            if (BitmapUtils.isValid(bitmap)) {
                imageView.setImageBitmap(bitmap);
            } else {
                // Clearing the drawable keeps a recycled view from showing an earlier bitmap.
                imageView.setImageDrawable(null);
            }
        }
        imageView.setSelected(position == selectedIndex);
        // Unselected sources dim to 0.6, while the add slot always stays at full opacity.
        imageView.setAlpha(position == selectedIndex || position == 0 ? 1.0F : 0.6F);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which leaves 1 or 2 items.
        return (bitmaps != null ? bitmaps.size() : 0) + getOffset();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView itemView) {
            super(itemView);
        }
    }
}
