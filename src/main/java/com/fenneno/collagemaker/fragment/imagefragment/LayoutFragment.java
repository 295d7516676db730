/*
 * Shows a horizontal strip of collage layout templates for the current editing session and reacts
 * when a grid finishes loading. onViewCreated removes the fragment when the editor is not ready,
 * the session has no items, or saved state is present. Otherwise it sets up the list with a
 * slow-scrolling layout manager, spacing, a scroll listener that toggles the line and shadow
 * views, and an adapter sized by the item count. It also wires item and ratio-button clicks.
 * onLoadResult, called through GridLoadListener, makes the item, doodle and background views
 * visible, refreshes, clears any selection and requests a redraw. The other overrides return fixed
 * values to the base class.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import unnamed.LoadCallback;
import unnamed.EventCode;
import unnamed.ViewUtils;
import unnamed.CloudStoreManager;
import unnamed.PhotoGridManager;
import unnamed.EditorSession;
import unnamed.AnalyticsHelper;
import unnamed.SpaceItemDecoration;
import unnamed.TemplateItemClickListener;
import unnamed.LayoutAdapter;
import unnamed.FragmentPresenter;
import unnamed.RatioClickListener;
import unnamed.ScrollToPositionTask;
import unnamed.DensityUtils;
import unnamed.RecyclerItemClickHelper;
import unnamed.FragmentFactory;
import unnamed.PhotoPrefs;
import unnamed.BaseAttachFragment;
import unnamed.LayoutPresenter;

public class LayoutFragment extends BaseAttachFragment implements LoadCallback, PhotoGridManager.GridLoadListener {
    public static final int defaultPosition = 0;

    @BindView(photoeditor.photocollage.fotogrid.photogrid.R.id.sb)
    public RelativeLayout mBtnRatio;

    @BindView(photoeditor.photocollage.fotogrid.photogrid.R.id.a57)
    public AppCompatImageView mIvShadow;

    @BindView(photoeditor.photocollage.fotogrid.photogrid.R.id.a56)
    public RecyclerView mTemplatesRecyclerView;

    @BindView(photoeditor.photocollage.fotogrid.photogrid.R.id.sc)
    public TextView mTvRatio;

    @BindView(photoeditor.photocollage.fotogrid.photogrid.R.id.a55)
    public View mViewLine;
    public LayoutAdapter layoutAdapter;

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // With saved state present the fragment removes itself instead of rebuilding, as it does
        // when the editor is not ready or the session is empty; with no activity it only returns.
        if (!isEditActivityReady() || EditorSession.getItemCount() == 0 || savedInstanceState != null) {
            if (this.activity != null) {
                FragmentFactory.removeFragment(this.activity, getClass());
                return;
            }
            return;
        }
        CloudStoreManager.getInstance().loadLayoutsIfNeeded();
        ViewUtils.styleText(this.context, this.mTvRatio);
        // Orientation 0 is LinearLayoutManager.HORIZONTAL, not reversed; the fragment argument is
        // passed but not kept by the manager.
        final SmoothScrollLayoutManager layoutManager = new SmoothScrollLayoutManager(this, this.activity, 0, false);
        this.mTemplatesRecyclerView.setLayoutManager(layoutManager);
        // 15dp is converted to pixels once and used for all three spacing arguments.
        int spacing = DensityUtils.dp2px(this.context, 15.0f);
        this.mTemplatesRecyclerView.addItemDecoration(new SpaceItemDecoration(spacing, spacing, spacing));
        this.mTemplatesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override // androidx.recyclerview.widget.RecyclerView.OnScrollListener
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Exactly one of the line and the shadow is visible at any time, chosen by whether
                // findFirstCompletelyVisibleItemPosition() returns 0.
                ViewUtils.setVisible(LayoutFragment.this.mViewLine, layoutManager.findFirstCompletelyVisibleItemPosition() == 0);
                ViewUtils.setVisible(LayoutFragment.this.mIvShadow, layoutManager.findFirstCompletelyVisibleItemPosition() != 0);
            }
        });
        // The adapter is sized from the session's item count, and its selectedIndex is read right
        // after to decide where the list starts.
        this.layoutAdapter = new LayoutAdapter(getHostContext(), EditorSession.getItemCount());
        this.mTemplatesRecyclerView.setAdapter(this.layoutAdapter);
        int selectedPosition = this.layoutAdapter.selectedIndex;
        // The preference defaults to true when the key is absent, so a first run takes the
        // delayed-scroll branch.
        boolean isFirstShowLayout = PhotoPrefs.getPreferences(getHostContext()).getBoolean("isFirstShowLayout", true);
        if (isFirstShowLayout) {
            // Posting with a 300 ms delay lets the list lay out before ScrollToPositionTask
            // scrolls to the selected template.
            this.mTemplatesRecyclerView.postDelayed(new ScrollToPositionTask(this, selectedPosition), 300L);
        } else {
            // Otherwise the list jumps at once, placing the selected item 28dp from the start
            // edge.
            layoutManager.scrollToPositionWithOffset(selectedPosition, DensityUtils.dp2px(this.context, 28.0f));
        }
        RecyclerItemClickHelper.addTo(this.mTemplatesRecyclerView).listener = new TemplateItemClickListener(this);
        View ratioButton = this.mBtnRatio;
        RatioClickListener ratioClickListener = new RatioClickListener(this);
        if (ratioButton != null) {
            ratioButton.setOnClickListener(ratioClickListener);
        }
        // EditorSession.ready is a static flag, so the page-show event is logged only while it is
        // still false; this method sets it to true.
        if (!EditorSession.ready) {
            EditorSession.ready = true;
            AnalyticsHelper.logEnumEventWithParam(getAppContext(), EventCode.PAGE_SHOW, "LayoutPage");
        }
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new LayoutPresenter();
    }

    @Override
    public boolean hasStatusPanel() {
        return false;
    }

    @Override
    public Rect computeDisplaySize(int infoBarSpacing, int toolbarSpacing) {
        // Height is toolbarSpacing minus 185dp in pixels; for example 1200 px at density 2 gives
        // 1200 - 370 = 830 px, while width is infoBarSpacing unchanged.
        int viewportHeight = toolbarSpacing - DensityUtils.dp2px(this.context, 185.0f);
        return new Rect(0, 0, infoBarSpacing, viewportHeight);
    }

    @Override
    public boolean needsStatusBarOffset() {
        return true;
    }

    @Override
    public boolean isBorderToolsHidden() {
        return true;
    }

    @Override
    public boolean isBorderFragment() {
        return true;
    }

    @Override
    public String getFragmentName() {
        return "LayoutFragment";
    }

    @Override
    public int getLayoutId() {
        return photoeditor.photocollage.fotogrid.photogrid.R.layout.d5;
    }

    @Override // unnamed.PhotoGridManager.GridLoadListener
    public void onLoadResult(boolean z) {
        // Visibility 0 is View.VISIBLE, so all three views are shown again after the grid loads.
        ViewUtils.setVisibility(this.itemView, 0);
        ViewUtils.setVisibility(this.doodleView, 0);
        ViewUtils.setVisibility(this.backgroundView, 0);
        refreshViews();
        // Any selection is cleared after a new grid loads, and requestRender follows so the redraw
        // shows the unselected state.
        if (EditorSession.hasSelectedItem()) {
            EditorSession.clearSelection();
        }
        requestRender();
    }

    @Override // unnamed.PhotoGridManager.GridLoadListener
    public void onFillResult(boolean z) {
    }

    @Override // unnamed.PhotoGridManager.GridLoadListener
    public void onProgressUpdate(int i) {
    }
}
