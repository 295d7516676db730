package unnamed;

import androidx.fragment.app.FragmentManager;

import com.fenneno.collagemaker.activity.EditActivity;

/**
 * Keeps the grid editor's tool bar in step with its fragments: once the last tool screen is
 * closed, no tool stays highlighted and the bar shows the menu of the current mode again.
 */
public final class BackStackChangedListener implements FragmentManager.OnBackStackChangedListener {
    public final EditActivity activity;

    public BackStackChangedListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        if (activity.isFinishing() || activity.mEditToolsMenu == null) {
            return;
        }
        if (FragmentFactory.getFragmentCount(activity) == 0) {
            activity.mEditToolsMenu.setBtnSelected(null);
            activity.refreshToolsMenuMode();
        }
    }
}
