/*
 * Connects an ImageBgListFragment to its inflated view tree. The constructor fills nine fragment
 * fields from required child views. It casts the typed ones and stores mLayoutBlur and
 * mInnerBackgroundMenu as plain Views. It also attaches debounced click listeners to two views
 * that forward to the fragment's onClick. The seek bar, thumbnail list, color bar, color list and
 * both click targets use the same ids that ImageBackgroundFragment_ViewBinding looks up, so both
 * fragments need layouts that provide them. unbind clears the fields and listeners, and it may be
 * called only once.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ImageBgListFragment_ViewBinding implements Unbinder {
  public ImageBgListFragment target;

  public View firstClickView;

  public View secondClickView;

  public ImageBgListFragment_ViewBinding(final ImageBgListFragment target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class throws at bind time, with the quoted field name in
    // the message.
    target.mRecyclerView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.dg, "field 'mRecyclerView'"), R.id.dg, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleLayout = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.d9, "field 'mTitleLayout'"), R.id.d9, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTvTitle = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.d8, "field 'mTvTitle'"), R.id.d8, "field 'mTvTitle'", TextView.class);
    target.mBlurLeverSeekBar = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.dk, "field 'mBlurLeverSeekBar'"), R.id.dk, "field 'mBlurLeverSeekBar'", SeekBar.class);
    target.mThumbnailRv = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.z9, "field 'mThumbnailRv'"), R.id.z9, "field 'mThumbnailRv'", RecyclerView.class);
    // No cast, because the field is declared as a plain View, so any widget type at this id is
    // accepted.
    target.mLayoutBlur = butterknife.internal.Utils.findRequiredView(source, R.id.s2, "field 'mLayoutBlur'");
    target.colorBarView = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ic, "field 'colorBarView'"), R.id.ic, "field 'colorBarView'", RelativeLayout.class);
    target.mColorSelectorRv = butterknife.internal.Utils.castView(butterknife.internal.Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);
    target.mInnerBackgroundMenu = butterknife.internal.Utils.findRequiredView(source, R.id.d7, "field 'mInnerBackgroundMenu'");
    view = butterknife.internal.Utils.findRequiredView(source, R.id.eq, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The second click target also calls onClick, so the fragment must tell the two views apart by
    // id.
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
    ImageBgListFragment target = this.target;
    // A second call throws here instead of clearing an already released fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mTitleLayout = null;
    target.mTvTitle = null;
    target.mBlurLeverSeekBar = null;
    target.mThumbnailRv = null;
    target.mLayoutBlur = null;
    target.colorBarView = null;
    target.mColorSelectorRv = null;
    target.mInnerBackgroundMenu = null;

    // Removing the listeners drops their captured reference to the fragment, and the views
    // themselves are then released.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
