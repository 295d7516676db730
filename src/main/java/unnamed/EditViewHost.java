/*
 * Declares the calls a presenter makes on its host: showing and hiding views, turning controls on
 * and off, reporting display size and edit-mode changes, and opening or removing fragments by
 * class. Only signatures are given here, so any call order or shared state belongs to the
 * implementing class. The boolean setters take the new state directly rather than toggling it.
 */
package unnamed;

import android.os.Bundle;

/** An edit-screen fragment as its presenter sees it: the host's views and fragment stack. */
public interface EditViewHost {
    void refreshToolsMenu();

    void onEditVisibilityChanged(boolean visible);

    void onDisplaySizeChanged(int width, int height);

    void hideBanner();

    void invalidateLayers(int layers);

    void postEditEvent(int layout);

    /**
     * Fragments are keyed by Class, the same key that showFragment, showFragmentInContainer and
     * removeFragment take.
     */
    boolean isFragmentShown(Class fragmentClass);

    void showFragment(Class fragmentClass, Bundle arguments, boolean reorder, boolean save, boolean save2);

    void showFragmentInContainer(Class fragmentClass, Bundle arguments, int containerId, boolean reorder, boolean save);

    void removeFragment(Class aClass);

    void onEditorHidden();

    void onLayoutChanged();

    void onEditModeChanged(boolean enabled);

    void setOnlyCustomSticker(boolean enabled);

    void setItemFreezed(boolean freezed);

    void setToolsMenuClickable(boolean clickable);

    void setTextEnabled(boolean visible);

    void setSaveEnabled(boolean enabled);

    void setPhotoOnPhotoEnabled(boolean enabled);

    boolean isBannerShown();

    void showItemView();

    void hideItemView();

    void showDoodleView();

    void hideDoodleView();

    void showBackgroundView();

    void hideBackgroundView();

    void setBreathingEnabled(boolean enabled);

    void disableDragCanvas();

    void resetProgressText();

    void setRightPanelVisible(boolean visible);

    void invalidateViews();

    void refreshLayout();

    void updateViews();
}
