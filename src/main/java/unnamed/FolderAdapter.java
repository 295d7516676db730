/*
 * Fills the rows of the folder list. getView reuses or inflates a row, finds its four views and
 * fills them from the FolderItem at that position. A row with a cover path shows a count and loads
 * the cover through Glide. A row without one hides the count, clears the image and, for the two
 * Google entries only, shows the installed app's icon. scanVideo changes the count shown, and
 * selected toggles the check mark.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Rows of the folder list in MediaFoldersView: cover, name and number of photos of each folder.
 * The entries that stand for other apps ("/Other", Google Photos, Google Drive) have no cover.
 */
public class FolderAdapter extends BaseAdapter {
    public final Context context;
    public List<FolderItem> folders = new ArrayList<>();
    /**
     * When false, the count shown is one less than item.count.
     */
    public boolean scanVideo;

    public FolderAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return folders != null ? folders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_folder_item, parent, false);
        }
        ImageView coverView = convertView.findViewById(R.id.folder_cover);
        TextView nameView = convertView.findViewById(R.id.folder_name);
        TextView countView = convertView.findViewById(R.id.folder_count);
        ImageView selectedView = convertView.findViewById(R.id.folder_selected);

        FolderItem item = folders.get(position);
        String name = UriUtil.getFolderName(item.name);
        // Matching ignores case, so "recent" and "RECENT" also get the R.string.lj text.
        if (name.equalsIgnoreCase("Recent")) {
            name = context.getString(R.string.lj);
        }
        nameView.setText(name);
        if (item.coverPath != null) {
            countView.setVisibility(View.VISIBLE);
            // With count 5 this shows 5 when scanVideo is true and 4 when it is false.
            countView.setText(String.valueOf(scanVideo ? item.count : item.count - 1));
            Glide.with(context).load(item.coverPath).centerCrop().dontAnimate().into(coverView);
        } else {
            // Entries without a cover open another app's picker; the Google ones show that app's icon
            countView.setVisibility(View.GONE);
            // Rows are reused, so any cover load still pending for this ImageView is cancelled
            // before it is emptied; otherwise an earlier folder's cover could land here later.
            Glide.with(context).clear(coverView);
            coverView.setImageDrawable(null);
            // Matching ignores case. The Photos key has a leading "/" and the Drive key has none;
            // any other entry without a cover, such as "/Other", gets no icon.
            String packageName = item.name.equalsIgnoreCase("/Google Photos") ? "com.google.android.apps.photos"
                    : item.name.equalsIgnoreCase("Google Drive") ? "com.google.android.apps.docs" : null;
            if (packageName != null) {
                try {
                    coverView.setImageDrawable(context.getPackageManager().getApplicationIcon(packageName));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        // Set on every bind, because a reused row may still show the last folder's state.
        selectedView.setVisibility(item.selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
