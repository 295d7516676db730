/*
 * A sticker panel with only a recycler view: it returns no sticker key or sticker for any index
 * and attaches an item-click helper that ignores clicks.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.AdDisplayHost;
import unnamed.RecyclerItemClickHelper;
import unnamed.Sticker2;

public class GeneralStickerPanel extends AdDisplayHost {

    public static final int defaultPosition = 0;

    @BindView(R.id.z_)
    public RecyclerView mRecyclerView;

    @Override
    public String getStickerKey(int index) {
        // Null for every index, so callers get no key from this panel.
        return null;
    }

    @Override
    public Sticker2 getStickerAt(int stickerIndex) {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.d1;
    }

    @Override
    public String getFragmentTag() {
        return "GeneralStickerPanel";
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new RecyclerItemClickHelper(mRecyclerView) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                // item clicks are not handled by this panel
            }
        };


    }

}
