package unnamed;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.fenneno.collagemaker.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The background tab of the store: one row per background pack. A row opens the pack's store page
 * (ToolFragmentA); "Use" on a downloaded pack closes the store, and on the home screen opens the editor with it.
 * The rows use the store item layout that the home screen's store carousel uses too.
 */
public class ExportFragment extends BaseStoreFragment {

    @Override
    public StoreItemFragment getBannerFragment() {
        return new ToolFragmentA();
    }

    @Override
    public void useItem(PackageDescriptor item) {
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        FragmentFactory.removeFragment(activity, getClass());
        if (activity instanceof MainActivity) {
            ((MainActivity) activity).onTemplateSelected(item);
        }
    }

    @Override
    public int getItemLayoutRes(int viewType) {
        return R.layout.et;
    }

    @Override
    public String getSourceName() {
        return "Background";
    }

    /** The pro banner row and the row under it come before the packs. */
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

    /** Packs show no price: the row's action button tells free, pro or download. */
    @Override
    public void bindPrice(TextView priceView, int price) {
        ViewUtils.setVisible(priceView, false);
    }

    @Override
    public List<PackageDescriptor> loadItems() {
        return new ArrayList<PackageDescriptor>(CloudStoreManager.getInstance().bgItems);
    }
}
