package com.fenneno.collagemaker.gallery.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AppUtils;
import unnamed.BaseMediaGridView;
import unnamed.DensityUtils;
import unnamed.GalleryConfig;
import unnamed.GalleryGroupAdapter;
import unnamed.MediaCache;
import unnamed.MediaFolder;
import unnamed.MediaFolderAdapter;
import unnamed.PhotoPrefs;
import unnamed.ViewUtils;

/**
 * The gallery of the picker screens and of the editor: a grid of the photos of one folder, with
 * the folder list above it. In multi-select mode each click adds the photo to the selection (a
 * photo may be picked more than once) until maxCount is reached; in single mode a click hands the
 * photo to the host at once.
 */
public class GalleryMultiSelectGroupView extends BaseMediaGridView implements MediaFolderAdapter.SelectionListener {
    /** Photos picked, in order; a path is there once per pick. */
    public ArrayList<String> selectedFilePaths = new ArrayList<>();
    public int maxCount = 18;
    /** Photos the editor already holds when more are added; they count toward maxCount. */
    public int freeCount;
    /** The remove mark leaves at least this many photos picked. */
    public int minSelectCount;
    public boolean isCustomSticker;
    /** The gallery shows inside the editor rather than on a picker screen. */
    public boolean isEditPage;
    /** Set by the host once the pick is confirmed, so later clicks are ignored. */
    public boolean selectionLocked;
    public int foldersBottomMargin;

    public GalleryMultiSelectGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initAdapter() {
        layoutResId = R.layout.gallery_multi_select_group;
        adapter = new GalleryGroupAdapter(getContext(), this);
    }

