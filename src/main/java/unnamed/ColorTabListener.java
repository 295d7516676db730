/*
 * Routes tab changes of the colour panel to the owning fragment. A selection stores the tab
 * position in colorTabIndex before refreshing the tab labels, swatches and secondary seek bar.
 * Unselect and reselect do nothing.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Switches the colour panel between shadows (tab 0) and highlights (tab 1). */
public class ColorTabListener implements TabLayout.OnTabSelectedListener {
    public final BaseEditFragment owner;

    public ColorTabListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        owner.colorTabIndex = tab.getPosition();
        owner.updateTabTextColors(owner.colorTabIndex);
        owner.updateColorSwatches(true);
        owner.updateSecondarySeekBar();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
