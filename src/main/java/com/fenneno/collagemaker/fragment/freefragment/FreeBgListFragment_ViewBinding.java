/*
 * Binds nine views from the inflated layout into the fields of a FreeBgListFragment and sends
 * clicks on two views to its onClick. Each field is found by id, and most are cast to their
 * declared widget type. The two click views are stored so that unbind can remove their listeners.
 * unbind must be called exactly once: it nulls every bound field, and a repeat call throws
 * IllegalStateException.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeBgListFragment_ViewBinding implements Unbinder {
  public FreeBgListFragment target;

  /**
   * Kept so that unbind can clear the listener the constructor attaches.
   */
  public View firstClickView;

  public View secondClickView;

  public FreeBgListFragment_ViewBinding(final FreeBgListFragment target, View source) {
    this.target = target;

    View view;
    // If a view is missing, the layout fails at bind time with the quoted field name, rather than
    // causing a later NullPointerException in the fragment.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.dg, "field 'mRecyclerView'"), R.id.dg, "field 'mRecyclerView'", RecyclerView.class);
    target.mTitleLayout = Utils.castView(Utils.findRequiredView(source, R.id.d9, "field 'mTitleLayout'"), R.id.d9, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTvTitle = Utils.castView(Utils.findRequiredView(source, R.id.d8, "field 'mTvTitle'"), R.id.d8, "field 'mTvTitle'", TextView.class);
    target.mBlurLeverSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.dk, "field 'mBlurLeverSeekBar'"), R.id.dk, "field 'mBlurLeverSeekBar'", SeekBar.class);
    target.mThumbnailRv = Utils.castView(Utils.findRequiredView(source, R.id.z9, "field 'mThumbnailRv'"), R.id.z9, "field 'mThumbnailRv'", RecyclerView.class);
    // mLayoutBlur and mInnerBackgroundMenu are stored as plain Views with no cast, so any view
    // type with these ids is accepted.
    target.mLayoutBlur = Utils.findRequiredView(source, R.id.s2, "field 'mLayoutBlur'");
    target.colorBarView = Utils.castView(Utils.findRequiredView(source, R.id.ic, "field 'colorBarView'"), R.id.ic, "field 'colorBarView'", RelativeLayout.class);
    target.mColorSelectorRv = Utils.castView(Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);
    target.mInnerBackgroundMenu = Utils.findRequiredView(source, R.id.d7, "field 'mInnerBackgroundMenu'");
    // Both click ids call the same onClick, which receives the clicked view and must tell the two
    // apart.
    view = Utils.findRequiredView(source, R.id.eq, "method 'onClick'");
    firstClickView = view;
    // The debouncing listener suppresses quick repeat clicks before it calls doClick.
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
    FreeBgListFragment target = this.target;
    // target is cleared before the fields are, so a second unbind throws here instead of failing
    // on the nulled click views further down.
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

    // Detaching the listeners drops their hold on the fragment through the captured target.
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
