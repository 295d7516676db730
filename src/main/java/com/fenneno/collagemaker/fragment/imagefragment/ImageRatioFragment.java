/*
 * Shows a horizontal list of aspect ratios and applies the chosen one to the shared EditorSession
 * and to the presenter's crop rectangle. onViewCreated reads the stored ratio and position mode
 * from PhotoPrefs and builds the RatioAdapter with this fragment as its listener; when the
 * arguments say it was opened from a layout, it also starts a reveal animation. Picking a size
 * goes through onSizeSelected, while Cancel writes back the ratio and mode captured when the panel
 * opened. Both routes end in closeFragment, which acts only once. The captured values survive
 * recreation through onSaveInstanceState and onViewStateRestored.
 */
package com.fenneno.collagemaker.fragment.imagefragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenneno.collagemaker.activity.EditActivity;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.EditorSession;
import unnamed.AppMode;
import unnamed.BaseAttachFragment;
import unnamed.RatioStateUtils;
import unnamed.DensityUtils;
import unnamed.EditViewHost;
import unnamed.FragmentFactory;
import unnamed.FragmentPresenter;
import unnamed.GridImageItem;
import unnamed.ImageItem;
import unnamed.ImageRatioPresenter;
import unnamed.Logger2;
import unnamed.PhotoPrefs;
import unnamed.RatioAdapter;
import unnamed.RatioView;
import unnamed.RevealAnimationUtils;
import unnamed.SpaceItemDecoration;
import unnamed.ViewUtils;

public class ImageRatioFragment extends BaseAttachFragment implements RatioView, RatioAdapter.Listener {
    private static final String KEY_PREVIOUS_POSITION_MODE = "KEY_PREVIOUS_POSITION_MODE";
    /**
     * When true, the fragment was opened from a layout: it appears and leaves with a reveal
     * animation around (centreX, centreY), and every host hook below that returns !fromLayout is
     * switched off.
     */
    public boolean fromLayout;
    /**
     * Set by the first closeFragment call, so later calls (such as Apply after a size was already
     * picked) do not remove the fragment a second time.
     */
    public boolean hasClosed;
    /**
     * Ratio in force when the panel opened; -1 means none was read, and onClickBtnCancel restores
     * only when this is not negative.
     */
    public float savedRatio = -1;
    /**
     * Position mode in force when the panel opened: read from PhotoPrefs, then replaced by the
     * bundle value when the fragment is recreated.
     */
    public int previousPositionMode = 0;

    @BindView(R.id.z0)
    public RecyclerView mRatioRecyclerView;
    @BindView(R.id.z1)
    public TextView mRatioTitle;
    @BindView(R.id.c9)
    public View applyContainerLayout;

    public RatioAdapter ratioAdapter;

    public int centreX, centreY;

    @Override
    public String getFragmentName() {
        return ImageRatioFragment.class.getSimpleName();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        RatioStateUtils.saveRatio(savedInstanceState, savedRatio);


        int savePreviousPositionModeValue = previousPositionMode;
        Logger2.debug("ImageRatioBundle", "savePreviousPositionModeValue=" + savePreviousPositionModeValue);
        // Stored under its own key so onViewStateRestored can put it back after recreation.
        savedInstanceState.putInt(KEY_PREVIOUS_POSITION_MODE, savePreviousPositionModeValue);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger2.debug("ImageRatioFragment", "onViewCreated: savedInstanceState=" + savedInstanceState);
        Logger2.debug("ImageRatioFragment", "isGridContainerItemValid=" + EditorSession.isGridContainerItemValid());
        ViewUtils.applyTitleFont(context, mRatioTitle);

        ViewUtils.setVisible(applyContainerLayout, false);

        // The field keeps the stored template ratio for Cancel, while the local copy decides which
        // adapter item starts selected.
        float savedRatio = PhotoPrefs.getTemplateRatio(context, EditorSession.isFreeMode());
        this.savedRatio = savedRatio;
        // In free mode with a valid grid container, the adapter is given 0 instead of the stored
        // ratio, while the field still holds the stored value.
        if (EditorSession.isGridContainerItemValid() && EditorSession.isFreeMode()) {
            ImageItem currentItem = EditorSession.getCurrentImageItem();
            if (currentItem instanceof GridImageItem) {
                int sourceIndex = ((GridImageItem) currentItem).tag;
            }
            savedRatio = 0;
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mRatioRecyclerView.setLayoutManager(layoutManager);
        int horizontalSpacing = DensityUtils.dpToPx(context, 15);
        mRatioRecyclerView.addItemDecoration(new SpaceItemDecoration(horizontalSpacing, horizontalSpacing, horizontalSpacing));

        ratioAdapter = new RatioAdapter(context, savedRatio);
        mRatioRecyclerView.setAdapter(ratioAdapter);
        // Assigned after construction; selections reach onSizeSelected only once this is set.
        ratioAdapter.listener = this;

        previousPositionMode = PhotoPrefs.getImagePositionMode(context, EditorSession.isFreeMode());
        // Scrolls so that the item the adapter marked as selected sits 15 dp from the start edge.
        layoutManager.scrollToPositionWithOffset(ratioAdapter.selectedIndex, DensityUtils.dpToPx(context, 15));

        Bundle bundle = getArguments();
        if (bundle != null) {
            fromLayout = bundle.getBoolean("FROM_LAYOUT", false);
            centreX = bundle.getInt("CENTRE_X");
            centreY = bundle.getInt("CENTRE_Y");
        }


        if (fromLayout) {
            int statusBarHeight = DensityUtils.getStatusBarHeight(context);

            // The reveal's y centre is moved up by the status bar height, and its radius is the
            // screen width.
            RevealAnimationUtils.showWithReveal(view, centreX, centreY - statusBarHeight, DensityUtils.getScreenWidth(context));
        }
    }


    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after onViewCreated in the Fragment lifecycle, so values saved in the bundle
        // override those just read from PhotoPrefs; with no bundle the current values stay.
        savedRatio = RatioStateUtils.restoreRatio(savedInstanceState, savedRatio);


        int restorePreviousPositionModeValue = previousPositionMode;
        if (savedInstanceState != null) {
            restorePreviousPositionModeValue = savedInstanceState.getInt(KEY_PREVIOUS_POSITION_MODE, restorePreviousPositionModeValue);
        }
        Logger2.debug("ImageRatioBundle", "restorePreviousPositionModeValue=" + restorePreviousPositionModeValue);
        previousPositionMode = restorePreviousPositionModeValue;
    }

