/*
 * Builds the choices in reloadItems: it runs from the constructor and can be called again, while
 * updateItem refreshes single packs in place after a download. Binding picks the thumbnail in a
 * fixed order: a local file first, then the pack's remote icon, then a plain colour.
 * selectedPosition only decides which cell gets the white frame.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * The background choices of the cutout background screen: position 0 keeps no new background,
 * position 1 is a photo of the user's own (imagePath set once picked), then the store's
 * background packs whose id starts with "cutout_". A pack not yet on disk has needDownload and
 * shows its remote icon dimmed; once downloaded, imagePath is its first picture.
 */
public class CutoutBgAdapter extends RecyclerView.Adapter<CutoutBgAdapter.Holder> {
    /** One background choice. */
    public static class Item {
        public String key;
        public String imagePath;
        public boolean needDownload;
        public PackageDescriptor resource;
    }

    public final Context context;
    public final List<Item> items = ListUtils.newList();
    public int selectedPosition;

    public CutoutBgAdapter(Context context) {
        this.context = context;
        reloadItems();
    }

    /** Rebuilds the list from the store; the photo picked for position 1 is kept. */
    public void reloadItems() {
        // The list is empty on the first call from the constructor, so customPath is null then. On
        // later calls the photo at position 1 is carried over into the rebuilt list.
        String customPath = items.size() > 1 ? items.get(1).imagePath : null;
        items.clear();
        Item none = new Item();
        none.key = "cutout_none";
        items.add(none);
        Item custom = new Item();
        custom.key = "cutout_custom";
        custom.imagePath = customPath;
        items.add(custom);
        // Packs keep the store's order. Those with a null id or an id without the prefix are
        // skipped.
        for (PackageDescriptor pack : CloudStoreManager.getInstance().bgItems) {
            if (pack.resolvedPackageId == null || !pack.resolvedPackageId.startsWith("cutout_")) {
                continue;
            }
            Item item = new Item();
            item.key = pack.resolvedPackageId;
            item.resource = pack;
            fillState(item);
            items.add(item);
        }
    }

    /**
     * A pack that is not downloaded gets no imagePath, so binding falls back to its remote icon.
     */
    private void fillState(Item item) {
        item.needDownload = !StoreUtils.isDownloaded(item.resource);
        item.imagePath = item.needDownload ? null : firstPicture(PathUtil.getBgFolder(item.key));
    }

    /**
     * Returns the first regular file whose extension (in any letter case) is png, jpg, jpeg or
     * webp, after sorting files by path name. It returns null when listFiles returns null (the
     * folder is missing or is not a directory) or when no file matches.
     */
    private static String firstPicture(String folder) {
        File[] files = new File(folder).listFiles();
        if (files == null) {
            return null;
        }
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (file.isFile() && (name.endsWith(".png") || name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".webp"))) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    /** The item at position, or null outside the list. */
    public Item getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * Redraws every cell, since both the old and the new selected cell change their frame.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /** Re-reads the download state of the pack with this id. */
    public void updateItem(String packageId) {
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            // The resource check skips positions 0 and 1. The loop does not stop at the first
            // match, so every item with this key is refreshed.
            if (item.resource != null && TextUtils.equals(item.key, packageId)) {
                fillState(item);
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each cell is a square of 56 dp, with 2 dp of padding inside it.
        int size = DensityUtils.dp2px(context, 56.0F);
        ImageView view = new ImageView(context);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        int padding = DensityUtils.dp2px(context, 2.0F);
        view.setPadding(padding, padding, padding, padding);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Item item = items.get(position);
        ImageView view = holder.imageView;
        // Packs still to download are shown at half opacity.
        view.setAlpha(item.needDownload ? 0.5F : 1.0F);
        if (item.imagePath != null) {
            Glide.with(context).load(item.imagePath).into(view);
        } else if (item.resource != null && !TextUtils.isEmpty(item.resource.iconUrl)) {
            Glide.with(context).load(item.resource.iconUrl).into(view);
        } else {
            // Clearing first stops a load started for an earlier binding of this recycled view
            // from landing on it later.
            Glide.with(context).clear(view);
            // Position 0 shows nothing. A custom cell with no photo, or a pack with neither a file
            // nor an icon, shows dark grey.
            view.setImageDrawable(new ColorDrawable(position == 0 ? Color.TRANSPARENT : Color.DKGRAY));
        }
        // The frame is a new stroked drawable with a 2 dp white border. Other cells have their
        // background cleared, so a recycled view does not keep an old frame.
        if (position == selectedPosition) {
            GradientDrawable frame = new GradientDrawable();
            frame.setStroke(DensityUtils.dp2px(context, 2.0F), Color.WHITE);
            view.setBackground(frame);
        } else {
            view.setBackground(null);
        }
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public Holder(ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
