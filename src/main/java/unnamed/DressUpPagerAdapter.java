/*
 * Pager adapter that serves a fixed list of fragments with matching tab titles, returning each by
 * position.
 */
package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public final class DressUpPagerAdapter extends FragmentPagerAdapter {
    public List<? extends Fragment> fragments;
    public List<String> titles;

    public DressUpPagerAdapter(Context context, FragmentManager fragmentManager, List<? extends Fragment> dressUpContents, List<String> titles) {
        super(fragmentManager);
        this.fragments = dressUpContents;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        // The page count comes from titles alone, so fragments must hold at least as many entries
        // or getItem throws for the extra positions.
        return this.titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }
}
