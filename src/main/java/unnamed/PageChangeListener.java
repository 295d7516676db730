/*
 * Switches a TabLayout tab's text between bold when selected and the default typeface when
 * unselected; reselecting a tab changes nothing.
 */
package unnamed;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

/** Shows the title of the selected poster category tab in bold, the others in normal style. */
public class PageChangeListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        setBold(tab, true);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setBold(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    private static void setBold(TabLayout.Tab tab, boolean bold) {
        // Only direct TextView children of the tab's view are styled; nested views are not
        // visited, and a tab with no text child stays as it is.
        ViewGroup tabView = tab.view;
        for (int i = 0; i < tabView.getChildCount(); i++) {
            View child = tabView.getChildAt(i);
            if (child instanceof TextView) {
                ((TextView) child).setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            }
        }
    }
}
