/*
 * A LinearLayout base for a media picker that shows one folder's items in a grid, with a folder
 * list that can be toggled. The constructor reads attributes and lets the subclass create its
 * adapter and pick a layout. It then inflates that layout and hands the root to bindViews.
 * refreshGallery shows cached folders and asks MediaCache to reload, which calls back into
 * onMediaFoldersLoaded and from there showFolder. folderImages keeps a selection per folder across
 * folder switches.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneno.collagemaker.gallery.ui.MediaFoldersView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class BaseMediaGridView extends LinearLayout
        implements GalleryCallback, AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        View.OnClickListener, OnMediaClassifyChangeListener {
    /**
     * Folder key to its items, as last delivered to onMediaFoldersLoaded; null until then, yet
     * onFolderSelected reads it.
     */
    public TreeMap<String, List<MediaFolder>> folderMap;
    public MediaFolderAdapter adapter;
    public String folderPath = "";
    public boolean showTitle = true;
    public boolean multiSelectEnabled = false;
    public boolean scanVideo = false;
    public boolean enabled = true;
    public GridView gridView;
    public MediaFoldersView folderView;
    public ImageView imageView;
    public OnSelectedImageChangedListener selectedImageListener;
    public TextView titleView;
    public View emptyView;
    /**
     * Selection saved per folder key, written when a folder is left and restored by showFolder.
     */
    public Map<String, List<MediaFolder>> folderImages = new HashMap<>();
    public int thumbnailSize;

    public ArrayList<String> folderOrder = new ArrayList<>();

    public Animation showAnimation;
    public Animation hideAnimation;
    public int layoutResId;

    public BaseMediaGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Without attributes thumbnailSize stays 0 and showTitle keeps true; with them, styleable
        // indexes 1 and 2 default to 100 px and true.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GalleryView);
            this.thumbnailSize = typedArray.getDimensionPixelSize(1, 100);
            this.showTitle = typedArray.getBoolean(2, true);
            typedArray.recycle();
        }
        // Runs before inflation because inflate uses layoutResId, which this class never assigns,
        // so a subclass must set it (and the adapter) here.
        this.initAdapter();

        View v = inflater.inflate(layoutResId, this);

        GalleryConfig.init(context);

        getResources().getDimensionPixelSize(R.dimen.pv);
        context.getResources().getString(R.string.lj);

        // A load failure is only printed, leaving the animation fields null.
        try {
            this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.ag);
            this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.ak);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Last step, so the subclass can find views in the inflated layout; folderView, imageView,
        // titleView and emptyView are used by later methods.
        bindViews(v);
    }

    public abstract void initAdapter();

    public abstract void bindViews(View inflatedView);

    public void setEnableMultiSelect(boolean enable) {
        this.multiSelectEnabled = enable;
    }

    public void setOnSelectedImageChangedListener(OnSelectedImageChangedListener listener) {
        this.selectedImageListener = listener;
    }

    public void setScanVideo(boolean scanVideo) {
        this.scanVideo = scanVideo;
        // folderView must already be bound, so call this only after construction.
        this.folderView.setScanVideo(scanVideo);
    }

    public void setOnGalleryActionChangedListener(OnGalleryActionListener listener) {

    }

    @Override
    public void onGalleryRefresh() {

    }

    @Override
    public void onFolderSelected(String key) {
        // Remember the selection of the folder being left
        String currentFolder = this.adapter.currentFolder;
        if (currentFolder != null) {
            this.folderImages.put(currentFolder, this.adapter.getSelectedImages());
        }
        imageView.setImageResource(R.drawable.kg);
        showFolder(key, this.folderMap.get(key));
    }

    public void hideFolders() {
        // Acts only while the list is shown, so the listener hears false once per real hide.
        if (isFolderVisible()) {
            if (imageView != null) {
                imageView.setImageResource(R.drawable.kg);
            }
            ViewUtils.setVisibility(folderView, View.GONE);
            ViewUtils.startAnimation(folderView, hideAnimation);
            if (this.selectedImageListener != null) {
                this.selectedImageListener.onFoldersListToggled(false);
            }
        }
    }

    public void refreshGallery() {
        boolean hasSubCache = MediaCache.imageFolders != null && MediaCache.imageFolders.size() > 0;
        boolean hasVideoCache = MediaCache.videoFolders != null && MediaCache.videoFolders.size() > 0;

        // The image cache is used only when not scanning video, the video cache only when scanning
        // it; an empty matching cache shows nothing until loading finishes.
        if (hasSubCache && !scanVideo) {
            onMediaFoldersLoaded(MediaCache.imageFolders);
        } else if (hasVideoCache && scanVideo) {
            onMediaFoldersLoaded(MediaCache.videoFolders);
        }

        // The callback is set before loading so the fresh result reaches onMediaFoldersLoaded and
        // replaces what the cache showed.
        MediaCache.get(getContext()).callback = this;
        MediaCache.get(getContext()).loadMedia("image/*", scanVideo);
        adapter.notifyDataSetChanged();
    }

    public boolean isFolderVisible() {
        return ViewUtils.isVisible(folderView);
    }

    @Override
    public void onMediaFoldersLoaded(TreeMap<String, List<MediaFolder>> mediaFolderMap) {
        this.folderMap = mediaFolderMap;
        folderView.setMediaFolders(mediaFolderMap);
        folderView.setOnMediaClassifyItemChanged(this);
        // The remembered folder wins if still present, else the TreeMap's lowest key; an empty map
        // shows no folder and turns the empty view on.
        if (this.folderMap.size() > 0) {
            String key = PhotoPrefs.getLastFolder(getContext());
            if (TextUtils.isEmpty(key) || !this.folderMap.containsKey(key)) {
                key = this.folderMap.firstKey();
            }
            showFolder(key, this.folderMap.get(key));
        }
        ViewUtils.setVisibility(emptyView, this.folderMap.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void setGalleryMode(int mode) {
        if (this.adapter != null) {
            this.adapter.flags = mode;
            this.adapter.notifyDataSetChanged();
        }
    }

    public void showFolder(String key, List<MediaFolder> imageList) {
        String title = key;
        // Only the last path segment is shown: "DCIM/Camera" gives "Camera", and a key ending in
        // "/" gives an empty title.
        if (key.contains("/")) {
            title = key.substring(key.lastIndexOf("/") + 1);
        }

        titleView.setText(title);
        adapter.setFolder(key, imageList);
        // Restore the selection remembered for this folder
        List<MediaFolder> selection = this.folderImages.get(key);
        // A folder with nothing saved keeps whatever selection setFolder left.
        if (selection != null) {
            adapter.selectedImages.clear();
            adapter.selectedImages.addAll(selection);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A finger-driven scroll closes the folder list; flings and idle do not.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            hideFolders();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onGalleryItemCountChanged(int count) {

    }
}
