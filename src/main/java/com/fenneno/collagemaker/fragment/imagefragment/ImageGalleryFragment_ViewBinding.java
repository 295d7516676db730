/*
 * Connects an ImageGalleryFragment to its inflated layout. The constructor finds each required
 * view by id, casts it to the field's type and stores it on the fragment, and wires three views to
 * the fragment's click handlers through ButterKnife's debouncing click listeners. unbind reverses
 * this work by nulling the fragment's view fields and removing those listeners. It may run only
 * once for each binding.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageGalleryFragment_ViewBinding implements Unbinder {
  public ImageGalleryFragment target;

  public View viewCancel;

  public View viewApply;

  /**
   * Kept only so unbind can clear its listener; this folder view is never assigned to a fragment
   * field.
   */
  public View viewFolder;

  public ImageGalleryFragment_ViewBinding(final ImageGalleryFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is absent from the layout. A
    // layout missing any of these views therefore fails at bind time instead of leaving a null
    // field for later.
    view = Utils.findRequiredView(source, R.id.eq, "field 'mBtnCancel' and method 'onClickBtnCancel'");
    target.mBtnCancel = Utils.castView(view, R.id.eq, "field 'mBtnCancel'", AppCompatImageView.class);
    viewCancel = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnCancel(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.eh, "field 'mBtnApply' and method 'onClickBtnApply'");
    target.mBtnApply = Utils.castView(view, R.id.eh, "field 'mBtnApply'", AppCompatImageView.class);
    viewApply = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnApply(clicked);
      }
    });
    // These three views are looked up and cast like the buttons above but get no listener, so
    // unbind only nulls their fields.
    target.mBtnSelectedFolder = Utils.castView(Utils.findRequiredView(source, R.id.xn, "field 'mBtnSelectedFolder'"), R.id.xn, "field 'mBtnSelectedFolder'", TextView.class);
    target.mSignMoreLessView = Utils.castView(Utils.findRequiredView(source, R.id.a1x, "field 'mSignMoreLessView'"), R.id.a1x, "field 'mSignMoreLessView'", AppCompatImageView.class);
    target.mGalleryGroupView = Utils.castView(Utils.findRequiredView(source, R.id.nl, "field 'mGalleryGroupView'"), R.id.nl, "field 'mGalleryGroupView'", GalleryMultiSelectGroupView.class);
    view = Utils.findRequiredView(source, R.id.es, "method 'onClickBtnFolder'");
    viewFolder = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickBtnFolder(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ImageGalleryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any second unbind call hit the check above and
    // throw.
    this.target = null;

    target.mBtnCancel = null;
    target.mBtnApply = null;
    target.mBtnSelectedFolder = null;
    target.mSignMoreLessView = null;
    target.mGalleryGroupView = null;

    // Detaching the listeners drops the anonymous classes that capture the fragment, so these
    // views no longer call back into it after unbinding.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewApply.setOnClickListener(null);
    viewApply = null;
    viewFolder.setOnClickListener(null);
    viewFolder = null;
  }
}
