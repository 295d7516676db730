/*
 * Connects an ImageBackgroundFragment to its inflated view tree. The constructor finds six
 * required child views by resource id, casts each to its widget type and stores it in the
 * fragment's fields. It then puts debounced click listeners on two more views, and both forward to
 * the fragment's onClick. unbind undoes all of this by nulling the fragment fields and removing
 * both listeners. It can run once per binding, because a second call finds target already null and
 * throws.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ImageBackgroundFragment_ViewBinding implements Unbinder {
  public ImageBackgroundFragment target;

  /**
   * Kept so unbind can remove the listener it attached; the listener holds the fragment, so
   * leaving it on the view would keep the fragment reachable after unbinding.
   */
  public View firstClickView;

  public View secondClickView;

  public ImageBackgroundFragment_ViewBinding(final ImageBackgroundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if source has no view with this id, and castView throws if the view
    // is not a SeekBar, so a layout mismatch fails here rather than later as a null field.
    target.mBlurLeverSeekBar = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.dk, "field 'mBlurLeverSeekBar'"), R.id.dk, "field 'mBlurLeverSeekBar'", SeekBar.class);
    target.mThumbnailRv = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.z9, "field 'mThumbnailRv'"), R.id.z9, "field 'mThumbnailRv'", RecyclerView.class);
    target.filterSelected = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.m3, "field 'filterSelected'"), R.id.m3, "field 'filterSelected'", LinearLayout.class);
    target.colorBarView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ic, "field 'colorBarView'"), R.id.ic, "field 'colorBarView'", RelativeLayout.class);
    target.mColorSelectorRv = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);
    target.mTvTitle = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.a6e, "field 'mTvTitle'"), R.id.a6e, "field 'mTvTitle'", TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.eq, "method 'onClick'");
    firstClickView = view;
    // The debouncing listener drops a click that follows another one too closely, so rapid taps
    // reach onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.eh, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ImageBackgroundFragment target = this.target;
    // target doubles as the "still bound" flag, so a repeated unbind is rejected before anything
    // is nulled twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurLeverSeekBar = null;
    target.mThumbnailRv = null;
    target.filterSelected = null;
    target.colorBarView = null;
    target.mColorSelectorRv = null;
    target.mTvTitle = null;

    // Never null here, since the constructor either assigned both click views or threw before
    // returning.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
