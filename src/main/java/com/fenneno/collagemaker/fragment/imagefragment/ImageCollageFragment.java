/*
 * Hosts a three-tab collage menu (layout, border, background) whose child fragments share the
 * container R.id.nz. onViewCreated reads the FRAGMENT_TAG argument to pick the starting tab and
 * selects it through onClickView. onClickView marks one tab with its indicator and full alpha and
 * dims the other two. It adds the tab's child fragment on first use or shows the existing one,
 * then hides the other two. onClick closes the whole menu unless PhotoGridManager is loading.
 * Editor state lives in the static EditorSession: it is saved with the instance and cleared when
 * the view is destroyed.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.baseutils.widget.AnimCircleView;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.EventCode;
import unnamed.AnalyticsHelper;
import unnamed.AppHelper;
import unnamed.BaseAttachFragment;
import unnamed.BasePresenter;
import unnamed.BundleHelper;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.FragmentFactory;
import unnamed.FragmentSwitcher;
import unnamed.ImageCollagePresenter;
import unnamed.Logger2;
import unnamed.PhotoGridManager;
import unnamed.ViewUtils;

public class ImageCollageFragment
    extends BaseAttachFragment
    implements View.OnClickListener {

  /**
   * Keeps the full source width and removes the pixel value dp2px gives for 180 dp from the
   * height, which leaves room at the bottom for this menu; for example, 1080x1920 with a 360-pixel
   * result gives Rect(0, 0, 1080, 1560).
   */
  @Override
  public Rect computeDisplaySize(int mSourceWidth, int mSourceHeight) {
    int bottomPadding = DensityUtils.dp2px(mContext, 180.0F);
    return new Rect(0, 0, mSourceWidth, mSourceHeight - bottomPadding);
  }

  @Override
  public int getLayoutId() {
    return (R.layout.d3);
  }

  /**
   * Defaults to the layout tab; onViewCreated replaces it with the argument, which becomes null
   * when the key is missing, and a null tag matches neither comparison, so the layout tab is still
   * chosen.
   */
  public String fragmentTag = LayoutFragment.class.getSimpleName();
  public String storeAutoshowName;

  @BindView(R.id.o0)
  public TextView mBtnLayout;

  @BindView(R.id.ny)
  public TextView mBtnBorder;

  @BindView(R.id.nx)
  public TextView mBtnBackground;

  @BindView(R.id.a13)
  public View mSelectedLayout;

  @BindView(R.id.a12)
  public View mSelectedBorder;

  @BindView(R.id.a10)
  public View mSelectedBackground;

  @Override
  public BasePresenter createPresenter() {
    return new ImageCollagePresenter();
  }

  @Override
  public String getFragmentName() {
    return ImageCollageFragment.class.getSimpleName();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // When the edit activity is not ready, the fragment removes itself and returns before any view
    // is styled or any child fragment is added.
    if (!isEditActivityReady()) {
      if (this.mActivity != null)
        FragmentFactory.removeFragment(this.mActivity, ImageCollageFragment.class);
      return;
    }
    // The size applies only when the reported screen width is exactly 480; setTextSize(float)
    // takes scaled pixels.
    if (DensityUtils.getScreenWidth(mContext) == 480) {
      mBtnLayout.setTextSize(12);
      mBtnBorder.setTextSize(12);
      mBtnBackground.setTextSize(12);
    }
    ViewUtils.applyTextStyle(mBtnLayout, mContext);
    ViewUtils.applyTextStyle(mBtnBorder, mContext);
    ViewUtils.applyTextStyle(mBtnBackground, mContext);

    if (getArguments() != null) {
      fragmentTag = getArguments().getString("FRAGMENT_TAG");
      storeAutoshowName = getArguments().getString("STORE_AUTOSHOW_NAME");
    }
    View defaultView = mBtnLayout;
    if (TextUtils.equals(fragmentTag, ImageBgListFragment.class.getSimpleName()))
      defaultView = mBtnBackground;
    else if (TextUtils.equals(fragmentTag, BorderFragment.class.getSimpleName()))
      defaultView = mBtnBorder;
    // The default tab goes through the same click path, so its indicator, alpha and child fragment
    // are set in one place, and this also logs a menu-click analytics event.
    onClickView(defaultView);

    View finishView = view.findViewById(R.id.nw);
    // The accept view is looked up in the activity, not in this fragment's view; both it and the
    // finish view send clicks to onClick, and a missing view is simply skipped.
    View acceptView = ((AnimCircleView) mActivity.findViewById(R.id.hv));
    if (finishView != null)
      finishView.setOnClickListener(this);
    if(acceptView != null)
    acceptView.setOnClickListener(this);
  }

  /**
   * The annotation lists no ids; the binding class attaches this method to all three tab buttons.
   */
  @OnClick
  public void onClickView(View v) {
    if (v == mBtnLayout) {
      // Tapping the tab that is already shown returns early, so nothing is logged, re-added or
      // re-shown.
      if (AppHelper.isFragmentVisible(getChildFragmentManager(), LayoutFragment.class))
        return;
      AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.COLLAGE_MENU_CLICK, "Layout");
      ViewUtils.setVisible(mSelectedLayout, true);
      ViewUtils.setVisible(mSelectedBorder, false);
      ViewUtils.setVisible(mSelectedBackground, false);
      if (mBtnLayout != null)
        mBtnLayout.setAlpha(1f);
      if (mBtnBorder != null)
        mBtnBorder.setAlpha(0.4f);
      if (mBtnBackground != null)
        mBtnBackground.setAlpha(0.4f);

      // When no child is registered under the class's full name, a new instance is added;
      // otherwise the existing one is shown again and keeps its state.
      if (getChildFragmentManager().findFragmentByTag(
              LayoutFragment.class.getName()) == null) {
        FragmentSwitcher.addFragment(getChildFragmentManager(),

            new LayoutFragment(),
            LayoutFragment.class, R.id.nz);
      } else
        FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

            LayoutFragment.class, true);
      FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

          BorderFragment.class, false);
      FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

          ImageBgListFragment.class, false);

    } else if (v == mBtnBorder) {
      if (AppHelper.isFragmentVisible(getChildFragmentManager(), BorderFragment.class))
        return;
      AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.COLLAGE_MENU_CLICK, "Border");
      ViewUtils.setVisible(mSelectedLayout, false);
      ViewUtils.setVisible(mSelectedBorder, true);
      ViewUtils.setVisible(mSelectedBackground, false);
      if (mBtnLayout != null)
        mBtnLayout.setAlpha(0.4f);
      if (mBtnBorder != null)
        mBtnBorder.setAlpha(1f);
      if (mBtnBackground != null)
        mBtnBackground.setAlpha(0.4f);

      if (getChildFragmentManager().findFragmentByTag(
              BorderFragment.class.getName()) == null) {
        FragmentSwitcher.addFragment(getChildFragmentManager(), new BorderFragment(),

            BorderFragment.class, R.id.nz);
      } else {
        FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

            BorderFragment.class, true);
      }
      FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

          LayoutFragment.class, false);
      FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

          ImageBgListFragment.class, false);
    } else if (v == mBtnBackground) {
      if (AppHelper.isFragmentVisible(getChildFragmentManager(), ImageBgListFragment.class))
        return;
      AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.COLLAGE_MENU_CLICK, "Background");
      ViewUtils.setVisible(mSelectedLayout, false);
      ViewUtils.setVisible(mSelectedBorder, false);
      ViewUtils.setVisible(mSelectedBackground, true);
      if (mBtnLayout != null)
        mBtnLayout.setAlpha(0.4f);
      if (mBtnBorder != null)
        mBtnBorder.setAlpha(0.4f);
      if (mBtnBackground != null)
        mBtnBackground.setAlpha(1f);

      // The bundle reaches only a newly created ImageBgListFragment; an instance that already
      // exists keeps the arguments it was first given.
      Bundle bundle = new Bundle();
      bundle.putBoolean("FROM_LAYOUT", true);
      bundle.putString("STORE_AUTOSHOW_NAME", storeAutoshowName);

      if (getChildFragmentManager().findFragmentByTag(
              ImageBgListFragment.class.getName()) == null) {
        Fragment f = new ImageBgListFragment();
        f.setArguments(bundle);
        FragmentSwitcher.addFragment(getChildFragmentManager(), f,
            ImageBgListFragment.class, R.id.nz);
      } else {
        FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

            ImageBgListFragment.class, true);
      }
      FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

          BorderFragment.class, false);
      FragmentSwitcher.setFragmentVisible(getChildFragmentManager(),

          LayoutFragment.class, false);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Resets the shared editor selection when the menu's view goes away, so a later screen starts
    // with no item selected.
    EditorSession.setCurrentItemFlag(false);
    EditorSession.clearSelection();
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The file paths and layout index come from EditorSession, not from this fragment, so the
    // collage can be rebuilt after recreation.
    BundleHelper.putEditItems(outState, EditorSession.getFilePaths());

    BundleHelper.putEditParams(outState, EditorSession.getLayoutIndex());
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.hv || id == R.id.nw) {
      // While the grid is loading, close clicks are only logged and ignored, so the menu cannot be
      // removed mid-load.
      if (PhotoGridManager.getInstance(mContext).isLoading) {
        Logger2.log(getFragmentName(), "Click when isLoading");
        return;
      }
      FragmentFactory.removeFragment(mActivity,
          ImageCollageFragment.class);
    }
  }
}
