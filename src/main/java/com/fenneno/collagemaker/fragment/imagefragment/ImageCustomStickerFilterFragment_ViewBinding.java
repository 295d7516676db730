/*
 * Finds one required view by id in the source view and routes its clicks, through a debouncing
 * listener, to the target fragment's onClickBtnApply. The view is kept so unbind can detach that
 * listener later.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageCustomStickerFilterFragment_ViewBinding implements Unbinder {
  public ImageCustomStickerFilterFragment target;

  public View applyView;

  public ImageCustomStickerFilterFragment_ViewBinding(ImageCustomStickerFilterFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.eh, "method 'onClickBtnApply'");
    applyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBtnApply(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is cleared before anything else, so a second unbind call throws here instead of
    // touching the nulled applyView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener also drops the anonymous listener's captured reference to the
    // fragment.
    applyView.setOnClickListener(null);
    applyView = null;
  }
}
