/*
 * Switches the owner fragment's panels when a tab is picked: the position goes into
 * owner.selectedTab, the filter container and style list panel swap visibility, the seek bars are
 * set, and the owner then refreshes its layout. Unselecting or reselecting a tab does nothing.
 */
package unnamed;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Tab 0 shows the filter list with the strength bar, tab 1 the adjust tools with their bar. */
public class FilterTabListener implements TabLayout.OnTabSelectedListener {
    public final BaseEditFragment owner;

    public FilterTabListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        owner.selectedTab = position;
        if (position == 0) {
            owner.filterContainer.setVisibility(View.VISIBLE);
            owner.styleListPanel.setVisibility(View.GONE);
            // On tab 0 only primarySeekBar is hidden; mainSeekBar is not changed here.
            ViewUtils.setVisible(owner.primarySeekBar, false);
            owner.updatePanelState();
        } else if (position == 1) {
            owner.filterContainer.setVisibility(View.GONE);
            owner.styleListPanel.setVisibility(View.VISIBLE);
            ViewUtils.setVisible(owner.mainSeekBar, false);
            ViewUtils.setVisible(owner.primarySeekBar, true);
            owner.updateSeekBarValue();
        }
        // Runs for every position, including ones other than 0 and 1, and only after the
        // visibility changes above.
        owner.onPostLayout();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
