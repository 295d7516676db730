package com.fenneno.collagemaker.fragment.stickerfragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewpager.widget.ViewPager;

import com.fenneno.collagemaker.view.HorizontalTabPageIndicator;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdDisplayHost;
import unnamed.CloudStoreManager;
import unnamed.FragmentFactory;
import unnamed.Sticker;
import unnamed.Sticker2;
import unnamed.StickerPagerAdapter;

/**
 * The tattoo picker: one pager page per tattoo pack (the cloud packs of type 2, which the sticker
 * screen leaves out). Picking a tattoo selects an EmojiItem, and EditActivity then swaps this
 * screen for ImageTattooFragment. The apply button closes the picker.
 * Its views (pager, apply button, tab indicator) are the ones of the sticker screen's layout.
 */
public class TattooFragment extends AdDisplayHost implements View.OnClickListener {
    public ViewPager mViewPager;
    public AppCompatImageButton mBtnApply;
    public HorizontalTabPageIndicator mPageIndicator;

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        reloadTattooPanels();
        this.mViewPager.setAdapter(new StickerPagerAdapter(getChildFragmentManager(), 1));
        this.mViewPager.setOffscreenPageLimit(1);
        this.mPageIndicator.setViewPager(this.mViewPager);
        this.mBtnApply.setOnClickListener(this);
    }

    /** Fills the tab lists with the tattoo packs, each key once. */
    public void reloadTattooPanels() {
        AdDisplayHost.tabIcons.clear();
        AdDisplayHost.tabPanels.clear();
        AdDisplayHost.tabKeys.clear();
        AdDisplayHost.tabLocked.clear();
        AdDisplayHost.tabNew.clear();
        for (Sticker sticker : CloudStoreManager.getInstance().getCloudStickers()) {
            if (sticker.type == 2 && !AdDisplayHost.tabKeys.contains(sticker.resolvedPackageId)) {
                AdDisplayHost.tabIcons.add(sticker.iconUrl);
                AdDisplayHost.tabPanels.add("CloudStickerPanel");
                AdDisplayHost.tabKeys.add(sticker.resolvedPackageId);
                AdDisplayHost.tabLocked.add(false);
                AdDisplayHost.tabNew.add(Boolean.valueOf(sticker.recommend));
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.eh) {
            FragmentFactory.removeFragment(this.activity, TattooFragment.class);
        }
    }

    @Override
    public String getStickerKey(int index) {
        return AdDisplayHost.getPanelName(index);
    }

    /** The picker holds no stickers itself; its pages do. */
    @Override
    public Sticker2 getStickerAt(int index) {
        return null;
    }

    @Override
    public String getTagName() {
        return "TattooFragment";
    }

    @Override
    public int getLayoutId() {
        return R.layout.dg;
    }
}
