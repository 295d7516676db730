/*
 * Binds the font-list RecyclerView of a TextFontPanel from an inflated layout and clears it on
 * unbind, which throws if it is called a second time.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class TextFontPanel_ViewBinding implements Unbinder {
  public TextFontPanel target;

  public TextFontPanel_ViewBinding(TextFontPanel target, View source) {
    this.target = target;

    // Throws if the id is absent, or if the view is not a RecyclerView.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.ml, "field 'mRecyclerView'"), R.id.ml, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    TextFontPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
