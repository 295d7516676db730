/*
 * Binds TextSnapPanel's title text view and snap switch from the inflated layout by id, with type
 * checks, and nulls both fields in unbind, which throws if called a second time.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class TextSnapPanel_ViewBinding implements Unbinder {
  public TextSnapPanel target;

  public TextSnapPanel_ViewBinding(TextSnapPanel target, View source) {
    this.target = target;

    target.mTvTextSnap = Utils.castView(Utils.findRequiredView(source, R.id.a_5, "field 'mTvTextSnap'"), R.id.a_5, "field 'mTvTextSnap'", TextView.class);
    target.mSwitchSnap = Utils.castView(Utils.findRequiredView(source, R.id.a4c, "field 'mSwitchSnap'"), R.id.a4c, "field 'mSwitchSnap'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    TextSnapPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the guard above.
    this.target = null;

    target.mTvTextSnap = null;
    target.mSwitchSnap = null;
  }
}
