/*
 * Lists the calls the collage presenter makes on its editor screen, on top of those of every edit
 * host. They cover showing, adding and removing fragments by class, toggling menus, the seek bar,
 * the doodle, background and item views, and redrawing. The interface only declares the calls;
 * which of them run and in what order is up to the presenter.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/** The collage editor screen as ImageEditPresenter sees it (EditActivity implements it), beyond what every edit host offers. */
public interface EditView extends EditViewHost {
    void onAlignLinesChanged(boolean hideVertical, boolean hideHorizontal);

    void setPhotoOnPhotoEnabled(boolean enabled);

    void updateSeekBarProgress();

    void showCollageMenu(boolean animate);

    void startCustomStickerCrop();

    void hideCollageMenu(boolean deselect);

    void showDoodleTip();

    void restoreBackgroundState();

    void refreshBottomMenu(boolean showRatioAndBg);

    void applyTemplate(ResourcePack bean);

    void refreshToolsMenuMode();

    void loadTemplate(ResourcePack bean, ArrayList<String> paths);

    void changePreviewLayoutSize(int width, int height);

    void toggleGridAddLayout(boolean show);

    void refreshCollageFragments();

    void reloadImages(ArrayList<String> paths);

    void startImageCrop();

    void onImageLoadFailed();

    void invalidateEdit(int flags);

    void updateBannerVisibility();

    void updateInsideButton(int mode);

    void hideKeyboard();

    void showBackgroundView();

    void setTopButtonsClickable(boolean clickable);

    void showFragment(Class fragmentClass, Bundle args, boolean addToBackStack, boolean animate, boolean allowStateLoss);

    boolean isEditLayoutBusy();

    void setSwapToastVisible(boolean visible);

    void openInitialFragment();

    void showItemView();

    boolean isFragmentVisible(Class fragmentClass);

    void setSeekBarVisible(boolean visible);

    void selectToolsMenuMode(int mode);

    void hideItemView();

    void setItemViewInterceptTouch(boolean intercept);

    boolean isTattooFragmentHidden();

    void showCustomStickerMenu(boolean show);

    void postUiUpdate(int value);

    void onSingleImageCollage(boolean reset);

    void closeTextFragment();

    boolean isShowingFragment(Class fragmentClass);

    boolean isSwapToastVisible();

    void addFragment(Class fragmentClass, Bundle args, int containerId, boolean animate, boolean allowStateLoss);

    void hideBackgroundView();

    void setSwapImageItem(BaseItem item);

    void onTemplateLoaded();

    void removeFragment(Class fragmentClass);

    void showDoodleView();

    void disableDragCanvas();

    void showTextFragment(int mode);

    void setToolsMenuSelected(String buttonName);

    void invalidateAll();

    /**
     * Returns the same ResourcePack type that applyTemplate and loadTemplate take.
     */
    ResourcePack getTemplate();

    void hideDoodleView();

    void setItemViewFrozen(boolean frozen);

    void resetEditLayout();

    void setToolsMenuClickable(boolean clickable);
}
