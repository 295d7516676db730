/*
 * Wires MainActivity's home-screen views from an inflated layout and sends clicks from six of them
 * to the activity's single onViewClicked handler. The constructor finds each view by id and casts
 * it where the field has a narrower type. For each clickable view it also saves the view in this
 * object, so unbind can later detach its listener. unbind nulls the activity's fields first and
 * then clears the listeners. It may run only once per binding.
 */
package com.fenneno.collagemaker.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.Strings;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity target;

  /**
   * Each of these six fields holds a view whose listener the constructor installs; unbind reads
   * them to remove those listeners.
   */
  public View btnCollageView;

  public View btnEditView;

  public View btnScrapbookView;

  public View btnMoreView;

  public View lottieProView;

  /**
   * This view is assigned to no activity field, so this binding holds the only reference used to
   * clear its listener.
   */
  public View actionView;

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    String description;
    description = Strings.decode("", "");
    // A missing id, or a view that is not a RecyclerView, makes binding throw here before any
    // later field is set.
    target.mRecyclerView = Utils.castView(Utils.findRequiredView(source, R.id.ts, description), R.id.ts, description, RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ev, Strings.decode("", ""));
    target.mBtnCollage = Utils.castView(view, R.id.ev, Strings.decode("", ""), FrameLayout.class);
    btnCollageView = view;
    // Debouncing drops repeat clicks that arrive before the first is handled. Because all six
    // listeners call onViewClicked, that method must branch on the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.f4, Strings.decode("", ""));
    target.mBtnEdit = Utils.castView(view, R.id.f4, Strings.decode("", ""), FrameLayout.class);
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gb, Strings.decode("", ""));
    target.mBtnScrapbook = Utils.castView(view, R.id.gb, Strings.decode("", ""), FrameLayout.class);
    btnScrapbookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fq, Strings.decode("", ""));
    target.mBtnMore = Utils.castView(view, R.id.fq, Strings.decode("", ""), FrameLayout.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    description = Strings.decode("", "");
    target.mTxtLogo = Utils.castView(Utils.findRequiredView(source, R.id.oh, description), R.id.oh, description, ImageView.class);
    description = Strings.decode("", "");
    target.mProgressView = Utils.castView(Utils.findRequiredView(source, R.id.y9, description), R.id.y9, description, FrameLayout.class);
    description = Strings.decode("", "");
    target.mMainLayout = Utils.castView(Utils.findRequiredView(source, R.id.tr, description), R.id.tr, description, FrameLayout.class);
    // Assigned as plain View, so no type check is made.
    target.mSplashView = Utils.findRequiredView(source, R.id.a2l, Strings.decode("", ""));
    description = Strings.decode("", "");
    target.mLottieView = Utils.castView(Utils.findRequiredView(source, R.id.to, description), R.id.to, description, LottieAnimationView.class);
    description = Strings.decode("", "");
    target.tvNew = Utils.castView(Utils.findRequiredView(source, R.id.a9c, description), R.id.a9c, description, ImageView.class);
    view = Utils.findRequiredView(source, R.id.tn, Strings.decode("", ""));
    target.lottiePro = Utils.castView(view, R.id.tn, Strings.decode("", ""), LottieAnimationView.class);
    lottieProView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Only a listener is bound here; the activity receives this view's clicks through
    // onViewClicked but has no field for the view.
    view = Utils.findRequiredView(source, R.id.ge, Strings.decode("", ""));
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A null target means unbind has already run, and a repeat call throws.
    if (target == null) throw new IllegalStateException(Strings.decode("", ""));
    this.target = null;

    target.mRecyclerView = null;
    target.mBtnCollage = null;
    target.mBtnEdit = null;
    target.mBtnScrapbook = null;
    target.mBtnMore = null;
    target.mTxtLogo = null;
    target.mProgressView = null;
    target.mMainLayout = null;
    target.mSplashView = null;
    target.mLottieView = null;
    target.tvNew = null;
    target.lottiePro = null;

    // Listeners are cleared after the fields are nulled, using the views saved at bind time,
    // including actionView, which the activity never stored.
    btnCollageView.setOnClickListener(null);
    btnCollageView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
    btnScrapbookView.setOnClickListener(null);
    btnScrapbookView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    lottieProView.setOnClickListener(null);
    lottieProView = null;
    actionView.setOnClickListener(null);
    actionView = null;
  }
}
