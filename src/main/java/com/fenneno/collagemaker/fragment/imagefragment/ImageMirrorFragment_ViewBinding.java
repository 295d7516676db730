/*
 * Connects ImageMirrorFragment to the views of its layout through Butterknife: the constructor
 * finds the two mirror buttons, the two selection markers and the recycler view in the source view
 * and stores them on the fragment. Both buttons get a debouncing listener that forwards to
 * onClickView. unbind reverses this, clearing the fragment's fields and the two listeners.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageMirrorFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled. It is set to null by the first unbind, so a second unbind
   * call can be detected.
   */
  public ImageMirrorFragment target;

  /**
   * Kept only so unbind can remove the click listener from this button after the fragment field is
   * cleared.
   */
  public View viewMirror2D;

  public View viewMirror3D;

  /**
   * findRequiredView throws if an id is missing from the source view, and the description strings
   * name the field in that error.
   */
  public ImageMirrorFragment_ViewBinding(final ImageMirrorFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ur, "field 'mBtnMirror2D' and method 'onClickView'");
    target.mBtnMirror2D = Utils.castView(view, R.id.ur, "field 'mBtnMirror2D'", TextView.class);
    viewMirror2D = view;
    // The debounced listener drops rapid repeat taps before they reach onClickView. Both buttons
    // share that one handler, which has to tell them apart by the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.us, "field 'mBtnMirror3D' and method 'onClickView'");
    target.mBtnMirror3D = Utils.castView(view, R.id.us, "field 'mBtnMirror3D'", TextView.class);
    viewMirror3D = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    target.mSelected2D = Utils.findRequiredView(source, R.id.a14, "field 'mSelected2D'");
    target.mSelected3D = Utils.findRequiredView(source, R.id.a15, "field 'mSelected3D'");
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.z8, "field 'mRecyclerView'"), R.id.z8, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageMirrorFragment target = this.target;
    // A second unbind throws instead of silently clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnMirror2D = null;
    target.mBtnMirror3D = null;
    target.mSelected2D = null;
    target.mSelected3D = null;
    target.mRecyclerView = null;

    // The listeners are detached so the views no longer keep the fragment reachable.
    viewMirror2D.setOnClickListener(null);
    viewMirror2D = null;
    viewMirror3D.setOnClickListener(null);
    viewMirror3D = null;
  }
}
