/*
 * RecyclerView adapter that shows background pattern thumbnails for one folder. The constructor
 * picks the list: "G1" takes PatternCache.defaultItems, and any other folder comes from
 * PatternCache.cache or, on a miss, from the folder's info.json, a JSON array of file names. It
 * then chooses the highlighted position, from gradient settings for "G1" or by matching the given
 * uri otherwise. For other folders it may also widen items to fill the screen. Holders read
 * itemWidth when they are created, so it must be set in the constructor.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.view.roundimageview.BorderRoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class PatternAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final LayoutInflater inflater;

    public List<ImageItem2> items;

    /**
     * -1 highlights nothing; onBindViewHolder compares it with each position.
     */
    public int selectedIndex = -1;

    /**
     * -2 keeps the layout's own width, because holders apply the value only when it is positive.
     */
    public int itemWidth = -2;

    public PatternAdapter(Context context, String patternFolder, Uri uri, String backgroundGroup) {
        this.inflater = LayoutInflater.from(context);
        List items2 = PatternCache.defaultItems;
        List list;
        boolean isDefaultBackground = "G1".equals(patternFolder);
        if (isDefaultBackground) {
            list = PatternCache.defaultItems;
        } else {
            // A cached empty list counts as a miss and the file is read again.
            list = (List) PatternCache.cache.get(patternFolder);
            if (list == null || list.isEmpty()) {
                list = new ArrayList();
                String dir = PathUtil.getBgFolder(patternFolder);
                File file = new File(dir + "/info.json");
                // A missing or unreadable file leaves an empty list that is not cached, so the
                // next adapter tries again.
                if (file.exists()) {
                    String jsondata = GeneralUtils.readFileToString(file, "utf-8");
                    if (jsondata != null) {
                        try {
                            JSONArray jsonArray = new JSONArray(jsondata);
                            int count = jsonArray.length();
                            for (int i2 = 0; i2 < count; i2++) {
                                // Each name becomes a path without a scheme: an entry "a.png"
                                // becomes the folder path plus "/a.png", parsed as a Uri.
                                String str2 = dir + "/" + jsonArray.getString(i2);
                                ImageItem2 item = new UriImageItem();
                                item.uri = Uri.parse(str2);
                                list.add(item);
                            }
                            // Cached only once the whole array is parsed; if parsing throws part
                            // way, this adapter keeps the partial list but the cache is not
                            // updated.
                            PatternCache.cache.put(patternFolder, list);
                        } catch (Exception e) {
                            Logger2.error("PatternHandler", "addCloudBackground e: " + e);
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        this.items = list;
        // Covers a null defaultItems list, so getItemCount never sees null.
        if (this.items == null) {
            this.items = new ArrayList();
        }
        // The gradient branch never sets itemWidth, so "G1" thumbnails keep the layout width.
        if (patternFolder.equalsIgnoreCase("G1")) {
            if (context instanceof FreeStyleActivity) {
                BackgroundItem pipSettings = AppSession.getInstance().settings;
                // Outside gradient mode nothing is highlighted in FreeStyleActivity.
                if (!pipSettings.isGradientMode()) {
                    return;
                }
                this.selectedIndex = pipSettings.gradientPosition;
                return;
            }
            // Other screens use the saved gradient position only in edit mode 8; any other mode
            // clears the highlight.
            if (EditorSession.getEditMode() == 8) {
                this.selectedIndex = PhotoPrefs.getPatternGradientPosition(context, EditorSession.isDefaultMode());
            } else {
                this.selectedIndex = -1;
            }
        } else {
            List<ImageItem2> selectedBackgroundList = this.items;
            if (uri != null && selectedBackgroundList != null && selectedBackgroundList.size() > 0) {
                Iterator<ImageItem2> it = selectedBackgroundList.iterator();
                while (true) {
                    if (it.hasNext()) {
                        ImageItem2 imageItem2 = it.next();
                        // Uris are compared by their string text, so distinct Uri objects with the
                        // same text match; the first match wins and items without a Uri are
                        // skipped.
                        if (imageItem2.getUri() != null && TextUtils.equals(uri.toString(), imageItem2.getUri().toString())) {
                            this.selectedIndex = selectedBackgroundList.indexOf(imageItem2);
                            break;
                        }
                    } else {
                        break;
                    }
                }
            }
            int screenWidth = DensityUtils.getScreenWidth(context);
            int dpToPx = DensityUtils.dpToPx(context, 36.0f);
            int dpToPx2 = DensityUtils.dpToPx(context, 10.0f);
            // With 36dp = 108px and 10dp = 30px, five items on a 1080px screen need 138*5+30 =
            // 720px, which is less than 1080, so itemWidth = (1080-30)/5-30 = 180px and the row
            // fills the width with 10dp gaps.
            if (((dpToPx + dpToPx2) * this.items.size()) + dpToPx2 < screenWidth) {
                this.itemWidth = (int) ((((screenWidth - dpToPx2) * 1.0f) / this.items.size()) - dpToPx2);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem2 item = this.items.get(position);
        ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
        // The highlight is set only here, so a changed selectedIndex shows only after the rows are
        // bound again.
        thumbnailHolder.thumbnail.setHasSelected(position == this.selectedIndex);
        thumbnailHolder.itemView.setTag(item.getUri());
        ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(holder.itemView.getContext()).load(item.getUri().toString()).placeholder(R.drawable.cg)).into(thumbnailHolder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = new ThumbnailHolder(this.inflater.inflate(R.layout.gp, parent, false));
        return holder;
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder {
        public BorderRoundedImageView thumbnail;

        public ThumbnailHolder(View view) {
            super(view);
            this.thumbnail = (BorderRoundedImageView) view.findViewById(R.id.xi);
            this.thumbnail.setRadius(DensityUtils.dpToPx(this.thumbnail.getContext(), 18.0f));
            // Read once per holder, so changing itemWidth later leaves existing holders at their
            // old width.
            if (PatternAdapter.this.itemWidth > 0) {
                view.getLayoutParams().width = PatternAdapter.this.itemWidth;
            }
        }
    }
}
