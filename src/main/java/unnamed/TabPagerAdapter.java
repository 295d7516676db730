/*
 * Pager adapter with exactly four tabs. It gives each position a localized title and a new
 * fragment, and sets the shared arguments bundle on every fragment it creates.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import photoeditor.photocollage.fotogrid.photogrid.R;

public class TabPagerAdapter extends BaseFragmentPagerAdapter {
    public Context context;
    public Bundle arguments;

    public TabPagerAdapter(Context context, androidx.fragment.app.FragmentManager fragmentManager, Bundle bundle) {
        super(fragmentManager);
        this.context = context;
        this.arguments = bundle;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions outside 0 to 3 get a null title.
        if (position == 0) {
            return ViewUtils.getString(this.context, R.string.o4);
        }
        if (position == 1) {
            return ViewUtils.getString(this.context, R.string.dm);
        }
        if (position == 2) {
            return ViewUtils.getString(this.context, R.string.ds);
        }
        if (position != 3) {
            return null;
        }
        String tabName = ViewUtils.getString(this.context, R.string.ap);
        // The fourth title is shortened to BG when the localized text equals BACKGROUND, ignoring
        // case.
        if (tabName.equalsIgnoreCase("BACKGROUND")) {
            tabName = "BG";
        }
        return tabName;
    }

    @Override
    public androidx.fragment.app.Fragment getItem(int position) {
        // Positions outside 0 to 3 return null.
        androidx.fragment.app.Fragment fragment = null;
        if (position == 0) {
            fragment = new ToolFragmentF();
        } else if (position == 1) {
            fragment = new FontFragment();
        } else if (position == 2) {
            fragment = new ToolFragmentG();
        } else if (position == 3) {
            fragment = new ExportFragment();
        }
        // The same Bundle instance is set on every fragment created; a null bundle leaves their
        // arguments unset.
        if (!(fragment == null || this.arguments == null)) {
            fragment.setArguments(this.arguments);
        }
        return fragment;
    }
}
