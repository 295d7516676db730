/*
 * Connects the views of an inflated text-color panel layout to the fields of a TextColorPanel and
 * sends taps on five of them to its onClick. The constructor looks up each view by resource id
 * with Utils.findRequiredView and casts it to the widget type of the matching field. For each
 * clickable view it also keeps its own reference and installs a DebouncingOnClickListener. unbind
 * undoes this exactly once: it clears every field it set on the target, then removes the click
 * listeners through the kept references and drops them.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.fenneno.collagemaker.view.NewSeekBarWithTextView;
import com.fenneno.collagemaker.view.TextSeekBarWithTextView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the panel until unbind runs; a null target marks the bindings as cleared, which is why a
 * second unbind throws instead of touching the panel again.
 */
public class TextColorPanel_ViewBinding implements Unbinder {
  public TextColorPanel target;

  /**
   * The five *View fields keep the clickable views apart from the target's own fields, so unbind
   * can still detach their listeners after it has nulled the target's fields.
   */
  public View tvFontView;

  public View tvOutLineView;

  public View tvShadowView;

  public View llOutLineView;

  public View llShadowView;

  /**
   * source must contain every id looked up below with the expected widget type. findRequiredView
   * throws when an id is missing, and castView throws when the view has the wrong class, so a
   * layout change shows up here and not later in the panel.
   */
  public TextColorPanel_ViewBinding(final TextColorPanel target, View source) {
    this.target = target;

    View view;
    target.llFontContainer = Utils.castView(Utils.findRequiredView(source, R.id.t5, "field 'llFontContainer'"), R.id.t5, "field 'llFontContainer'", LinearLayout.class);
    // The description names both the field and the onClick method, so a missing-view error points
    // at both uses of this id.
    view = Utils.findRequiredView(source, R.id.a8w, "field 'tvFont' and method 'onClick'");
    target.tvFont = Utils.castView(view, R.id.a8w, "field 'tvFont'", AppCompatTextView.class);
    tvFontView = view;
    // The debouncing listener filters rapid repeat taps. The tapped view is passed on, so
    // TextColorPanel.onClick can tell the font, outline and shadow tabs and the two row containers
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a9h, "field 'tvOutLine' and method 'onClick'");
    target.tvOutLine = Utils.castView(view, R.id.a9h, "field 'tvOutLine'", AppCompatTextView.class);
    tvOutLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a9v, "field 'tvShadow' and method 'onClick'");
    target.tvShadow = Utils.castView(view, R.id.a9v, "field 'tvShadow'", AppCompatTextView.class);
    tvShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The color list, the seek bars and the icons are bound without listeners. The seek bars come
    // in two widget classes, TextSeekBarWithTextView and NewSeekBarWithTextView, and each cast
    // checks for the one its field declares.
    target.mColorSelectorRv = Utils.castView(Utils.findRequiredView(source, R.id.ih, "field 'mColorSelectorRv'"), R.id.ih, "field 'mColorSelectorRv'", RecyclerView.class);
    target.transparencySeekBar = Utils.castView(Utils.findRequiredView(source, R.id.a78, "field 'transparencySeekBar'"), R.id.a78, "field 'transparencySeekBar'", TextSeekBarWithTextView.class);
    target.outLineAlphaSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.wz, "field 'outLineAlphaSeekbar'"), R.id.wz, "field 'outLineAlphaSeekbar'", TextSeekBarWithTextView.class);
    target.outLineSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.x1, "field 'outLineSeekBar'"), R.id.x1, "field 'outLineSeekBar'", TextSeekBarWithTextView.class);
    target.bulrSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.h5, "field 'bulrSeekbar'"), R.id.h5, "field 'bulrSeekbar'", NewSeekBarWithTextView.class);
    target.shadowAlphaSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.a1g, "field 'shadowAlphaSeekbar'"), R.id.a1g, "field 'shadowAlphaSeekbar'", NewSeekBarWithTextView.class);
    target.offsetXSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.wq, "field 'offsetXSeekbar'"), R.id.wq, "field 'offsetXSeekbar'", NewSeekBarWithTextView.class);
    target.offsetYSeekbar = Utils.castView(Utils.findRequiredView(source, R.id.wr, "field 'offsetYSeekbar'"), R.id.wr, "field 'offsetYSeekbar'", NewSeekBarWithTextView.class);
    view = Utils.findRequiredView(source, R.id.t9, "field 'llOutLine' and method 'onClick'");
    target.llOutLine = Utils.castView(view, R.id.t9, "field 'llOutLine'", LinearLayout.class);
    llOutLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llFontSeekBar = Utils.castView(Utils.findRequiredView(source, R.id.t6, "field 'llFontSeekBar'"), R.id.t6, "field 'llFontSeekBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ta, "field 'llShadow' and method 'onClick'");
    target.llShadow = Utils.castView(view, R.id.ta, "field 'llShadow'", LinearLayout.class);
    llShadowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivOutlineAlpha = Utils.castView(Utils.findRequiredView(source, R.id.r_, "field 'ivOutlineAlpha'"), R.id.r_, "field 'ivOutlineAlpha'", AppCompatImageView.class);
    target.ivOutlineStroke = Utils.castView(Utils.findRequiredView(source, R.id.ra, "field 'ivOutlineStroke'"), R.id.ra, "field 'ivOutlineStroke'", AppCompatImageView.class);
    target.ivOffsetX = Utils.castView(Utils.findRequiredView(source, R.id.r5, "field 'ivOffsetX'"), R.id.r5, "field 'ivOffsetX'", AppCompatImageView.class);
    target.ivOffsetY = Utils.castView(Utils.findRequiredView(source, R.id.r6, "field 'ivOffsetY'"), R.id.r6, "field 'ivOffsetY'", AppCompatImageView.class);
    target.ivBulr = Utils.castView(Utils.findRequiredView(source, R.id.qh, "field 'ivBulr'"), R.id.qh, "field 'ivBulr'", AppCompatImageView.class);
    target.ivShadowAlpha = Utils.castView(Utils.findRequiredView(source, R.id.rn, "field 'ivShadowAlpha'"), R.id.rn, "field 'ivShadowAlpha'", AppCompatImageView.class);
  }

  /**
   * Must follow a successful constructor call, because the listener references below are
   * dereferenced without null checks.
   */
  @Override
  public void unbind() {
    TextColorPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding lets go of the panel before its fields are cleared, so once this line runs any
    // later call fails the check above.
    this.target = null;

    target.llFontContainer = null;
    target.tvFont = null;
    target.tvOutLine = null;
    target.tvShadow = null;
    target.mColorSelectorRv = null;
    target.transparencySeekBar = null;
    target.outLineAlphaSeekbar = null;
    target.outLineSeekBar = null;
    target.bulrSeekbar = null;
    target.shadowAlphaSeekbar = null;
    target.offsetXSeekbar = null;
    target.offsetYSeekbar = null;
    target.llOutLine = null;
    target.llFontSeekBar = null;
    target.llShadow = null;
    target.ivOutlineAlpha = null;
    target.ivOutlineStroke = null;
    target.ivOffsetX = null;
    target.ivOffsetY = null;
    target.ivBulr = null;
    target.ivShadowAlpha = null;

    // Listeners are removed through the kept references because the target's matching fields are
    // already null at this point.
    tvFontView.setOnClickListener(null);
    tvFontView = null;
    tvOutLineView.setOnClickListener(null);
    tvOutLineView = null;
    tvShadowView.setOnClickListener(null);
    tvShadowView = null;
    llOutLineView.setOnClickListener(null);
    llOutLineView = null;
    llShadowView.setOnClickListener(null);
    llShadowView = null;
  }
}
