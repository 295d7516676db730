/*
 * Implementers supply the screen operations. Four PresenterView methods have defaults here:
 * onVisibilityChanged does nothing, and isActivityOf, launchActivity and notifyActivity pass
 * straight to isFragmentShown, closeFragment and invalidateViews. An implementer only needs the
 * free-style methods to satisfy both interfaces.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * What the free-style presenter asks of the free-style editor screen. The screen names the
 * PresenterView members isFragmentShown, closeFragment and invalidateViews.
 */
public interface FreeEditView extends PresenterView {
    void filterPhotoList(ArrayList<String> photoPaths);

    void showFreeMenu();

    void hideFreeMenu(boolean clearSelection);

    void openCrop();

    void postEditEvent(int what);

    void hideKeyboard();

    void showFragment(Class fragmentClass, Bundle bundle, boolean animate, boolean addToBackStack, boolean allowStateLoss);

    void showFragmentIn(Class fragmentClass, Bundle bundle, int containerId, boolean addToBackStack, boolean allowStateLoss);

    void closeTextFragment();

    boolean isFragmentShown(Class fragmentClass);

    void closeFragment(Class fragmentClass);

    void invalidateViews();

    void hideLoading2();

    void showNoPhotosError();

    /**
     * Visibility changes are ignored unless an implementer overrides this.
     */
    @Override
    default void onVisibilityChanged(boolean visible) {
    }

    @Override
    default boolean isActivityOf(Class cls) {
        return isFragmentShown(cls);
    }

    @Override
    default void launchActivity(Class cls) {
        // Starts nothing: it closes the shown fragment of that class.
        closeFragment(cls);
    }

    @Override
    default void notifyActivity() {
        // Only redraws the screen's views.
        invalidateViews();
    }
}
