package unnamed;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenneno.collagemaker.view.RippleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter over the media of one gallery folder. Subclasses build the cell views; this keeps
 * the folder's items, the selection and the cell size. Cells are square, a quarter of the screen
 * width.
 */
public abstract class MediaFolderAdapter extends BaseAdapter {

    /** Whoever the subclass reports selection changes to; the gallery view passes itself. */
    public interface SelectionListener {
    }

    public static class ViewHolder {
        public RippleImageView image;
        public ImageView checkView;
        public TextView countText;
        public ProgressBar progress;
        public TextView durationText;
        public LinearLayout durationLayout;
    }

    public final Context context;
    public final SelectionListener listener;
    public final List<MediaFolder> items = new ArrayList<>();
    public final List<MediaFolder> selectedImages = new ArrayList<>();
    public String currentFolder;
    /** Bit flags of the gallery mode, set by the gallery view; 4 shows the check mark. */
    public int flags;
    public int width;
    public int height;
    public AbsListView.LayoutParams layoutParams;

    public MediaFolderAdapter(Context context, SelectionListener listener) {
        this.context = context;
        this.listener = listener;
        width = context.getResources().getDisplayMetrics().widthPixels / 4;
        height = width;
        layoutParams = new AbsListView.LayoutParams(width, height);
    }

    /** Shows the items of the folder named key. */
    public void setFolder(String key, List<MediaFolder> folderItems) {
        currentFolder = key;
        items.clear();
        if (folderItems != null) {
            items.addAll(folderItems);
        }
        notifyDataSetChanged();
    }

    public List<MediaFolder> getSelectedImages() {
        return new ArrayList<>(selectedImages);
    }

    /** The item at position, or null past the end. */
    public MediaFolder getMediaFolder(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return getMediaFolder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
