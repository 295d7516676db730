/*
 * Connects ImageMosaicBrushFragment to its two mode buttons through Butterknife. The constructor
 * finds both LinearLayouts by id and assigns them to the fragment, throwing if either is missing,
 * and unbind clears both fields. Click listeners for these buttons are set by the fragment itself,
 * not here.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class ImageMosaicBrushFragment_ViewBinding implements Unbinder {
  public ImageMosaicBrushFragment target;

  public ImageMosaicBrushFragment_ViewBinding(ImageMosaicBrushFragment target, View source) {
    this.target = target;

    target.mBtnMosaic = Utils.castView(Utils.findRequiredView(source, R.id.fr, "field 'mBtnMosaic'"), R.id.fr, "field 'mBtnMosaic'", LinearLayout.class);
    target.mBtnEraser = Utils.castView(Utils.findRequiredView(source, R.id.f6, "field 'mBtnEraser'"), R.id.f6, "field 'mBtnEraser'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ImageMosaicBrushFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMosaic = null;
    target.mBtnEraser = null;
  }
}
