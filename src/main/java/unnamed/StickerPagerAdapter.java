package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.fenneno.collagemaker.fragment.stickerfragment.CutoutStickerPanel;
import com.fenneno.collagemaker.fragment.stickerfragment.GeneralStickerPanel;

/**
 * One page per sticker tab, built from AdDisplayHost's tab lists: tab i shows the panel named in
 * tabPanels. A cloud panel gets the store pack whose key the tab has. Pages are rebuilt on every
 * notifyDataSetChanged, since the tab lists are rebuilt as a whole.
 */
public class StickerPagerAdapter extends FragmentStatePagerAdapter implements TabAdapter {

    public StickerPagerAdapter(FragmentManager fm, int behavior) {
        super(fm, behavior);
    }

    @Override
    public Fragment getItem(int position) {
        String panel = AdDisplayHost.tabPanels.get(position);
        if ("CutoutStickerPanel".equals(panel)) {
            return new CutoutStickerPanel();
        }
        if ("CloudStickerPanel".equals(panel)) {
            CloudStickerPanel cloudPanel = new CloudStickerPanel();
            String key = AdDisplayHost.tabKeys.get(position);
            // Tabs are built from all store packs (StickerFragment.reloadStickerPanels), so a pack
            // downloaded since the list was loaded has a tab too.
            for (PackageDescriptor pack : CloudStoreManager.getInstance().allStickers) {
                if (key.equals(pack.resolvedPackageId)) {
                    cloudPanel.stickerBean = (Sticker) pack;
                    break;
                }
            }
            return cloudPanel;
        }
        return new GeneralStickerPanel();
    }

    @Override
    public int getCount() {
        return Math.min(AdDisplayHost.tabIcons.size(), AdDisplayHost.tabPanels.size());
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return AdDisplayHost.getPanelName(position);
    }

    @Override
    public Object getTabIcon(int position) {
        return AdDisplayHost.tabIcons.get(position);
    }

    @Override
    public boolean isHighlighted(int position) {
        return AdDisplayHost.tabNew.get(position);
    }

    @Override
    public boolean isTickShown(int position) {
        return AdDisplayHost.tabLocked.get(position);
    }
}
