/*
 * Connects an ImageCollageFragment to its view tree. Each of the three tab buttons is stored as a
 * TextView field and given a debounced listener that calls onClickView, and the three indicator
 * views are stored as plain Views. The button views are also kept in this object so unbind can
 * detach their listeners after nulling the six fragment fields. Because unbind sets target to
 * null, a second call throws.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class ImageCollageFragment_ViewBinding implements Unbinder {
  public ImageCollageFragment target;

  public View layoutButtonView;

  public View borderButtonView;

  public View backgroundButtonView;

  public ImageCollageFragment_ViewBinding(final ImageCollageFragment target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, so the message names both, and the
    // same view is cast, kept and given a listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.o0, "field 'mBtnLayout' and method 'onClickView'");
    target.mBtnLayout = butterknife.internal.Utils.castView(view, R.id.o0, "field 'mBtnLayout'", TextView.class);
    layoutButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.ny, "field 'mBtnBorder' and method 'onClickView'");
    target.mBtnBorder = butterknife.internal.Utils.castView(view, R.id.ny, "field 'mBtnBorder'", TextView.class);
    borderButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = butterknife.internal.Utils.findRequiredView(source, R.id.nx, "field 'mBtnBackground' and method 'onClickView'");
    target.mBtnBackground = butterknife.internal.Utils.castView(view, R.id.nx, "field 'mBtnBackground'", TextView.class);
    backgroundButtonView = view;
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // Indicators only need visibility changes, so they are kept uncast and get no click listener.
    target.mSelectedLayout = butterknife.internal.Utils.findRequiredView(source, R.id.a13, "field 'mSelectedLayout'");
    target.mSelectedBorder = butterknife.internal.Utils.findRequiredView(source, R.id.a12, "field 'mSelectedBorder'");
    target.mSelectedBackground = butterknife.internal.Utils.findRequiredView(source, R.id.a10, "field 'mSelectedBackground'");
  }

  @Override
  public void unbind() {
    ImageCollageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnLayout = null;
    target.mBtnBorder = null;
    target.mBtnBackground = null;
    target.mSelectedLayout = null;
    target.mSelectedBorder = null;
    target.mSelectedBackground = null;

    // Each stored button loses its listener, which removes the listener's reference to the
    // fragment once unbinding is done.
    layoutButtonView.setOnClickListener(null);
    layoutButtonView = null;
    borderButtonView.setOnClickListener(null);
    borderButtonView = null;
    backgroundButtonView.setOnClickListener(null);
    backgroundButtonView = null;
  }
}
