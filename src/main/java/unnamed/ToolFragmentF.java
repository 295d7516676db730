package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker tab of the store (tab 0): one row per sticker pack, laid out as the background tab. A row opens the
 * pack's store page (ToolFragmentE).
 */
public class ToolFragmentF extends ExportFragment {

    @Override
    public StoreItemFragment getBannerFragment() {
        return new ToolFragmentE();
    }

    @Override
    public String getSourceName() {
        return "Sticker";
    }

    @Override
    public List<PackageDescriptor> loadItems() {
        return new ArrayList<PackageDescriptor>(CloudStoreManager.getInstance().allStickers);
    }
}
