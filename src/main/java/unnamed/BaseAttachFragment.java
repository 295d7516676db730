/*
 * Base for the editing panels shown inside the collage edit activity or the free-style activity.
 * onCreateView looks up the host activity's shared views into public fields before super builds
 * the panel. onViewCreated then records the color and orientation and runs updateDisplayLayout.
 * That method turns the screen size into maxDisplaySize through the subclass's computeDisplaySize,
 * then into displayRect fitted to the current aspect ratio. Overridable boolean hooks, mostly
 * keyed on BorderFragment or ImageCutoutBgFragment, decide which host bars show in onViewCreated
 * and again in onResume. The EditViewHost callbacks forward to those host views, and most are
 * guarded by isEditActivity or isEditActivityReady so they do nothing under another host.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenneno.baseutils.widget.AnimCircleView;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.imagefragment.BorderFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutBgFragment;
import com.fenneno.collagemaker.fragment.stickerfragment.ImageTattooFragment;
import com.fenneno.collagemaker.item.graphicsitems.BackgroundView;
import com.fenneno.collagemaker.item.graphicsitems.DoodleView;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;
import com.fenneno.collagemaker.view.EditLayoutView;
import com.fenneno.collagemaker.view.EditToolsMenuLayout;

import photoeditor.photocollage.fotogrid.photogrid.R;

public abstract class BaseAttachFragment<V extends EditViewHost, P extends PhotoGridPresenter<V>> extends BaseFragment<V, P> implements EditViewHost {
    /**
     * Grid container of the session: taken from StickerManager2 in onCreateView, and refilled from
     * EditorSession by isEditActivityReady while still null; being non-null is part of what makes
     * the host count as ready.
     */
    public GridContainerItem gridContainerItem;
    /**
     * The host views below are looked up by id in onCreateView and stay null when the host layout
     * has no view with that id, which is why most users check them for null first.
     */
    public ItemView itemView;
    public DoodleView doodleView;
    public EditText editText;
    public EditLayoutView editLayoutView;
    public EditToolsMenuLayout toolsMenuLayout;
    public View contentView;
    public View backgroundTarget;
    public BackgroundView backgroundView;
    public ViewGroup topContainer;
    public ViewGroup bottomContainer;
    public LinearLayout bottomBar;
    public FrameLayout frameContainer;
    public View actionView;
    /**
     * Set only when the host is FreeStyleActivity, like topImageView and titleText; under
     * EditActivity these three stay null.
     */
    public ItemView2 freeStyleItemView;
    public ImageView topImageView;
    public TextView titleText;
    /**
     * Picked background color, loaded from R.color.e6 in onViewCreated and applied by
     * setBackgroundColorState(true).
     */
    public int colorBase;
    /**
     * Last orientation seen; onConfigurationChanged compares against it so the layout is
     * recomputed only on a real rotation.
     */
    public int orientation;
    /**
     * maxDisplaySize is the area computeDisplaySize allows, and displayRect is the rectangle of
     * the current ratio fitted inside it; both are null until updateDisplayLayout has run.
     */
    public Rect maxDisplaySize, displayRect;

    /**
     * Only an explicit false under the flag key disables it: with no arguments, or with arguments
     * lacking the key, the default true applies. updateDisplayLayout reads it before pushing the
     * canvas size.
     */
    public boolean isDisplaySizeChangeEnabled() {
        boolean enabled = arguments == null
                || arguments.getBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", true);
        Logger2.debug("BaseAttachFragment", "Arguments=" + arguments + ", enabled=" + enabled);
        return arguments == null
                || arguments.getBoolean("EXTRA_KEY_ENABLED_CHANGED_DISPLAY_SIZE", true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        colorBase = getResources().getColor(R.color.e6);
        // Baseline that onConfigurationChanged compares new orientations against.
        orientation = getResources().getConfiguration().orientation;
        // Can run here because onCreateView has already filled the host view fields that this
        // uses.
        updateDisplayLayout();
        // With the default hooks these three bars show only for BorderFragment, and the action
        // view also needs the ad-free state; onResume sets them again from different hooks.
        setActionViewVisible(needsStatusBarOffset());
        setSecondaryBarVisible(isBorderToolsHidden());
        setToolsMenuVisible(isBorderFragment());
        // shouldHideBottomBar defaults to true, so the bottom bar starts hidden unless a subclass
        // overrides it.
        if (shouldHideBottomBar()) {
            ViewUtils.setVisible(bottomBar, false);
        }
        shouldRefreshOnResume();
        // Every subclass but BorderFragment starts with the picked color; onResume later switches
        // it to R.color.e5, so that color is what shows once the panel is resumed.
        if (hasStatusPanel()) {
            setBackgroundColorState(true);
        }
    }

    /**
     * Aspect ratio, width over height, that updateDisplayLayout fits the display rect to. In
     * free-style mode it is the image item's own ratio when its positionMode is 7 (1200 by 800
     * gives 1.5), otherwise 1.0. With an editor and a current grid image item it is that item's
     * session ratio, and in every other case the saved template ratio.
     */
    public float getScaleFactor() {
        float templateRatio;
        //FreeStyle
        if (AppMode.isFreeStyle()) {
            ImageItem imageItem = EditorSession.getImageItem();
            if (imageItem != null && imageItem.positionMode == 7) {
                templateRatio = (float) imageItem.width / (float) imageItem.height;
            } else {
                templateRatio = 1.0F;
            }
        } else if (EditorSession.hasEditor() && EditorSession.hasCurrentItem()) {
            BaseItem item = EditorSession.getCurrentItem();
            if (item instanceof GridImageItem) {
                templateRatio = EditorSession.getRatio((GridImageItem) item);
            } else {
                templateRatio = PhotoPrefs.getTemplateRatio(context, EditorSession.hasEditor());
            }
        } else {
            templateRatio = PhotoPrefs.getTemplateRatio(context, EditorSession.hasEditor());
        }
        return templateRatio;
    }

    @Override
    public void refreshToolsMenu() {
        // Does nothing without an editor or while FragmentFactory counts any fragment in the host,
        // so the title is rewritten only when no panel is stacked.
        if (!EditorSession.hasEditor() || FragmentFactory.getFragmentCount(activity) != 0)
            return;
        ImageItem current = EditorSession.getCurrentImageItem();
        if (current != null && toolsMenuLayout != null) {
            // Title variant 7 is used only when the session is not in single-item mode and the
            // current image item has positionMode 7; every other case gets variant 1.
            if (EditorSession.isSingleItemMode()
                    || current.positionMode != 7) {
                toolsMenuLayout.updateTitle(1);
            } else {
                toolsMenuLayout.updateTitle(7);
            }
            // The bottom bar is hidden only when both a current image item and the tools menu
            // exist.
            ViewUtils.setVisible(bottomBar, false);
        }
    }

    /**
     * Order matters: maxDisplaySize must be set before computeDisplayRect, which returns null
     * without it. Declared final, so subclasses shape the result through computeDisplaySize,
     * getScaleFactor and the hooks rather than through the sequence.
     */
    public final void updateDisplayLayout() {
        Rect screenRect = ViewUtils.getScreenRect(context, true);
        int navigationBarHeight = 0;
        // The navigation bar height is subtracted only when needsStatusBarOffset() holds, by
        // default for BorderFragment; for example, a 1080 by 2340 screen with a 126px bar hands
        // computeDisplaySize 1080 by 2214.
        if (needsStatusBarOffset()) {
            navigationBarHeight = ViewUtils.getNavigationBarHeight(context);
        }
        maxDisplaySize = computeDisplaySize(screenRect.width(),
                screenRect.height() - navigationBarHeight);
        displayRect = computeDisplayRect(getScaleFactor());
        // GestureHelper receives the rect even when it is null, ahead of the check below.
        GestureHelper.getInstance(context).setDisplayRect(displayRect);
        // The canvas size is pushed and the presenter's view redrawn only when the argument flag
        // allows it and a rect exists.
        if (isDisplaySizeChangeEnabled()) {
            if (displayRect != null) {
                PhotoGridManager.getInstance(context).setCanvasSize(displayRect.width(), displayRect.height());
                ((EditViewHost) presenter.view).invalidateViews();
            }
        }
        // For the tattoo panel, the current grid image item's minimum scale with margin is stored
        // as the target zoom scale.
        if ((this instanceof ImageTattooFragment)) {
            BaseItem item = EditorSession.getCurrentItem();
            if (item instanceof GridImageItem) {
                PhotoPrefs.setTargetZoomScale(context, (float) ((GridImageItem) item).computeMinScaleWithMargin());
            }
        }
    }

    /**
     * Shows or hides the circle view R.id.hv according to the flag; when shown, it gets a
     * start-edge margin and its animator starts. The offset is the status bar height minus half of
     * 60dp, minus 4dp, minus half of R.dimen.by. For example, a 72px status bar at density 3 with
     * a 48px dimen gives 72 - 90 - 12 - 24 = -54, a negative margin.
     */
    public void showAnimCircle(boolean forced) {
        AnimCircleView animCircleView = activity.findViewById(R.id.hv);
        ViewUtils.setVisible(animCircleView, forced);
        if (animCircleView != null && forced) {
            int offset = DensityUtils.getStatusBarHeight(context) - DensityUtils.dpToPx(context, 60f) / 2
                    - DensityUtils.dpToPx(context, 4f)
                    - getResources().getDimensionPixelSize(R.dimen.by) / 2;
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) animCircleView.getLayoutParams();
            // In right-to-left layouts the same offset goes on the right margin, so it stays on
            // the start side.
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                params.rightMargin = offset;
            } else {
                params.leftMargin = offset;
            }
            animCircleView.setLayoutParams(params);
            animCircleView.animator.start();
        }
    }

    @Override
    public void onEditVisibilityChanged(boolean visible) {
        // Menu items are refreshed only under a ready EditActivity that has a tools menu, and only
        // outside collage mode.
        if (isEditActivityReady() && toolsMenuLayout != null) {
            if (!AppMode.isCollageMode()) {
                toolsMenuLayout.refreshMenuItems();
            }
        }
    }

    /**
     * Returns the largest area available for the display in subclasses.
     */
    public abstract Rect computeDisplaySize(int w, int h);

    @Override
    public void onDisplaySizeChanged(int width, int height) {
        // The host view R.id.xz is resized to the given size only when the EditActivity is ready;
        // otherwise nothing changes.
        View view = isEditActivityReady()
                ? activity.findViewById(R.id.xz)
                : null;
        if (view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            view.setLayoutParams(layoutParams);
            Logger2.debug("BaseAttachFragment", "changed display size success!");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // configChanged is set on every change, while the layout is recomputed only on pad layouts
        // and only when the orientation differs from the last one recorded.
        configChanged = true;
        if (DensityUtils.isPadLayout(getHostContext())
                && orientation != newConfig.orientation) {
            orientation = newConfig.orientation;
            updateDisplayLayout();
        }
    }

    @Override
    public void hideBanner() {
        // The banner is touched only under EditActivity; other hosts are left alone.
        if (isEditActivity()) {
            EditLayoutView layoutView = activity.findViewById(R.id.kn);
            ViewUtils.setVisible(layoutView.bannerView, false);
        }
    }

    /**
     * Host views are resolved before super builds this fragment's view, so they are ready by
     * onViewCreated. currentItem must be a GridContainerItem or null, or the cast throws
     * ClassCastException. When it is null, an editor panel asks to remove itself (a store page,
     * which opens over home too, stays), but the lookups below still run and a view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger2.debug(getLogTag(), "isGridContainerItemValid=" + EditorSession.isGridContainerItemValid());
        Logger2.debug(getLogTag(), "gridImageItemSize=" + EditorSession.getGridImageItemSize());
        // The container comes from the StickerManager2 singleton; if it is null here,
        // isEditActivityReady may still fill it later from EditorSession.
        gridContainerItem = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        Logger2.debug(getLogTag(), "mGridContainerItem=" + gridContainerItem);
        if (gridContainerItem == null && !(this instanceof StoreItemFragment)) {
            removeFragment(getClass());
        }
        // The collage view, top image and title are looked up only under FreeStyleActivity.
        if (activity instanceof FreeStyleActivity) {
            freeStyleItemView = ((FreeStyleActivity) activity).collageView;
            topImageView = activity.findViewById(R.id.mw);
            titleText = activity.findViewById(R.id.n7);
        }
        // These lookups run under either host; a field stays null when the host has no view with
        // that id.
        itemView = activity.findViewById(R.id.po); //ItemView
        doodleView = activity.findViewById(R.id.k7); //DoodleView
        editText = activity.findViewById(R.id.kw); //EditText
        topContainer = activity.findViewById(R.id.a5k);
        bottomContainer = activity.findViewById(R.id.kt);
        backgroundView = activity.findViewById(R.id.d_);
        contentView = activity.findViewById(R.id.un);
        editLayoutView = activity.findViewById(R.id.kn);
        toolsMenuLayout = activity.findViewById(R.id.ku);
        bottomBar = activity.findViewById(R.id.yz);
        frameContainer = activity.findViewById(R.id.dr);
        actionView = activity.findViewById(R.id.s1);
        backgroundTarget = activity.findViewById(R.id.a6w);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // ImageCutoutBgFragment skips this step; other panels hand the presenter a ratio derived
        // with the same three cases as getScaleFactor.
        if (canLoadFrame()) {
            float scaleFactor;
            if (AppMode.isFreeStyle()) {
                ImageItem imageItem = EditorSession.getImageItem();
                if (imageItem == null || imageItem.positionMode != 7) {
                    scaleFactor = 1.0F;
                } else {
                    scaleFactor = (float) imageItem.width / (float) imageItem.height;
                }
            } else if (EditorSession.hasEditor() && EditorSession.hasCurrentItem()) {
                BaseItem item = EditorSession.getCurrentItem();
                if (item instanceof GridImageItem) {
                    scaleFactor = EditorSession.getRatio((GridImageItem) item);
                } else {
                    scaleFactor = PhotoPrefs.getTemplateRatio(context, EditorSession.hasEditor());
                }
            } else {
                scaleFactor = PhotoPrefs.getTemplateRatio(context, EditorSession.hasEditor());
            }
            presenter.applyRatio(scaleFactor);
        }
        // The right panel is hidden on every resume.
        setRightPanelVisible(false);
        // With the default hooks these three show for every panel except ImageCutoutBgFragment,
        // replacing what onViewCreated chose; the action view still needs the ad-free state.
        setActionViewVisible(canAnimate());
        setSecondaryBarVisible(canShowItemView());
        setToolsMenuVisible(canSwapBackground());
        // shouldHideBottomBar is true by default, so the tools menu title is refreshed on each
        // resume.
        if (shouldHideBottomBar()) {
            refreshToolsMenu();
        }
        shouldRefreshOnResume();
        // The remove button R.id.j7 is shown only when a subclass overrides isRemoveButtonShown to
        // true and the host is EditActivity; this method never hides it.
        if (isRemoveButtonShown() && isEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.j7), true);
        }
        if (hasStatusPanel()) {
            setBackgroundColorState(false);
        }
    }

    @Override
    public void invalidateLayers(int layers) {
        // The layer mask goes to the edit layout view, while the free-style collage view is
        // redrawn whole regardless of the mask.
        if (editLayoutView != null) {
            editLayoutView.invalidateLayers(layers);
        }
        if (activity instanceof FreeStyleActivity && freeStyleItemView != null) {
            freeStyleItemView.invalidate();
        }
    }

    /**
     * true applies colorBase (R.color.e6) and false applies R.color.e5; nothing happens when the
     * host has no R.id.a6w view.
     */
    public void setBackgroundColorState(boolean isPicked) {
        if (backgroundTarget != null) {
            backgroundTarget.setBackgroundColor(isPicked ? colorBase : getResources().getColor(R.color.e5));
        }
    }

    public boolean shouldRefreshOnResume() {
        return true;
    }

    /**
     * onViewCreated and onResume read these boolean hooks, which subclasses may override.
     * BorderFragment gets false here and true from the three border hooks further down.
     * ImageCutoutBgFragment gets false from the four hooks that follow, which onResume uses for
     * the ratio, the action view, the secondary bar and the tools menu.
     */
    public boolean hasStatusPanel() {
        return !(this instanceof BorderFragment);
    }

    public boolean canAnimate() {
        return (this instanceof ImageCutoutBgFragment) != true;
    }

    public boolean canSwapBackground() {
        return !(this instanceof ImageCutoutBgFragment);
    }

    public boolean canLoadFrame() {
        return !(this instanceof ImageCutoutBgFragment);
    }

    public boolean canShowItemView() {
        return !(this instanceof ImageCutoutBgFragment);
    }

    public boolean shouldHideBottomBar() {
        return true;
    }

    public boolean needsStatusBarOffset() {
        return this instanceof BorderFragment;
    }

    public boolean isBorderToolsHidden() {
        return this instanceof BorderFragment;
    }

    public boolean isBorderFragment() {
        return this instanceof BorderFragment;
    }

    public boolean isRemoveButtonShown() {
        return false;
    }

    public boolean canShowBackground() {
        return true;
    }

    /** Number of pages the fragment shows; only the gallery has any. */
    public int getPageCount() {
        return 0;
    }

    /**
     * Null until updateDisplayLayout has run.
     */
    public Rect getMaxDisplaySize() {
        return maxDisplaySize;
    }

    /** Recomputes the display rect, for example after the ratio or the border changed. */
    @Override
    public void refreshLayout() {
        updateDisplayLayout();
    }

    /** Redraws the host views after the items changed. */
    @Override
    public void updateViews() {
        invalidateViews();
    }

    public void setBottomVisible(boolean visible) {
        ViewUtils.setVisible(bottomBar, visible);
    }

    @Override
    public void postEditEvent(int layout) {
        // The int reaches LayoutShowRunnable as the progress text value; runOnUiThread runs it at
        // once when called on the UI thread and posts it otherwise.
        activity.runOnUiThread(new LayoutShowRunnable(this, layout));
    }

    @Override
    public boolean isFragmentShown(Class fragmentClass) {
        return AppHelper.isFragmentShown(activity, fragmentClass);
    }

    @Override
    public void showFragment(Class fragmentClass, Bundle arguments, boolean reorder, boolean save, boolean save2) {
        FragmentFactory.addFragmentToContainer(activity, fragmentClass, arguments, reorder, save, save2);
    }

    @Override
    public void showFragmentInContainer(Class fragmentClass, Bundle arguments, int containerId, boolean reorder, boolean save) {
        FragmentFactory.addFragment(activity, fragmentClass, arguments, containerId, reorder, save);
    }

    @Override
    public void removeFragment(Class aClass) {
        if (aClass != null) {
            // For these three panels, matched by simple class name ignoring case, the tools menu
            // selection is cleared before the removal.
            if ("LayoutFragment".equalsIgnoreCase(aClass.getSimpleName())
                    || "BorderFragment".equalsIgnoreCase(aClass.getSimpleName())
                    || "ImageRatioFragment".equalsIgnoreCase(aClass.getSimpleName())) {
                if (toolsMenuLayout != null) {
                    toolsMenuLayout.setBtnSelected(null);
                }
            }
            FragmentFactory.removeFragment(activity, aClass);
        } else {
            if (toolsMenuLayout != null) {
                toolsMenuLayout.setBtnSelected(null);
            }
            FragmentFactory.popAllFragments(activity);
        }
    }

    @Override
    public void onEditorHidden() {}

    @Override
    public void onLayoutChanged() {}

    @Override
    public void onEditModeChanged(boolean enabled) {}

    public void lockItemSelection() {
        // getItemView returns null unless the EditActivity is ready, so locking and unlocking do
        // nothing under other hosts.
        ItemView view = getItemView();
        if (view != null) {
            view.setLockSelection(true);
        }
    }

    public void unlockItemSelection() {
        ItemView view = getItemView();
        if (view != null) {
            view.setLockSelection(false);
        }
    }

    @Override
    public void setOnlyCustomSticker(boolean enabled) {
        ItemView view = getItemView();
        if (view != null)
            view.setOnlyCustomStickerItem(enabled);
    }

    @Override
    public void setItemFreezed(boolean freezed) {
        // Uses the field filled in onCreateView rather than a fresh lookup, so it does not depend
        // on readiness.
        if (itemView != null) {
            itemView.setFreezed(freezed);
        }
    }

    @Override
    public void setToolsMenuClickable(boolean clickable) {
        toolsMenuLayout.setClickable(clickable);
    }

    @Override
    public void setTextEnabled(boolean visible) {
        if (isEditActivityReady()) {
            ((EditActivity) activity).setTextEnabled(visible);
        }
    }

    public void setOverlayVisible(boolean visible) {
        // Both views are resolved only under FreeStyleActivity.
        ViewUtils.setVisible(topImageView, visible);
        ViewUtils.setVisible(titleText, visible);
    }

    public Rect computeDisplayRect(float scaleFactor) {
        // Returns null when called before updateDisplayLayout has set maxDisplaySize.
        if (maxDisplaySize == null) {
            Logger2.debug(getLogTag(), "mMaxDisplaySize == null");
            return null;
        }
        // The ratio is fitted into maxDisplaySize with a 30dp margin, which is 90px at density 3.
        int margin = DensityUtils.dpToPx(context, 30F);
        return ViewUtils.fitRectWithRatio(maxDisplaySize, scaleFactor, margin);
    }

    public DoodleView getDoodleView() {
        // Returns null only when the EditActivity is not ready and doodle mode is off; in every
        // other case the view is looked up by id.
        if (!isEditActivityReady() && !AppMode.isDoodleEnabled()) {
            return null;
        }
        return activity.findViewById(R.id.k7);
    }

    public ItemView getItemView() {
        // Looked up fresh on each call instead of using the itemView field, and only once the
        // EditActivity is ready.
        if (isEditActivityReady()) {
            return activity.findViewById(R.id.po);
        }
        return null;
    }

    public BackgroundView getBackgroundView() {
        if (isEditActivityReady()) {
            return activity.findViewById(R.id.d_);
        }
        return null;
    }

    @Override
    public void setSaveEnabled(boolean enabled) {
        // Requires the tools menu to exist as well as an EditActivity host.
        if (isEditActivity() && toolsMenuLayout != null) {
            ((EditActivity) activity).setSaveEnabled(enabled);
        }
    }

    @Override
    public void setPhotoOnPhotoEnabled(boolean enabled) {
        if (isEditActivityReady()) {
            ((EditActivity) activity).setPhotoOnPhotoEnabled(enabled);
        }
    }

    @Override
    public boolean isBannerShown() {
        return editLayoutView != null && editLayoutView.isBannerShown();
    }

    @Override
    public void showItemView() {
        ViewUtils.setVisible(getItemView(), true);
        // In collage mode, showing the item view also refreshes the tools menu's filter state.
        if (AppMode.isCollageMode()) {
            toolsMenuLayout.refreshFilterState();
        }
    }

    @Override
    public void hideItemView() {
        ViewUtils.setVisible(getItemView(), false);
    }

    @Override
    public void showDoodleView() {
        ViewUtils.setVisible(getDoodleView(), true);
    }

    @Override
    public void hideDoodleView() {
        ViewUtils.setVisible(getDoodleView(), false);
    }

    @Override
    public void showBackgroundView() {
        ViewUtils.setVisibility(getBackgroundView(), View.VISIBLE);
    }

    @Override
    public void hideBackgroundView() {
        ViewUtils.setVisibility(getBackgroundView(), View.GONE);
    }

    /** Shows the host's loading layout (R.id.tj) over the edit area while a task runs. */
    public void showLoadingView() {
        View loadingView = activity != null ? activity.findViewById(R.id.tj) : null;
        if (loadingView != null) {
            // Brought to front first so it is drawn above the sibling views in its parent.
            loadingView.bringToFront();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        View loadingView = activity != null ? activity.findViewById(R.id.tj) : null;
        ViewUtils.setVisible(loadingView, false);
    }

    /** True while the host's loading layout shows, i.e. a task is still running. */
    public boolean isProcessing() {
        View loadingView = activity != null ? activity.findViewById(R.id.tj) : null;
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public boolean isEditActivityReady() {
        // A null container is filled from EditorSession here, so calling this can make the
        // fragment ready later even if onCreateView found no container.
        if (gridContainerItem == null) {
            gridContainerItem = EditorSession.getGridContainer();
        }
        // Ready means an EditActivity host plus a known container; isEditActivity below checks
        // only the host.
        return activity != null && activity instanceof EditActivity
                && gridContainerItem != null;
    }

    public boolean isEditActivity() {
        return activity != null && activity instanceof EditActivity;
    }

    @Override
    public void setBreathingEnabled(boolean enabled) {
        if (isEditActivityReady()) {
            ((EditActivity) activity).setBreathingEnabled(enabled);
        }
    }

    @Override
    public void disableDragCanvas() {
        ItemView view = getItemView();
        if (view != null) {
            view.setIsDragCanvasEnabled(false);
        }
    }

    public void setTextBorderEnabled(boolean enabled) {
        // Under a ready EditActivity the item view is found by id; under FreeStyleActivity the
        // collage view field is used instead.
        if (isEditActivityReady()) {
            ((ItemView) activity.findViewById(R.id.po))
                    .setEnableDrawTextBorder(enabled);
        } else if (activity instanceof FreeStyleActivity && freeStyleItemView != null) {
            freeStyleItemView.setEnableDrawTextBorder(enabled);
        }
    }

    public void setActionViewVisible(boolean visible) {
        if (isEditActivity()) {
            // The action view shows only when requested and the app is ad-free; FreeStyleActivity
            // hosts are left untouched.
            ViewUtils.setVisible(actionView, visible && AdStatus.isAdFree(context));
        }
    }

    public void setSecondaryBarVisible(boolean visible) {
        if (isEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.a6y), visible);
        }
    }

    public void setToolsMenuVisible(boolean visible) {
        if (isEditActivity()) {
            // Under EditActivity this toggles R.id.ku; under FreeStyleActivity it toggles R.id.dw
            // with INVISIBLE, which keeps the view's space, and turns its clicks off while hidden.
            ViewUtils.setVisible(activity.findViewById(R.id.ku), visible);
        } else if (activity instanceof FreeStyleActivity) {
            View view = activity.findViewById(R.id.dw);
            if (view != null) {
                view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
                view.setClickable(visible);
            }
        }
    }

    @Override
    public void resetProgressText() {
        if (!isEditActivity() || editLayoutView == null) {
            return;
        }
        // Writes progress 0, the same setter that LayoutShowRunnable calls with a posted value.
        editLayoutView.setProgressText(0);
    }

    @Override
    public void setRightPanelVisible(boolean visible) {
        if (isEditActivity()) {
            ViewUtils.setVisible(activity.findViewById(R.id.a4b), visible);
        }
    }

    @Override
    public void invalidateViews() {
        // Free-style hosts redraw the collage view and the doodle view; the edit layout view is
        // then asked to redraw with a fixed layer mask.
        if (activity instanceof FreeStyleActivity && freeStyleItemView != null) {
            freeStyleItemView.invalidate();
            doodleView.invalidate();
        }
        if (editLayoutView != null) {
            editLayoutView.invalidateLayers(15);
        }
    }

}