    @Override
    public void onSizeSelected(int sizeW, int sizeH) {
        if (sizeW == -1 && sizeH == 1) {
            EditorSession.setPositionMode(7);
            ((ImageRatioPresenter) presenter).changeMode(maxDisplaySize, 7);

            refreshLayout();
        } else {
            // A sizeH of 0 gives an infinite or NaN ratio here, since float division does not
            // throw.
            float ratio = sizeW * 1.0f / sizeH;
            EditorSession.setPositionMode(1);
            PhotoPrefs.setImagePositionMode(context, 1);

            closeFragment();
            EditorSession.saveRatio(context, ratio, EditorSession.isFreeMode());

            // In free mode, an explicit ratio also turns off the use-origin-ratio setting.
            if (EditorSession.isFreeMode()) {
                EditorSession.saveUseOriginRatio(context, false);
            }

            int padding = DensityUtils.dpToPx(context, 30);
            Rect newDisplayRect = ViewUtils.computeRatioRect(maxDisplaySize, ratio, padding);

            ImageRatioPresenter imagePositionPresenter = (ImageRatioPresenter) presenter;
            imagePositionPresenter.cropHelper.apply(newDisplayRect);
            toolsMenuLayout.updateTitle(3);
            itemView.setFreezed(false);
        }

        EditActivity editActivity = (EditActivity) activity;
        editActivity.mEditToolsMenu.refreshMenuItems();
        int currentTool = EditorSession.getPositionMode();
        editActivity.mEditToolsMenu.updateTitle(currentTool);
    }

    @OnClick({R.id.eh})
    public void onClickBtnApply(View v) {
        closeFragment();
    }

    @OnClick(R.id.eq)
    public void onClickBtnCancel(View v) {
        ImageRatioPresenter ratioPresenter = (ImageRatioPresenter) presenter;
        int positionMode = this.previousPositionMode;
        float ratio = this.savedRatio;
        Rect displayRect = maxDisplaySize;
        // Restore the ratio and position mode that were active when the panel opened
        if (!(ratio < 0.0f)) {
            Logger2.debug("ImageRatioPresenter", "Restore position mode=" + positionMode + ", ratio=" + ratio);
            if (EditorSession.isFreeMode() && positionMode == 7 && !EditorSession.isRatioLocked()) {
                ratioPresenter.setFrameMode(7);
                PhotoPrefs.setImagePositionMode(ratioPresenter.context, 7);
            }
            EditorSession.saveRatio(ratioPresenter.context, ratio, EditorSession.isFreeMode());
            Rect restoredRect = ViewUtils.computeRatioRect(displayRect, ratio, DensityUtils.dpToPx(ratioPresenter.context, 30));
            ratioPresenter.cropHelper.apply(restoredRect);
            ratioPresenter.view.requestRender();
        }
        closeFragment();
    }

    @Override
    public FragmentPresenter createPresenter() {
        return new ImageRatioPresenter();
    }

    @Override
    public boolean shouldRefreshOnResume() {
        return !fromLayout;
    }

    @Override
    public boolean hasStatusPanel() {
        return false;
    }

    @Override
    public boolean isDisplaySizeChangeEnabled() {
        return !fromLayout;
    }

    @Override
    public boolean canShowItemView() {
        return !fromLayout;
    }

    @Override
    public boolean canSwapBackground() {
        return !fromLayout;
    }

    @Override
    public boolean canLoadFrame() {
        return !fromLayout;
    }

    @Override
    public boolean canAnimate() {
        return !fromLayout;
    }

    @Override
    public Rect computeDisplaySize(int viewW, int viewH) {
        // Reserves 185 dp at the bottom for this panel, so the image area is the full width and
        // the remaining height.
        viewH -= DensityUtils.dpToPx(context, 185);
        return new Rect(0, 0, viewW, viewH);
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

    /**
     * With the reveal animation back into (centreX, centreY) when opened from a layout, otherwise
     * through FragmentFactory.
     */
    public void closeFragment() {
        if (hasClosed) {
            return;
        }
        hasClosed = true;
        if (fromLayout) {
            RevealAnimationUtils.removeWithReveal(activity, this, centreX, centreY);
        } else {

            FragmentFactory.removeFragment(activity, ImageRatioFragment.class);

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dd;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Turns adjust dragging back on for users who are not pro when the view goes away.
        if (itemView != null && !AppMode.isProUser()) {
            itemView.setDisableAdjustDrag(false);
        }
    }
}
