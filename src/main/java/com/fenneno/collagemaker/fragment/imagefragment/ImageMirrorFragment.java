/*
 * Runs the mirror-effect editing panel. On view creation it checks that the edit screen is ready,
 * fills a horizontal RecyclerView with a fixed list of mirror presets, preselects the second
 * preset through the presenter and starts on the 2D tab. The 2D and 3D tabs restyle themselves,
 * set mirrorMode and scroll the shared list to a fixed position. A click on the anim circle or the
 * view kept as applyView copies the selected preset and mode into gridContainerItem.mirrorItem.
 * The view kept as cancelView calls the presenter's applyMirror, and both paths then remove the
 * fragment, while onDestroyView switches back the EditorSession flags set on creation.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.baseutils.widget.AnimCircleView;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BaseAttachFragment;
import unnamed.BaseItem;
import unnamed.BooleanPrefWriter;
import unnamed.DensityUtils;
import unnamed.EditorSession;
import unnamed.EventCode;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.GridContainerItem;
import unnamed.ImageMirrorPresenter;
import unnamed.Logger2;
import unnamed.MirrorAdapter;
import unnamed.MirrorImageItem;
import unnamed.MirrorItem;
import unnamed.MirrorItemClickListener;
import unnamed.MirrorTabScrollListener;
import unnamed.MirrorView;
import unnamed.PhotoGridManager;
import unnamed.PhotoPrefs;
import unnamed.AnalyticsHelper;
import unnamed.ViewUtils;

public class ImageMirrorFragment extends BaseAttachFragment
    implements MirrorView, View.OnClickListener {

  private static final String TAG = "ImageMirrorFragment";
  public static final int DEFAULT_MODE =
      0; // 0 2Dmirror, 1 3Dmirror

  public MirrorAdapter mirrorAdapter;
  /**
   * The preset whose values onClick copies into the container item. It starts as the item at index
   * 1, matching the adapter's selected position.
   */
  public MirrorItem selectedItem;
  @BindView(R.id.ur)
  public TextView mBtnMirror2D;
  @BindView(R.id.us)
  public TextView mBtnMirror3D;
  @BindView(R.id.a14)
  public View mSelected2D;
  @BindView(R.id.a15)
  public View mSelected3D;
  @BindView(R.id.z8)
  public RecyclerView mRecyclerView;

  /**
   * Read by onClick to choose which mirrorItem fields receive the preset's values; the tab
   * handlers set it to 0 or 1.
   */
  public int mirrorMode = DEFAULT_MODE;

  @Override
  public int getLayoutId() {
    return R.layout.d9;
  }

  @Override
  public String getFragmentTag() {
    return TAG;
  }

  /**
   * If the edit screen is not ready, the fragment removes itself and returns before touching any
   * view. Otherwise the session flags changed here are undone in onDestroyView.
   */
  @Override
  public void onViewCreated(View v, Bundle savedInstanceState) {
    super.onViewCreated(v, savedInstanceState);
    if (!isEditActivityReady()) {
      if (mActivity != null) {
        FragmentFactory.removeFragment(mActivity, ImageMirrorFragment.class);
      }
      return;
    }
    MirrorImageItem gridItem = EditorSession.getMirrorImageItem();
    if (gridItem != null) {
      gridItem.mHasCropFlag = true;
    }

    // Only a screen exactly 480 px wide gets the smaller 12 sp tab labels; any other width keeps
    // the layout's size.
    int screenWidth = DensityUtils.getScreenWidth(mContext);
    if (screenWidth == 480) {
      mBtnMirror2D.setTextSize(12);
      mBtnMirror3D.setTextSize(12);
    }
    ViewUtils.applyTextFont(mBtnMirror2D, mContext);
    ViewUtils.applyTextFont(mBtnMirror3D, mContext);
    View applyView = v.findViewById(R.id.ut);
    final AnimCircleView animCircle = v.findViewById(R.id.uv);
    // The hint circle shows while this preference is true, which is its default. onClick writes
    // false after a store, so the circle stops appearing after the first such click.
    boolean shouldShow =
        PhotoPrefs.getPrefs(mContext).getBoolean("enabledShowMirrorAnimCircle", true);
    if (shouldShow && animCircle != null) {
      ViewUtils.setVisible(animCircle, true);
      animCircle.setOnClickListener(this);
      // The circle's animator starts 200 ms after this call instead of during view creation.
      animCircle.postDelayed(new Runnable() {
        @Override
        public void run() {
          animCircle.animator.start();
        }
      }, 200);
    }

    if (applyView != null) {
      applyView.setOnClickListener(this);
    }
    View cancelView = v.findViewById(R.id.uu);
    if (cancelView != null) {
      cancelView.setOnClickListener(this);
    }
    if (!isEditActivityReady()) {
      Logger2.log(TAG, "initView return");
    } else {
      // Sixty-one presets in a fixed order: 21 built with the four-argument constructor and 40
      // with the five-argument one. Adapter positions follow this order, so the default index 1,
      // the 3D tab's scroll target 21 and the 21/40 item counts in startX all shift if items are
      // added, removed or reordered.
      List<MirrorItem> items = new ArrayList<>();
      String itemNameTeX = getString(R.string.is);
      items.add(new MirrorItem(itemNameTeX, R.drawable.t9, 0, false));
      itemNameTeX = getString(R.string.gt);
      items.add(new MirrorItem(itemNameTeX, R.drawable.t_, 1, false));
      itemNameTeX = getString(R.string.h4);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tk, 2, false));
      itemNameTeX = getString(R.string.h6);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tm, 3, true));
      itemNameTeX = getString(R.string.h7);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tn, 4, false));
      itemNameTeX = getString(R.string.h8);
      items.add(new MirrorItem(itemNameTeX, R.drawable.to, 5, true));
      itemNameTeX = getString(R.string.h9);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tp, 6, true));
      itemNameTeX = getString(R.string.h_);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tq, 7, false));
      itemNameTeX = getString(R.string.ha);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tr, 8, true));
      itemNameTeX = getString(R.string.hb);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ts, 9, true));
      itemNameTeX = getString(R.string.gu);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ta, 10, true));
      itemNameTeX = getString(R.string.gv);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tb, 11, true));
      itemNameTeX = getString(R.string.gw);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tc, 12, true));
      itemNameTeX = getString(R.string.gx);
      items.add(new MirrorItem(itemNameTeX, R.drawable.td, 13, false));
      itemNameTeX = getString(R.string.gy);
      items.add(new MirrorItem(itemNameTeX, R.drawable.te, 14, true));
      itemNameTeX = getString(R.string.gz);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tf, 15, false));
      itemNameTeX = getString(R.string.h0);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tg, 16, false));
      itemNameTeX = getString(R.string.h1);
      items.add(new MirrorItem(itemNameTeX, R.drawable.th, 17, true));
      itemNameTeX = getString(R.string.h2);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ti, 18, true));
      itemNameTeX = getString(R.string.h3);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tj, 19, false));
      itemNameTeX = getString(R.string.h5);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tl, 20, false));
      itemNameTeX = getString(R.string.hc);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uf, 23, 1, false));
      itemNameTeX = getString(R.string.hn);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tw, 23, 2, false));

      itemNameTeX = getString(R.string.hy);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tt, 0, 0, true));
      itemNameTeX = getString(R.string.i9);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uc, 1, 0, true));
      itemNameTeX = getString(R.string.ia);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ug, 24, 1, false));
      itemNameTeX = getString(R.string.ib);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tx, 24, 2, false));
      itemNameTeX = getString(R.string.ic);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uh, 25, 1, true));
      itemNameTeX = getString(R.string.id);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ty, 25, 2, true));
      itemNameTeX = getString(R.string.ie);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ui, 26, 1, false));
      itemNameTeX = getString(R.string.hd);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tz, 26, 2, false));
      itemNameTeX = getString(R.string.he);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uv, 8, 1, true));
      itemNameTeX = getString(R.string.hf);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tu, 9, 1, true));
      itemNameTeX = getString(R.string.hg);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ut, 6, 0, true));
      itemNameTeX = getString(R.string.hh);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uu, 7, 0, true));
      itemNameTeX = getString(R.string.hi);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u1, 10, 0, false));
      itemNameTeX = getString(R.string.hj);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u7, 11, 0, false));
      itemNameTeX = getString(R.string.hk);
      items.add(new MirrorItem(itemNameTeX, R.drawable.un, 33, 1, false));
      itemNameTeX = getString(R.string.hl);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u4, 33, 2, false));
      itemNameTeX = getString(R.string.hm);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uo, 34, 1, true));
      itemNameTeX = getString(R.string.ho);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u5, 34, 2, true));
      itemNameTeX = getString(R.string.hp);
      items.add(new MirrorItem(itemNameTeX, R.drawable.up, 35, 1, true));
      itemNameTeX = getString(R.string.hq);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u6, 35, 2, true));
      itemNameTeX = getString(R.string.hr);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uk, 2, 0, true));
      itemNameTeX = getString(R.string.hs);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uq, 3, 0, true));
      itemNameTeX = getString(R.string.ht);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ur, 4, 0, true));
      itemNameTeX = getString(R.string.hu);
      items.add(new MirrorItem(itemNameTeX, R.drawable.us, 5, 0, true));

      itemNameTeX = getString(R.string.hv);
      items.add(new MirrorItem(itemNameTeX, R.drawable.uj, 28, 1, false));
      itemNameTeX = getString(R.string.hw);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u0, 28, 2, false));
      itemNameTeX = getString(R.string.hx);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ul, 29, 1, false));
      itemNameTeX = getString(R.string.hz);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u2, 29, 2, false));
      itemNameTeX = getString(R.string.i0);
      items.add(new MirrorItem(itemNameTeX, R.drawable.um, 32, 1, false));
      itemNameTeX = getString(R.string.i1);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u3, 32, 2, false));
      itemNameTeX = getString(R.string.i2);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ue, 21, 1, false));
      itemNameTeX = getString(R.string.i3);
      items.add(new MirrorItem(itemNameTeX, R.drawable.tv, 22, 2, false));
      itemNameTeX = getString(R.string.i4);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u8, 12, 0, true));
      itemNameTeX = getString(R.string.i5);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u9, 13, 0, true));
      itemNameTeX = getString(R.string.i6);
      items.add(new MirrorItem(itemNameTeX, R.drawable.u_, 16, 0, false));
      itemNameTeX = getString(R.string.i7);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ua, 17, 0, false));
      itemNameTeX = getString(R.string.i8);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ub, 18, 0, false));
      itemNameTeX = getString(R.string.i_);
      items.add(new MirrorItem(itemNameTeX, R.drawable.ud, 19, 0, false));
      mRecyclerView.getContext();
      LinearLayoutManager layoutManager =
          new LinearLayoutManager(mRecyclerView.getContext(), 0, false);
      mRecyclerView.setLayoutManager(layoutManager);
      // With no item animator, selection changes redraw without change animations.
      mRecyclerView.setItemAnimator(null);
      mirrorAdapter = new MirrorAdapter(items);
      mRecyclerView.setAdapter(mirrorAdapter);
      mirrorMode = 0;
      // Reset to 0 together with mirrorMode, so the stored layout flag matches the starting tab.
      gridContainerItem.mirrorItem.layoutFlag = 0;
      // The second preset, not the first, is preselected. The adapter highlight, the presenter's
      // preview and selectedItem are all set from this one index so that they agree.
      int defaultIndex = 1;
      mirrorAdapter.setSelectedPosition(defaultIndex);
      ((ImageMirrorPresenter) mPresenter).onEditChanged(items.get(defaultIndex));
      selectedItem = items.get(defaultIndex);
      mirrorAdapter.onItemClickListener = new MirrorItemClickListener(this, items);

      // Offset that centers the tab position on screen
      final boolean isTablet = DensityUtils.isTablet(mActivity);
      // Worked example: at density 3, 74 dp is 222 px. A phone with a 1080 px screen gives 222 ×
      // 21 − 540 = 4122 px, while a tablet multiplies by 40 instead of 21.
      final float startX =
          DensityUtils.dpToPx(mContext, 74) * (isTablet ? 40 : 21)
              - DensityUtils.getScreenWidth(mContext) / 2f;
      mRecyclerView.addOnScrollListener(new MirrorTabScrollListener(this, isTablet, startX));

      // Simulates a tap on the 2D tab so it starts in the same state a user tap would give it.
      mBtnMirror2D.performClick();
    }
    // Runs whether or not the list was built. onDestroyView turns this back on only when
    // gridContainerItem is non-null.
    EditorSession.setNonStickerEnabled(false);
    final BaseItem item = EditorSession.getSelectedItem();
    if (item != null) {
      item.customFlag = true;
    }
    invalidateViews();
  }

  // 0 2Dmirror, 1 3Dmirror
  @OnClick
  public void onClickView(View view) {
    // Handles the two tab views; any other view changes nothing. The active tab gets full opacity,
    // the selected style and its color, and the other tab drops to 0.4 opacity.
    if (view == mBtnMirror2D) {
      AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.MIRROR_TAB, "2D");
      // 0 default
      ViewUtils.setVisible(mSelected2D, true);
      ViewUtils.setVisible(mSelected3D, false);
      if (mBtnMirror2D != null) {
        mBtnMirror2D.setAlpha(1.0f);
      }
      if (mBtnMirror3D != null) {
        mBtnMirror3D.setAlpha(0.4f);
      }
              ViewUtils.setSelectedStyle(getContext(),mBtnMirror2D);
              ViewUtils.setUnselectedStyle(getContext(),mBtnMirror3D);
      mBtnMirror2D.setTextColor(getResources().getColor(R.color.sb));
      mBtnMirror3D.setTextColor(getResources().getColor(R.color.t5));
      mirrorMode = 0;
      // The 2D tab scrolls the list back to its first position.
      mRecyclerView.scrollToPosition(0);
    } else if (view == mBtnMirror3D) {
      AnalyticsHelper.logEnumEventWithParam(mContext, EventCode.MIRROR_TAB, "3D");
      // 1 3d mirror
      ViewUtils.setVisible(mSelected3D, true);
      ViewUtils.setVisible(mSelected2D, false);
      if (mBtnMirror3D != null) {
        mBtnMirror3D.setAlpha(1.0f);
      }
      if (mBtnMirror2D != null) {
        mBtnMirror2D.setAlpha(0.4f);
      }
      ViewUtils.setUnselectedStyle(getContext(),mBtnMirror2D);
      ViewUtils.setSelectedStyle(getContext(),mBtnMirror3D);
      mBtnMirror3D.setTextColor(getResources().getColor(R.color.sb));
      mBtnMirror2D.setTextColor(getResources().getColor(R.color.t5));
      mirrorMode = 1;
      // The 3D tab aligns position 21 with the list's start edge. The cast holds because
      // onViewCreated installs a LinearLayoutManager.
      RecyclerView.LayoutManager mLayoutManager = mRecyclerView.getLayoutManager();
      ((LinearLayoutManager) mLayoutManager).scrollToPositionWithOffset(21,0);
    }
  }

  /**
   * Only the anim circle, the view kept as applyView and the view kept as cancelView go on to
   * remove the fragment. Clicks on any other id return and leave it open.
   */
  @Override
  public void onClick(View v) {
    int viewId = v.getId();
    switch (viewId) {
      case R.id.uv:
      case R.id.ut:
        // While the grid manager is still loading, the click is ignored, the fragment stays open
        // and the hint preference is left unchanged.
        if (PhotoGridManager.getInstance(mContext).isLoading) {
          Logger2.log(TAG, "Click when isLoading");
          return;
        }
        // Store the chosen mirror in the container item
        GridContainerItem mItem = gridContainerItem;
        if (mItem != null) {
          if (selectedItem != null) {
            // Example: in mode 0, a preset with mirrorType 5 sets lastMode to 5 and leaves
            // lastIndex and sliceCount as they were. In mode 1, the same preset sets lastIndex to
            // 5 and copies its sliceCount.
            int tempLayoutFlag = mirrorMode;
            int lastIndex = selectedItem.mirrorType;
            if (mirrorMode == 0) {
              mItem.mirrorItem.lastMode = lastIndex;
            } else {
              mItem.mirrorItem.lastIndex = lastIndex;
              mItem.mirrorItem.sliceCount = selectedItem.sliceCount;
            }
            // imagePath and layoutFlag are written in both modes, so they always reflect the tab
            // active at the moment of the click.
            mItem.mirrorItem.imagePath = selectedItem.name;
            mItem.mirrorItem.layoutFlag = tempLayoutFlag;
          }
        }
        // Written even when there is no container item or no selected preset, so the hint circle
        // is retired after any such click.
        BooleanPrefWriter.putBoolean(mContext, "enabledShowMirrorAnimCircle", false);
        break;
      case R.id.uu:
        ((ImageMirrorPresenter) mPresenter).applyMirror();
        break;
      default:
        return;
    }
    // Reached from the store branch and from the presenter branch once their switch cases break.
    FragmentFactory.removeFragment(mActivity, ImageMirrorFragment.class);
  }

  @Override
  public void setMode(int mode) {
    // Without the tools menu layout, a mode change has no visible effect here.
    if (toolsMenuLayout != null) {
      toolsMenuLayout.updateTitle(mode);
    }
  }

  @Override
  public FragmentPresenter createPresenter() {
    return new ImageMirrorPresenter();
  }

  /**
   * Restores what onViewCreated changed: it clears the current-item flag and the mirror item's
   * crop flag, re-enables non-sticker editing, then refreshes the layout. With no container item
   * it returns early and none of this is restored.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (gridContainerItem == null) {
      Logger2.log(TAG, "onDestroyView: mGridContainerItem == null");
      return;
    }
    EditorSession.setCurrentItemFlag(false);
    MirrorImageItem gridItem = EditorSession.getMirrorImageItem();
    if (gridItem != null) {
      gridItem.mHasCropFlag = false;
    }
    EditorSession.setNonStickerEnabled(true);
    refreshLayout();
  }

  @Override
  public Rect computeDisplaySize(int screenWidth, int screenHeight) {
    // The preview area is the full screen width and the screen height less 180 dp. For example, a
    // 1080×2340 px screen at density 3 gives a 1080×1800 rect.
    int viewHeight = screenHeight - DensityUtils.dpToPx(mContext, 180);
    return new Rect(0, 0, screenWidth, viewHeight);
  }
}
