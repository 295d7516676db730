/*
 * Binds the cutout fragment's two button layouts and its list from the source view. Both buttons
 * are cast to LinearLayout, stored on the target and routed through debouncing listeners to the
 * same onClick, which is why the views are also kept here. unbind clears the target first, so a
 * repeated call throws, then nulls the three fields and detaches both listeners, releasing the
 * anonymous listeners' references to the fragment.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ImageCutoutFragment_ViewBinding implements Unbinder {
  public ImageCutoutFragment target;

  public View cutoutView;

  public View shapeView;

  public ImageCutoutFragment_ViewBinding(final ImageCutoutFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing, and castView
    // checks the type; assigning view inside the call lets the same lookup feed the listener
    // setup.
    target.mBtnCutout = Utils.castView(view = Utils.findRequiredView(source, R.id.ey, "field 'mBtnCutout' and method 'onClick'"), R.id.ey, "field 'mBtnCutout'", LinearLayout.class);
    cutoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mBtnShape = Utils.castView(view = Utils.findRequiredView(source, R.id.gf, "field 'mBtnShape' and method 'onClick'"), R.id.gf, "field 'mBtnShape'", LinearLayout.class);
    shapeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The list gets no listener, so unbind only needs to null its field.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.a1k, "field 'mRecyclerView'"), R.id.a1k, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ImageCutoutFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnCutout = null;
    target.mBtnShape = null;
    target.mRecyclerView = null;

    cutoutView.setOnClickListener(null);
    cutoutView = null;
    shapeView.setOnClickListener(null);
    shapeView = null;
  }
}
