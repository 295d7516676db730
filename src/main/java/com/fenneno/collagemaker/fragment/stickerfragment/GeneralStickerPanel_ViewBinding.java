/*
 * Binds GeneralStickerPanel's recycler view by id when constructed and nulls it in unbind. The
 * lookup and cast fail if the view is missing or not a RecyclerView, and a second unbind throws.
 */
package com.fenneno.collagemaker.fragment.stickerfragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class GeneralStickerPanel_ViewBinding implements Unbinder {
  public GeneralStickerPanel target;

  public GeneralStickerPanel_ViewBinding(GeneralStickerPanel target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.z_, "field 'mRecyclerView'"), R.id.z_, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GeneralStickerPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
