/*
 * Binds three views from the panel's inflated layout into TextHighLightPanel's fields on
 * construction and clears them again in unbind. The constructor looks up each view by id in the
 * source view and casts it to the field's type, and fails if the view is absent or of another
 * type.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.textview.ObservableScrollView;
import com.fenneno.collagemaker.view.textview.SelectableTextView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class TextHighLightPanel_ViewBinding implements Unbinder {
  public TextHighLightPanel target;

  public TextHighLightPanel_ViewBinding(TextHighLightPanel target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.oc, "field 'mRecyclerView'"), R.id.oc, "field 'mRecyclerView'", RecyclerView.class);
    target.mSelectTextView = Utils.castView(Utils.findRequiredView(source, R.id.a_4, "field 'mSelectTextView'"), R.id.a_4, "field 'mSelectTextView'", SelectableTextView.class);
    target.mScroller = Utils.castView(Utils.findRequiredView(source, R.id.a0i, "field 'mScroller'"), R.id.a0i, "field 'mScroller'", ObservableScrollView.class);
  }

  @Override
  public void unbind() {
    TextHighLightPanel target = this.target;
    // A second unbind finds target already null and throws here, instead of clearing the panel's
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSelectTextView = null;
    target.mScroller = null;
  }
}
