/*
 * Binds PickerActivity's layout views to its fields at construction time and releases them in
 * `unbind`, using the same ids, types and field names as the media activity's binding. Each view
 * is found by resource id under `source` and cast to the field's type before it is stored. The
 * binding keeps the activity in `target` until `unbind` nulls it, and a second `unbind` call fails
 * with `IllegalStateException`.
 */
package com.fenneno.collagemaker.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.Strings;
import butterknife.internal.Utils;

public class PickerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; this is the only state that marks the binding as
   * live.
   */
  public PickerActivity target;

  /**
   * Assignments run top to bottom. If an id is absent or has an unexpected class, the ButterKnife
   * helper throws at that line and every later field stays unassigned.
   */
  public PickerActivity_ViewBinding(PickerActivity target, View source) {
    this.target = target;

    // Each field's description string is passed to both helper calls, so their error messages
    // identify which binding failed.
    String descSelectedFolder = Strings.get("", "");
    target.mBtnSelectedFolder = Utils.castView(Utils.findRequiredView(source, R.id.xn, descSelectedFolder), R.id.xn, descSelectedFolder, TextView.class);
    String descNext = Strings.get("", "");
    target.mBtnNext = Utils.castView(Utils.findRequiredView(source, R.id.ft, descNext), R.id.ft, descNext, FrameLayout.class);
    String descTvNext = Strings.get("", "");
    target.mTvNext = Utils.castView(Utils.findRequiredView(source, R.id.a9d, descTvNext), R.id.a9d, descTvNext, TextView.class);
    String descBack = Strings.get("", "");
    target.mBtnBack = Utils.castView(Utils.findRequiredView(source, R.id.ej, descBack), R.id.ej, descBack, AppCompatImageView.class);
    String descSignMoreLess = Strings.get("", "");
    target.mSignMoreLessView = Utils.castView(Utils.findRequiredView(source, R.id.a1x, descSignMoreLess), R.id.a1x, descSignMoreLess, AppCompatImageView.class);
    String descChooseFolder = Strings.get("", "");
    target.mBtnChooseFolder = Utils.castView(Utils.findRequiredView(source, R.id.es, descChooseFolder), R.id.es, descChooseFolder, LinearLayout.class);
    String descGrid = Strings.get("", "");
    target.mGridView = Utils.castView(Utils.findRequiredView(source, R.id.nv, descGrid), R.id.nv, descGrid, GridView.class);
    String descGallery = Strings.get("", "");
    target.mGalleryView = Utils.castView(Utils.findRequiredView(source, R.id.nl, descGallery), R.id.nl, descGallery, GalleryMultiSelectGroupView.class);
    String descSelectedHint = Strings.get("", "");
    target.mBtnSelectedHint = Utils.castView(Utils.findRequiredView(source, R.id.gc, descSelectedHint), R.id.gc, descSelectedHint, TextView.class);
    String descClear = Strings.get("", "");
    target.mBtnClear = Utils.castView(Utils.findRequiredView(source, R.id.et, descClear), R.id.et, descClear, AppCompatImageView.class);
    String descSelectedRecycler = Strings.get("", "");
    target.mSelectedRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.a17, descSelectedRecycler), R.id.a17, descSelectedRecycler, RecyclerView.class);
    String descMultiple = Strings.get("", "");
    target.mMultipleView = Utils.castView(Utils.findRequiredView(source, R.id.s8, descMultiple), R.id.s8, descMultiple, LinearLayout.class);
    String descRecycleThumb = Strings.get("", "");
    target.mRecycleViewThumb = Utils.castView(Utils.findRequiredView(source, R.id.zc, descRecycleThumb), R.id.zc, descRecycleThumb, RecyclerView.class);
    String descSelectedToggle = Strings.get("", "");
    target.mBtnSelectedToggle = Utils.castView(Utils.findRequiredView(source, R.id.gd, descSelectedToggle), R.id.gd, descSelectedToggle, AppCompatCheckBox.class);
    // Stored as a plain `View` with no cast, so no type mismatch can fail here.
    target.mViewLine = Utils.findRequiredView(source, R.id.a_w, Strings.get("", ""));
    String descCountTip = Strings.get("", "");
    target.mViewCountTip = Utils.castView(Utils.findRequiredView(source, R.id.a1_, descCountTip), R.id.a1_, descCountTip, TextView.class);
    // Also kept as a plain `View`, so only a missing id can fail this lookup.
    target.mViewToolbarShadow = Utils.findRequiredView(source, R.id.a6p, Strings.get("", ""));
  }

  @Override
  public void unbind() {
    // Clearing `this.target` before touching the fields makes a repeated `unbind` throw rather
    // than act on a released activity.
    PickerActivity target = this.target;
    if (target == null) throw new IllegalStateException(Strings.get("", ""));
    this.target = null;

    // Every view field set in the constructor is reset here, so the activity no longer holds its
    // views.
    target.mBtnSelectedFolder = null;
    target.mBtnNext = null;
    target.mTvNext = null;
    target.mBtnBack = null;
    target.mSignMoreLessView = null;
    target.mBtnChooseFolder = null;
    target.mGridView = null;
    target.mGalleryView = null;
    target.mBtnSelectedHint = null;
    target.mBtnClear = null;
    target.mSelectedRecyclerView = null;
    target.mMultipleView = null;
    target.mRecycleViewThumb = null;
    target.mBtnSelectedToggle = null;
    target.mViewLine = null;
    target.mViewCountTip = null;
    target.mViewToolbarShadow = null;
  }
}