    @Override
    public void bindViews(View inflatedView) {
        gridView = inflatedView.findViewById(R.id.nv);
        folderView = inflatedView.findViewById(R.id.uj);
        titleView = inflatedView.findViewById(R.id.xn);
        imageView = inflatedView.findViewById(R.id.a1x);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
        inflatedView.findViewById(R.id.es).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.es) {
            toggleFolders();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectionLocked || !enabled) {
            return;
        }
        MediaFolder item = adapter.getMediaFolder(position);
        if (item == null || item.processing) {
            return;
        }
        if (item.isCamera()) {
            if (selectedImageListener != null) {
                selectedImageListener.onCameraClick(position);
            }
            return;
        }
        if (TextUtils.isEmpty(item.path)) {
            return;
        }
        if (multiSelectEnabled) {
            if (selectedFilePaths.size() + freeCount >= maxCount) {
                AppUtils.showToast(getResources().getString(R.string.b8, String.valueOf(maxCount)), 0);
                return;
            }
            selectedFilePaths.add(item.path);
            refreshCounts();
            if (selectedImageListener != null) {
                ImageView thumb = view != null ? (ImageView) view.findViewById(R.id.ni) : null;
                selectedImageListener.onSelectionChanged(getSelectedPaths(), item.path, thumb);
            }
        } else if (GalleryConfig.notifiesOnSelect(adapter.flags)) {
            notifySelected(item.path);
        } else if (selectedImageListener != null) {
            selectedImageListener.onImagePicked(item.path, Uri.fromFile(new File(item.path)));
        }
    }

    /**
     * Google Photos, Google Drive and "/Other" are not folders of the device: the host opens that
     * app's picker. A device folder is shown and remembered for the next visit.
     */
    @Override
    public void onFolderSelected(String key) {
        hideFolders();
        if (folderMap == null || !folderMap.containsKey(key) || MediaCache.OTHER.equals(key)) {
            if (selectedImageListener != null) {
                selectedImageListener.onFolderSelected(key);
            }
            return;
        }
        PhotoPrefs.saveLastFolder(getContext(), key);
        super.onFolderSelected(key);
    }

    @Override
    public void showFolder(String key, List<MediaFolder> imageList) {
        super.showFolder(key, imageList);
        refreshCounts();
        folderView.setSelectedFolders(Collections.singleton(key));
        if (selectedImageListener != null) {
            selectedImageListener.onFolderSelected(key);
        }
    }

    /** Photos just taken with the camera may reach MediaStore later than the reload; they are put in front of "/Recent". */
    @Override
    public void onMediaFoldersLoaded(TreeMap<String, List<MediaFolder>> mediaFolderMap) {
        List<MediaFolder> recent = mediaFolderMap.get(MediaCache.RECENT);
        if (recent != null) {
            int insertAt = scanVideo ? 0 : 1;
            for (String path : folderOrder) {
                boolean listed = false;
                for (MediaFolder entry : recent) {
                    if (path.equals(entry.path)) {
                        listed = true;
                        break;
                    }
                }
                if (!listed && new File(path).exists()) {
                    MediaFolder entry = new MediaFolder();
                    entry.path = path;
                    recent.add(Math.min(insertAt, recent.size()), entry);
                }
            }
        }
        super.onMediaFoldersLoaded(mediaFolderMap);
    }

    public void toggleFolders() {
        if (isFolderVisible()) {
            hideFolders();
            return;
        }
        if (imageView != null) {
            imageView.setImageResource(R.drawable.ki);
        }
        ViewUtils.setVisibility(folderView, View.VISIBLE);
        ViewUtils.startAnimation(folderView, showAnimation);
        if (selectedImageListener != null) {
            selectedImageListener.onFoldersListToggled(true);
        }
    }

    public void onGridTouchScroll() {
        hideFolders();
    }

    /** Each photo of the shown folder gets the number of times it is picked. */
    public void refreshCounts() {
        for (MediaFolder item : adapter.items) {
            item.count = item.isCamera() ? 0 : Collections.frequency(selectedFilePaths, item.path);
        }
        adapter.notifyDataSetChanged();
        if (selectedImageListener != null) {
            selectedImageListener.onSelectedCountChanged(selectedFilePaths.size());
        }
    }

    public ArrayList<String> getSelectedPaths() {
        return new ArrayList<>(selectedFilePaths);
    }

    public int getSelectedSize() {
        return selectedFilePaths.size();
    }

    public void setSelectedPaths(List<String> paths) {
        selectedFilePaths.clear();
        if (paths != null) {
            selectedFilePaths.addAll(paths);
        }
        refreshCounts();
    }

    public void clearSelection() {
        selectedFilePaths.clear();
        refreshCounts();
    }

    /** Removes the pick at index of the selected strip. */
    public void removeSelectedAt(String path, int index) {
        if (index >= 0 && index < selectedFilePaths.size() && TextUtils.equals(selectedFilePaths.get(index), path)) {
            selectedFilePaths.remove(index);
        } else {
            selectedFilePaths.remove(path);
        }
        refreshCounts();
    }

    /** The remove mark of a cell takes back the latest pick of that photo. */
    public void reduceSelected(String path, int position) {
        int index = selectedFilePaths.lastIndexOf(path);
        if (index >= 0) {
            selectedFilePaths.remove(index);
        }
        refreshCounts();
    }

    public void notifySelected(String path) {
        if (selectedImageListener != null) {
            selectedImageListener.onPathChosen(path);
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setFreeCount(int freeCount) {
        this.freeCount = freeCount;
    }

    public void setMinCount(int minCount) {
        this.minSelectCount = minCount;
    }

    public void setIsCustomSticker(boolean isCustomSticker) {
        this.isCustomSticker = isCustomSticker;
    }

    public void setIsFragment(boolean isFragment) {
        this.isEditPage = isFragment;
    }

    public void setFoldersListBottomMargin(int bottomMargin) {
        foldersBottomMargin = bottomMargin;
        if (folderView != null) {
            folderView.setFoldersListBottomMargin(bottomMargin);
        }
    }

    /** The host may keep the folder list in its own layout. */
    public void setMediaFoldersView(MediaFoldersView foldersView) {
        if (foldersView == null || foldersView == folderView) {
            return;
        }
        folderView = foldersView;
        foldersView.setScanVideo(scanVideo);
        foldersView.setFoldersListBottomMargin(foldersBottomMargin);
        foldersView.setOnMediaClassifyItemChanged(this);
        if (folderMap != null) {
            foldersView.setMediaFolders(folderMap);
        }
    }

    /** Cells stay a quarter of the screen wide when a tablet turns. */
    public void onOrientationChanged() {
        adapter.width = DensityUtils.getScreenWidth(getContext()) / 4;
        adapter.height = adapter.width;
        adapter.layoutParams = new AbsListView.LayoutParams(adapter.width, adapter.height);
        adapter.notifyDataSetChanged();
    }

    /** Stops taking results; the screen is going away. */
    public void release() {
        MediaCache cache = MediaCache.get(getContext());
        if (cache.callback == this) {
            cache.callback = null;
        }
        selectedImageListener = null;
    }

    /** Height of all rows of the shown folder. */
    public int getDesiredHeight() {
        int rows = (adapter.getCount() + 3) / 4;
        return rows * adapter.height;
    }

    /** Height the gallery takes at the bottom of the editor. */
    public int getReservedHeight(Context context) {
        return getBottomHeight(context);
    }

    /** Two and a half rows of cells. */
    public static int getListViewHeight(Context context) {
        return DensityUtils.getScreenWidth(context) / 4 * 5 / 2;
    }

    /** The rows plus the 50dp bar with the folder name. */
    public static int getBottomHeight(Context context) {
        return getListViewHeight(context) + DensityUtils.dpToPx(context, 50.0f);
    }
}
