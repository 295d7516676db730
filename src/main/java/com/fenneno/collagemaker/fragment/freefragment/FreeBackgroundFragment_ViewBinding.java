/*
 * Binds views from the inflated layout into the fields of a FreeBackgroundFragment and sends
 * clicks on two views to its onClick. The constructor looks up each required view by id, casts it
 * to the field's type and assigns it. The two click views are kept so that unbind can detach their
 * listeners. unbind may run only once: it nulls the fragment's view fields, and a second call
 * throws.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeBackgroundFragment_ViewBinding implements Unbinder {
  public FreeBackgroundFragment target;

  /**
   * Held only so unbind can clear the listener the constructor sets on it.
   */
  public View firstClickView;

  public View secondClickView;

  public FreeBackgroundFragment_ViewBinding(final FreeBackgroundFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and castView throws if the view is
    // not a SeekBar; the quoted text names the field in either error.
    target.mBlurLeverSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.dk, "field 'mBlurLeverSeekBar'"), R.id.dk, "field 'mBlurLeverSeekBar'", SeekBar.class);
    target.mThumbnailRv = Utils.castView(Utils.findRequiredView(source, R.id.z9, "field 'mThumbnailRv'"), R.id.z9, "field 'mThumbnailRv'", RecyclerView.class);
    target.filterSelected = Utils.castView(Utils.findRequiredView(source, R.id.m3, "field 'filterSelected'"), R.id.m3, "field 'filterSelected'", LinearLayout.class);
    target.colorBarView = Utils.castView(Utils.findRequiredView(source, R.id.ic, "field 'colorBarView'"), R.id.ic, "field 'colorBarView'", RelativeLayout.class);
    target.mColorSelectorRv = Utils.castView(Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);
    target.mTitle = Utils.castView(Utils.findRequiredView(source, R.id.a6e, "field 'mTitle'"), R.id.a6e, "field 'mTitle'", TextView.class);
    // The same listener shape is used for both ids, so the fragment's onClick must tell the views
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.eq, "method 'onClick'");
    firstClickView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks and forwards the remaining ones
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.eh, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    FreeBackgroundFragment target = this.target;
    // A null target means unbind has already run, so the second call fails here rather than on the
    // click views below, which are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBlurLeverSeekBar = null;
    target.mThumbnailRv = null;
    target.filterSelected = null;
    target.colorBarView = null;
    target.mColorSelectorRv = null;
    target.mTitle = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so the view tree
    // no longer keeps it alive.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
