package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Run once the filter/adjust tabs are laid out: moves the indicator to the selected tab. */
public class TabPostRunnable implements Runnable {
    public final BaseEditFragment owner;
    public final TabLayout tabs;
    public final int offset;

    public TabPostRunnable(BaseEditFragment owner, TabLayout tabs, int offset) {
        this.owner = owner;
        this.tabs = tabs;
        this.offset = offset;
    }

    @Override
    public void run() {
        tabs.setScrollPosition(owner.selectedTab, offset, true);
    }
}
