/*
 * Connects FreeResultActivity's fields to views in an inflated layout, sends clicks on four of
 * those views to the activity's onClick, and undoes both on unbind. The constructor looks up each
 * id under source, casts the view to the field's type and assigns it. The four clickable views are
 * also kept in this object's own fields, because unbind needs them to clear the listeners after it
 * has nulled the activity's fields. Construction must come after a layout holding all these ids is
 * in place, and unbind may be called only once.
 */
package com.fenneno.collagemaker.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.CircularProgressView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.Strings;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeResultActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the binding as already
   * released.
   */
  public FreeResultActivity target;

  /**
   * Kept apart from target.mBtnBack so unbind can still detach the listener after it nulls the
   * activity's field.
   */
  public View btnBackView;

  public View btnHomeView;

  public View imagePreviewView;

  public View btnCreateNewView;

  public FreeResultActivity_ViewBinding(final FreeResultActivity target, View source) {
    this.target = target;

    View view;
    String description;
    // findRequiredView throws if no view with this id exists under source, so a layout missing any
    // of these ids stops binding at that view.
    view = Utils.findRequiredView(source, R.id.ej, Strings.decode("", ""));
    target.mBtnBack = Utils.castView(view, R.id.ej, Strings.decode("", ""), AppCompatImageView.class);
    btnBackView = view;
    // Butter Knife's debouncing listener drops a second click that arrives before the first has
    // been handled. All four listeners share onClick, which must tell them apart by the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fh, Strings.decode("", ""));
    target.mBtnHome = Utils.castView(view, R.id.fh, Strings.decode("", ""), AppCompatImageView.class);
    btnHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    description = Strings.decode("", "");
    // castView throws if the found view is not a RecyclerView, so the field's declared type must
    // match the layout.
    target.mShareRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.a1n, description), R.id.a1n, description, RecyclerView.class);
    description = Strings.decode("", "");
    target.mPreViewProgressbar = Utils.castView(Utils.findRequiredView(source, R.id.zp, description), R.id.zp, description, ProgressBar.class);
    description = Strings.decode("", "");
    target.mImageThumbnail = Utils.castView(Utils.findRequiredView(source, R.id.zq, description), R.id.zq, description, ImageView.class);
    description = Strings.decode("", "");
    target.mPreviewLayout = Utils.castView(Utils.findRequiredView(source, R.id.xz, description), R.id.xz, description, LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.zm, Strings.decode("", ""));
    target.mImagePreview = Utils.castView(view, R.id.zm, Strings.decode("", ""), AppCompatImageView.class);
    imagePreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    description = Strings.decode("", "");
    target.mImagePreviewLayout = Utils.castView(Utils.findRequiredView(source, R.id.zn, description), R.id.zn, description, FrameLayout.class);
    description = Strings.decode("", "");
    target.mSaveProgressBar = Utils.castView(Utils.findRequiredView(source, R.id.a09, description), R.id.a09, description, CircularProgressView.class);
    description = Strings.decode("", "");
    target.mTxtTitle = Utils.castView(Utils.findRequiredView(source, R.id.a_j, description), R.id.a_j, description, TextView.class);
    description = Strings.decode("", "");
    target.mTxtRemoveAds = Utils.castView(Utils.findRequiredView(source, R.id.zg, description), R.id.zg, description, TextView.class);
    view = Utils.findRequiredView(source, R.id.a8c, Strings.decode("", ""));
    target.mBtnCreateNew = Utils.castView(view, R.id.a8c, Strings.decode("", ""), TextView.class);
    btnCreateNewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two fields are typed as plain View, so no cast is made or checked.
    target.mViewPreviewMask = Utils.findRequiredView(source, R.id.zo, Strings.decode("", ""));
    target.mLayoutResultThumbnail = Utils.findRequiredView(source, R.id.zr, Strings.decode("", ""));
  }

  @Override
  public void unbind() {
    FreeResultActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException(Strings.decode("", ""));
    this.target = null;

    target.mBtnBack = null;
    target.mBtnHome = null;
    target.mShareRecyclerView = null;
    target.mPreViewProgressbar = null;
    target.mImageThumbnail = null;
    target.mPreviewLayout = null;
    target.mImagePreview = null;
    target.mImagePreviewLayout = null;
    target.mSaveProgressBar = null;
    target.mTxtTitle = null;
    target.mTxtRemoveAds = null;
    target.mBtnCreateNew = null;
    target.mViewPreviewMask = null;
    target.mLayoutResultThumbnail = null;

    // Listeners are cleared only after the activity's fields, using the views saved at bind time;
    // otherwise the views would keep listeners that reference the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnHomeView.setOnClickListener(null);
    btnHomeView = null;
    imagePreviewView.setOnClickListener(null);
    imagePreviewView = null;
    btnCreateNewView.setOnClickListener(null);
    btnCreateNewView = null;
  }
}
