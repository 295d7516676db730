/*
 * Fills a TextBackgroundPanel's seven view fields from a root view and later clears them. The
 * constructor looks up each view by id with Butter Knife's Utils and casts it to the field's
 * declared type. unbind then drops the target reference and nulls every field, and a second unbind
 * throws because the reference is already gone.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.Utils;

public class TextBackgroundPanel_ViewBinding implements Unbinder {
   /**
    * Holds the bound panel until unbind; null here is the marker that the bindings were cleared.
    */
   public TextBackgroundPanel target;

   public TextBackgroundPanel_ViewBinding(TextBackgroundPanel target, View source) {
      this.target = target;
      // Each lookup passes the field name as its description, which Butter Knife puts in the error
      // it raises when a required view is missing or has the wrong type.
      target.mColorLayout = Utils.castView(Utils.findRequiredView(source, R.id.a5l, "field 'mColorLayout'"), R.id.a5l, "field 'mColorLayout'", LinearLayout.class);
      target.mGradientLayout = Utils.castView(Utils.findRequiredView(source, R.id.a5m, "field 'mGradientLayout'"), R.id.a5m, "field 'mGradientLayout'", LinearLayout.class);
      target.mOpacitySeekbar = Utils.castView(Utils.findRequiredView(source, R.id.wv, "field 'mOpacitySeekbar'"), R.id.wv, "field 'mOpacitySeekbar'", SeekBar.class);
      target.mTvOpacity = Utils.castView(Utils.findRequiredView(source, R.id.a5r, "field 'mTvOpacity'"), R.id.a5r, "field 'mTvOpacity'", TextView.class);
      target.mTvTextOpacity = Utils.castView(Utils.findRequiredView(source, R.id.a9f, "field 'mTvTextOpacity'"), R.id.a9f, "field 'mTvTextOpacity'", TextView.class);
      target.mTvTextBg = Utils.castView(Utils.findRequiredView(source, R.id.a7z, "field 'mTvTextBg'"), R.id.a7z, "field 'mTvTextBg'", TextView.class);
      target.mScrollView = Utils.castView(Utils.findRequiredView(source, R.id.a0f, "field 'mScrollView'"), R.id.a0f, "field 'mScrollView'", HorizontalScrollView.class);
   }

   @Override
   public void unbind() {
      TextBackgroundPanel target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         // The reference is cleared before the fields, so any later unbind call reaches the
         // exception above instead of touching the panel again.
         this.target = null;
   
         target.mColorLayout = null;
         target.mGradientLayout = null;
         target.mOpacitySeekbar = null;
         target.mTvOpacity = null;
         target.mTvTextOpacity = null;
         target.mTvTextBg = null;
         target.mScrollView = null;
      }
   }
}
