package com.fenneno.collagemaker.store;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.fenneno.collagemaker.activity.BaseActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BaseStoreFragment;
import unnamed.ExportFragment;
import unnamed.ToolFragmentF;
import unnamed.ToolFragmentG;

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
        // Pages that the list opens go over it: pack pages into its container (R.id.ne), the pro
        // page into the whole screen (R.id.nd), unlock popups over both (R.id.nf), as on the home screen.
        FrameLayout screen = new FrameLayout(this);
        screen.setId(R.id.nd);
        container = new FrameLayout(this);
        container.setId(R.id.ne);
        screen.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        FrameLayout popups = new FrameLayout(this);
        popups.setId(R.id.nf);
        screen.addView(popups, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(screen, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (savedInstanceState == null) {
            BaseStoreFragment list = storeTab == 2 ? new ToolFragmentG() : storeTab == 3 ? new ExportFragment() : new ToolFragmentF();
            getSupportFragmentManager().beginTransaction().add(R.id.ne, list, list.getClass().getName()).commitAllowingStateLoss();
        }
    }
}
