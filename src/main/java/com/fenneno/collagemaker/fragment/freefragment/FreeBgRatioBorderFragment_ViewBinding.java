/*
 * Binds FreeBgRatioBorderFragment's three tab buttons and its three selection indicators, sending
 * each button's clicks to onClickView. Each button view is found once, then both cast into its
 * field and given a debouncing click listener, and kept so unbind can remove that listener. The
 * indicators are bound as plain Views. unbind nulls all six fields and may run only once.
 */
package com.fenneno.collagemaker.fragment.freefragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FreeBgRatioBorderFragment_ViewBinding implements Unbinder {
  public FreeBgRatioBorderFragment target;

  /**
   * Same view instance as mBtnBackground, stored separately so its listener can be removed after
   * the field is nulled.
   */
  public View viewBackground;

  public View viewBorder;

  public View viewRatio;

  public FreeBgRatioBorderFragment_ViewBinding(final FreeBgRatioBorderFragment target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, because a missing id would break both
    // bindings.
    view = Utils.findRequiredView(source, R.id.mx, "field 'mBtnBackground' and method 'onClickView'");
    target.mBtnBackground = Utils.castView(view, R.id.mx, "field 'mBtnBackground'", TextView.class);
    viewBackground = view;
    // All three buttons forward to onClickView, which chooses the tab by comparing the clicked
    // view with the bound fields.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.my, "field 'mBtnBorder' and method 'onClickView'");
    target.mBtnBorder = Utils.castView(view, R.id.my, "field 'mBtnBorder'", TextView.class);
    viewBorder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.n6, "field 'mBtnRatio' and method 'onClickView'");
    target.mBtnRatio = Utils.castView(view, R.id.n6, "field 'mBtnRatio'", TextView.class);
    viewRatio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
    // The selection indicators are assigned after the buttons, and onClickView toggles their
    // visibility.
    target.mSelectedRatio = Utils.findRequiredView(source, R.id.a16, "field 'mSelectedRatio'");
    target.mSelectedBorder = Utils.findRequiredView(source, R.id.a12, "field 'mSelectedBorder'");
    target.mSelectedBackground = Utils.findRequiredView(source, R.id.a11, "field 'mSelectedBackground'");
  }

  @Override
  public void unbind() {
    FreeBgRatioBorderFragment target = this.target;
    // A second unbind throws here, since target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnBackground = null;
    target.mBtnBorder = null;
    target.mBtnRatio = null;
    target.mSelectedRatio = null;
    target.mSelectedBorder = null;
    target.mSelectedBackground = null;

    viewBackground.setOnClickListener(null);
    viewBackground = null;
    viewBorder.setOnClickListener(null);
    viewBorder = null;
    viewRatio.setOnClickListener(null);
    viewRatio = null;
  }
}
