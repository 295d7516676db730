/*
 * Finds the required background list view by id, casts it to RecyclerView and assigns it to the
 * target's mRecyclerView. unbind nulls that field and the stored target, and a second call throws
 * instead of running again.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class ImageCutoutBgFragment_ViewBinding implements Unbinder {
  public ImageCutoutBgFragment target;

  public ImageCutoutBgFragment_ViewBinding(ImageCutoutBgFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.zb, "field 'mRecyclerView'"), R.id.zb, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageCutoutBgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
