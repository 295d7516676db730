package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter tab of the store (tab 2): one row per filter pack, laid out as the background tab. A row opens the
 * pack's store page (BannerFragment).
 */
public class ToolFragmentG extends ExportFragment {

    @Override
    public StoreItemFragment getBannerFragment() {
        return new BannerFragment();
    }

    @Override
    public String getSourceName() {
        return "Filter";
    }

    @Override
    public List<PackageDescriptor> loadItems() {
        return new ArrayList<PackageDescriptor>(CloudStoreManager.getInstance().filters);
    }
}
