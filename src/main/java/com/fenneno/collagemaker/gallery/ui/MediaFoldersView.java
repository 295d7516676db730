/*
 * A LinearLayout that shows media folders in a list, turns a map of folder keys to media lists
 * into FolderAdapter rows, and marks rows selected by name. setMediaFolders reads the scanVideo
 * flag when it builds rows, so setScanVideo must run first for its cover and size rule to apply.
 * setSelectedFolders only changes rows already in the adapter, so it has an effect only after
 * setMediaFolders. Row clicks go to a FolderItemClickListener that is given this view.
 */
package com.fenneno.collagemaker.gallery.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.DensityUtils;
import unnamed.MediaFolder;
import unnamed.FolderItem;
import unnamed.FolderAdapter;
import unnamed.FolderItemClickListener;
import unnamed.OnMediaClassifyChangeListener;

public class MediaFoldersView extends LinearLayout {

    public ListView mediaFoldersList;
    public FolderAdapter folderAdapter;
    public LinearLayout foldersListContainer;
    public boolean scanVideo;
    public OnMediaClassifyChangeListener classifyListener;



    /**
     * Inflates the layout into this view before looking up the list and container. The adapter is
     * created and attached only here, so folderAdapter is non-null after construction.
     */
    public MediaFoldersView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.fo, this);
        setBackgroundColor(Color.TRANSPARENT);

        mediaFoldersList = findViewById(R.id.mk);
        foldersListContainer = findViewById(R.id.mj);
        folderAdapter = new FolderAdapter(getContext());
        mediaFoldersList.setAdapter(folderAdapter);
        mediaFoldersList.setOnItemClickListener(new FolderItemClickListener(this));
    }




    /**
     * Walks keys in the TreeMap's sorted order, and a null map leaves the current rows unchanged.
     * The "/Other" key gets no cover or count. Before its own row, it is preceded by a "/Google
     * Photos" row and a "Google Drive" row when the matching packages are installed. In video mode
     * a key needs at least one entry and uses element 0 as its cover. Otherwise it needs two
     * entries and uses element 1. For example, an image list of size 1 is skipped, while one of
     * size 3 gets cover get(1) and count 3.
     */
    public void setMediaFolders(TreeMap<String, List<MediaFolder>> foldersTreeMap) {
        if (foldersTreeMap == null) return;
        Set<String> keys = foldersTreeMap.keySet();
        ArrayList<FolderItem> items = new ArrayList<>();
        FolderItem folderItem;
        for (String key : keys) {
            MediaFolder mediaCoverInfo;
            if(key.equalsIgnoreCase("/Other")){
                if(DensityUtils.isAppInstalled(getContext(), "com.google.android.apps.photos") && key.equalsIgnoreCase("/Other")){
                    folderItem = new FolderItem();
                    folderItem.name = "/Google Photos";
                    items.add(folderItem);
                }
                if(DensityUtils.isAppInstalled(getContext(), "com.google.android.apps.docs") && key.equalsIgnoreCase("/Other")){
                    folderItem = new FolderItem();
                    folderItem.name = "Google Drive";
                    items.add(folderItem);
                }
                folderItem = new FolderItem();
                folderItem.name = key;
                items.add(folderItem);
            }else{
                List<MediaFolder> list = foldersTreeMap.get(key);
                if (scanVideo) {
                    if (list == null || list.size() < 1) {
                        continue;
                    }
                    mediaCoverInfo = list.get(0);
                    folderItem = new FolderItem();
                } else {
                    if (list == null || list.size() < 2) {
                        continue;
                    }
                    mediaCoverInfo = list.get(1);
                    folderItem = new FolderItem();
                }
                folderItem.coverPath = mediaCoverInfo.path;
                folderItem.name = key;
                folderItem.count = list.size();
                items.add(folderItem);
            }
        }
        // Replaces the adapter's rows wholesale and then redraws.
        folderAdapter.folders = items;
        folderAdapter.notifyDataSetChanged();
    }


    /**
     * Also pushes the flag to the adapter and redraws, but does not rebuild the rows. Call
     * setMediaFolders again for the new cover rule.
     */
    public void setScanVideo(boolean scanVideo) {
        this.scanVideo = scanVideo;
        if (folderAdapter != null) {
            folderAdapter.scanVideo = scanVideo;
            folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * A null set leaves selection untouched. An empty set clears every row. Otherwise a row is
     * selected exactly when its name equals some entry, and TextUtils.equals also matches null to
     * null.
     */
    public void setSelectedFolders(Set<String> selectedFolders) {
        if (folderAdapter == null) return;
        if (selectedFolders == null) return;
        FolderAdapter adapter = folderAdapter;
        Objects.requireNonNull(adapter);
        List<FolderItem> folders = adapter.folders;
        if (folders != null && folders.size() > 0) {
            if (selectedFolders.size() == 0) {
                for (FolderItem item : folderAdapter.folders) {
                    item.selected = false;
                }
            } else {
                for (FolderItem item : folderAdapter.folders) {
                    boolean isFind = false;
                    for (String folder : selectedFolders) {
                        if (TextUtils.equals(item.name, folder)) {
                            isFind = true;
                            break;
                        }
                    }
                    item.selected = isFind;
                }
            }
        }
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * The cast requires the container's parent to be a LinearLayout. Setting the params again
     * triggers a relayout with the new margin.
     */
    public void setFoldersListBottomMargin(int bm) {
        if (foldersListContainer != null) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) foldersListContainer.getLayoutParams();
            params.bottomMargin = bm;
            foldersListContainer.setLayoutParams(params);
        }
    }

    /**
     * Only stores the listener, and nothing in this class calls it.
     */
    public void setOnMediaClassifyItemChanged(OnMediaClassifyChangeListener c) {
        classifyListener = c;
    }
}
