package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The font tab of the store: one row per store font. A row opens the font's store page
 * (DialogToolFragment); "Use" on a downloaded font closes the store.
 * The rows use the store item layout that the home screen's store carousel uses too.
 */
public class FontFragment extends BaseStoreFragment {

    @Override
    public StoreItemFragment getBannerFragment() {
        return new DialogToolFragment();
    }

    @Override
    public void useItem(PackageDescriptor item) {
        FragmentFactory.removeFragment((AppCompatActivity) getActivity(), getClass());
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.et;
    }

    @Override
    public String getSourceName() {
        return "Font";
    }

    /** The pro banner row and the row under it come before the fonts. */
    @Override
    public int getHeaderCount() {
        return 2;
    }

    @Override
    public int getHeaderHeight() {
        return 0;
    }

    @Override
    public int getItemTopMargin() {
        return DensityUtils.dpToPx(getContext(), 10.0f);
    }

    /** Fonts show no price: the row's action button tells free, pro or download. */
    @Override
    public void bindPrice(TextView priceView, int price) {
        ViewUtils.setVisible(priceView, false);
    }

    @Override
    public List<PackageDescriptor> loadItems() {
        return new ArrayList<PackageDescriptor>(CloudStoreManager.getInstance().frames);
    }
}
