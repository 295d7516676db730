/*
 * Connects the subscription screen's fragment to its inflated view tree. The constructor looks up
 * each required view by id, casts it into the fragment's fields, and attaches debounced click
 * listeners that forward to the fragment's onClick or itemClick. unbind reverses all of this. The
 * six View fields keep the clicked views so unbind can still detach their listeners after the
 * fragment's fields are cleared. The constructor needs a view that already holds every id, and
 * each binding can be unbound only once.
 */
package com.fenneno.collagemaker.fragment.commonfragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SubscribeProFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. A null target marks the binding as released and makes a second unbind
   * throw.
   */
  public SubscribeProFragment target;

  /**
   * Views that carry click listeners are also kept here, because the two method-only bindings have
   * no fragment field through which unbind could reach them.
   */
  public View backView;

  public View detailsView;

  public View freeView;

  public View oneTimeView;

  public View firstClickView;

  public View secondClickView;

  /**
   * findRequiredView throws when an id is absent from source. Binding then stops at the first
   * missing id, and only the fields assigned before it are set.
   */
  public SubscribeProFragment_ViewBinding(final SubscribeProFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ej, "field 'mBtnBack' and method 'onClick'");
    target.mBtnBack = Utils.castView(view, R.id.ej, "field 'mBtnBack'", AppCompatImageView.class);
    backView = view;
    // The debouncing listener ignores a click that arrives while it is still disabled after a
    // handled click, so a quick double tap forwards one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.x7, "field 'mRecyclerView'"), R.id.x7, "field 'mRecyclerView'", ViewPager2.class);
    view = Utils.findRequiredView(source, R.id.a8m, "field 'mTvDetails' and method 'onClick'");
    target.mTvDetails = Utils.castView(view, R.id.a8m, "field 'mTvDetails'", TextView.class);
    detailsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two plan views go to itemClick instead of onClick. They are stored as plain View, so
    // castView is not needed.
    view = Utils.findRequiredView(source, R.id.a_q, "field 'mViewFree' and method 'itemClick'");
    target.mViewFree = view;
    freeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_r, "field 'mViewOneTime' and method 'itemClick'");
    target.mViewOneTime = view;
    oneTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick(p0);
      }
    });
    target.mProDetails = Utils.findRequiredView(source, R.id.sa, "field 'mProDetails'");
    target.mTvBuy = Utils.castView(Utils.findRequiredView(source, R.id.a84, "field 'mTvBuy'"), R.id.a84, "field 'mTvBuy'", TextView.class);
    target.mTvBuyDesc = Utils.castView(Utils.findRequiredView(source, R.id.a85, "field 'mTvBuyDesc'"), R.id.a85, "field 'mTvBuyDesc'", TextView.class);
    target.mLayoutPageIndicator = Utils.castView(Utils.findRequiredView(source, R.id.x5, "field 'mLayoutPageIndicator'"), R.id.x5, "field 'mLayoutPageIndicator'", LinearLayout.class);
    target.mTxtOneTimeDesc = Utils.castView(Utils.findRequiredView(source, R.id.y4, "field 'mTxtOneTimeDesc'"), R.id.y4, "field 'mTxtOneTimeDesc'", TextView.class);
    target.mTxt7dayFree = Utils.castView(Utils.findRequiredView(source, R.id.y3, "field 'mTxt7dayFree'"), R.id.y3, "field 'mTxt7dayFree'", TextView.class);
    target.mTxt7dayFreeTitle = Utils.castView(Utils.findRequiredView(source, R.id.y7, "field 'mTxt7dayFreeTitle'"), R.id.y7, "field 'mTxt7dayFreeTitle'", TextView.class);
    target.mTxtProTitle = Utils.castView(Utils.findRequiredView(source, R.id.x6, "field 'mTxtProTitle'"), R.id.x6, "field 'mTxtProTitle'", TextView.class);
    // These two ids bind only a click method. The view survives only in firstClickView or
    // secondClickView, for unbind.
    view = Utils.findRequiredView(source, R.id.jp, "method 'onClick'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ep, "method 'onClick'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SubscribeProFragment target = this.target;
    // The target is copied to a local first, so the field can be marked released while the
    // fragment's views are still cleared through the copy.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.mBtnBack = null;
    target.mRecyclerView = null;
    target.mTvDetails = null;
    target.mViewFree = null;
    target.mViewOneTime = null;
    target.mProDetails = null;
    target.mTvBuy = null;
    target.mTvBuyDesc = null;
    target.mLayoutPageIndicator = null;
    target.mTxtOneTimeDesc = null;
    target.mTxt7dayFree = null;
    target.mTxt7dayFreeTitle = null;
    target.mTxtProTitle = null;
    // The anonymous listeners capture target. Detaching them keeps the views from holding the
    // fragment after unbind.
    backView.setOnClickListener(null);
    backView = null;
    detailsView.setOnClickListener(null);
    detailsView = null;
    freeView.setOnClickListener(null);
    freeView = null;
    oneTimeView.setOnClickListener(null);
    oneTimeView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
  }
}
