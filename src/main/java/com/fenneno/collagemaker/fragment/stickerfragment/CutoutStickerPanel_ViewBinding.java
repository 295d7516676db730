/*
 * Binds the cutout panel's recycler view, first-use tip container, add icon and tip text by id,
 * and sends clicks on the tip container to the panel's onclick through a debouncing listener. The
 * tip view is also kept here so unbind can detach its click listener after nulling the panel's
 * fields; a second unbind throws.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CutoutStickerPanel_ViewBinding implements Unbinder {
  public CutoutStickerPanel target;

  public View flFirstTipView;

  public CutoutStickerPanel_ViewBinding(CutoutStickerPanel target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.z_, "field 'mRecyclerView'"), R.id.z_, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ma, "field 'flFirstTip' and method 'onclick'");
    target.flFirstTip = Utils.castView(view, R.id.ma, "field 'flFirstTip'", LinearLayout.class);
    flFirstTipView = view;
    // ButterKnife's debouncing listener ignores further clicks until a posted re-enable runs on
    // the main thread, so a quick double tap calls onclick once.
    view.setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View v) {
                target.onclick(v);
              }
            });
    target.ivFirstAdd = Utils.castView(Utils.findRequiredView(source, R.id.qv, "field 'ivFirstAdd'"), R.id.qv, "field 'ivFirstAdd'", ImageView.class);
    target.tvFirstText = Utils.castView(Utils.findRequiredView(source, R.id.a8t, "field 'tvFirstText'"), R.id.a8t, "field 'tvFirstText'", TextView.class);
  }

  @Override
  public void unbind() {
    CutoutStickerPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.flFirstTip = null;
    target.ivFirstAdd = null;
    target.tvFirstText = null;

    // Uses the kept view because the panel's own flFirstTip field was nulled just above.
    flFirstTipView.setOnClickListener(null);
    flFirstTipView = null;
  }
}
