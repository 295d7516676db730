package com.fenneno.collagemaker.store;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenneno.collagemaker.activity.BaseActivity;

/**
 * The store screen, opened on one tab: EXTRA_KEY_STORE_TAB is the tab of the store page that
 * opened it (StoreItemFragment.getStoreTab: 0 stickers, 2 filters, 3 backgrounds). Store lists
 * (BaseStoreFragment) shown here fill the screen, without the notch margin they take elsewhere.
 * Back returns to the page that opened it.
 */
public class StoreActivity extends BaseActivity {
    public int storeTab;
    /** Holds the store list of the current tab. */
    public FrameLayout container;

    @Override
    public String getTagName() {
        return "StoreActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        storeTab = getIntent().getIntExtra("EXTRA_KEY_STORE_TAB", 0);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
