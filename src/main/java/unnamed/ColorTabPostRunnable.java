package unnamed;

import com.google.android.material.tabs.TabLayout;

/** Run once the shadow/highlight tabs are laid out: selects the current colour tab. */
public class ColorTabPostRunnable implements Runnable {
    public final BaseEditFragment owner;
    public final TabLayout tabs;

    public ColorTabPostRunnable(BaseEditFragment owner, TabLayout tabs) {
        this.owner = owner;
        this.tabs = tabs;
    }

    @Override
    public void run() {
        TabLayout.Tab tab = tabs.getTabAt(owner.colorTabIndex);
        if (tab != null) {
            tab.select();
        }
    }
}
