/*
 * Assigns FreeStyleActivity's view fields from an inflated layout and clears them again on unbind.
 * It sets no click listeners, so it keeps no views of its own and holds only the target. Each
 * lookup by id either finds the view and checks its type or throws, so the constructor succeeds
 * only when every id is present with a matching type.
 */
package com.fenneno.collagemaker.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
import com.fenneno.collagemaker.view.FreeBottomMenu;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.Strings;
import butterknife.internal.Utils;

public class FreeStyleActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and unbind; unbind uses null here to detect a repeated call.
   */
  public FreeStyleActivity target;

  public FreeStyleActivity_ViewBinding(FreeStyleActivity target, View source) {
    this.target = target;

    String description;
    description = Strings.decode("", "");
    // Lookups run in this fixed order. If one fails, the fields assigned before it stay set and
    // those after it are left untouched.
    target.guideTip = Utils.castView(Utils.findRequiredView(source, R.id.o5, description), R.id.o5, description, AnimCircleView.class);
    description = Strings.decode("", "");
    target.mDoodleView = Utils.castView(Utils.findRequiredView(source, R.id.k7, description), R.id.k7, description, DoodleView.class);
    description = Strings.decode("", "");
    target.mBtnBack = Utils.castView(Utils.findRequiredView(source, R.id.mw, description), R.id.mw, description, ImageView.class);
    description = Strings.decode("", "");
    target.mBtnSave = Utils.castView(Utils.findRequiredView(source, R.id.n7, description), R.id.n7, description, TextView.class);
    // Fields typed as plain View skip castView, so any kind of view with this id is accepted.
    target.mCropLayout = Utils.findRequiredView(source, R.id.fm, Strings.decode("", ""));
    target.mCutoutLayout = Utils.findRequiredView(source, R.id.fn, Strings.decode("", ""));
    target.mFilterLayout = Utils.findRequiredView(source, R.id.fo, Strings.decode("", ""));
    target.mFlipHLayout = Utils.findRequiredView(source, R.id.f9, Strings.decode("", ""));
    target.mFlipVLayout = Utils.findRequiredView(source, R.id.f_, Strings.decode("", ""));
    description = Strings.decode("", "");
    // Both menu fields are cast only to ViewGroup, so any container type in the layout satisfies
    // them.
    target.mFreeMenuLayout = Utils.castView(Utils.findRequiredView(source, R.id.n4, description), R.id.n4, description, ViewGroup.class);
    description = Strings.decode("", "");
    target.mFreeMenu = Utils.castView(Utils.findRequiredView(source, R.id.n3, description), R.id.n3, description, ViewGroup.class);
    target.mMenuMask = Utils.findRequiredView(source, R.id.n5, Strings.decode("", ""));
    description = Strings.decode("", "");
    target.mEditText = Utils.castView(Utils.findRequiredView(source, R.id.kw, description), R.id.kw, description, EditText.class);
    description = Strings.decode("", "");
    target.mBottomMenu = Utils.castView(Utils.findRequiredView(source, R.id.dw, description), R.id.dw, description, FreeBottomMenu.class);
    description = Strings.decode("", "");
    target.mMaskView = Utils.castView(Utils.findRequiredView(source, R.id.n9, description), R.id.n9, description, FrameLayout.class);
    description = Strings.decode("", "");
    target.mTxtTitle = Utils.castView(Utils.findRequiredView(source, R.id.a_j, description), R.id.a_j, description, TextView.class);
    target.mDoodleTipView = Utils.findRequiredView(source, R.id.k4, Strings.decode("", ""));
  }

  @Override
  public void unbind() {
    FreeStyleActivity target = this.target;
    // Throws on a second call, since the first one nulled target.
    if (target == null) throw new IllegalStateException(Strings.decode("", ""));
    this.target = null;

    // Only the activity's references are dropped here; the views themselves are not changed.
    target.guideTip = null;
    target.mDoodleView = null;
    target.mBtnBack = null;
    target.mBtnSave = null;
    target.mCropLayout = null;
    target.mCutoutLayout = null;
    target.mFilterLayout = null;
    target.mFlipHLayout = null;
    target.mFlipVLayout = null;
    target.mFreeMenuLayout = null;
    target.mFreeMenu = null;
    target.mMenuMask = null;
    target.mEditText = null;
    target.mBottomMenu = null;
    target.mMaskView = null;
    target.mTxtTitle = null;
    target.mDoodleTipView = null;
  }
}
