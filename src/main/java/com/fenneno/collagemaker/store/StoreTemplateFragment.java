package com.fenneno.collagemaker.store;

import android.graphics.Rect;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudStoreManager;
import unnamed.TemplateBaseFragment;
import unnamed.TemplateCategory;
import unnamed.TopStoreTemplateBean;

/**
 * Store page of one template category: the packs of child category "position" of top category
 * "topPosition" (both indexes into CloudStoreManager.categories). "from" is the store mode: 0 opens
 * the editor with the chosen template, any other value hands it back to the calling activity.
 */
public class StoreTemplateFragment extends TemplateBaseFragment {
    public int topPosition;
    public int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = requireArguments();
        this.topPosition = arguments.getInt("topPosition");
        this.position = arguments.getInt("position");
        this.storeMode = arguments.getInt("from");
    }

    @Override
    public int getStoreTab() {
        return this.topPosition;
    }

    /** A store page has no photo display of its own: no rect, so the editor's canvas keeps its size. */
    @Override
    public Rect computeDisplaySize(int w, int h) {
        return null;
    }

    /** Nor an editor's ratio to apply: the page has no presenter (BaseAttachFragment.onResume asks this). */
    @Override
    public boolean canLoadFrame() {
        return false;
    }

    /** Until the store list is loaded the categories are empty and storeItems stays as it is. */
    @Override
    public void reloadData() {
        List<TopStoreTemplateBean> categories = CloudStoreManager.getInstance().categories;
        if (this.topPosition < categories.size()) {
            List<TemplateCategory> children = categories.get(this.topPosition).twoStoreTemplateBean;
            if (this.position < children.size()) {
                this.storeItems = new ArrayList<>(children.get(this.position).storeTemplateList);
            }
        }
    }
}
