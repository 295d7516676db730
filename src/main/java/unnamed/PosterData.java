package unnamed;

import android.os.Bundle;

import com.fenneno.collagemaker.store.StoreTemplateFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the poster screen (PosterActivity.posterItems): the template packs of top category
 * "topPosition" of CloudStoreManager.categories, its child categories' packs in turn, each once.
 * "from" is the screen's mode: 0 (from home) opens the editor, 1 (from the editor) hands the pack back.
 */
public final class PosterData extends StoreTemplateFragment {

    public static PosterData newPage(int topPosition, int from) {
        PosterData page = new PosterData();
        Bundle arguments = new Bundle();
        arguments.putInt("topPosition", topPosition);
        arguments.putInt("from", from);
        page.setArguments(arguments);
        return page;
    }

    @Override
    public void reloadData() {
        List<TopStoreTemplateBean> categories = CloudStoreManager.getInstance().categories;
        if (this.topPosition < categories.size()) {
            List<PackageDescriptor> items = new ArrayList<>();
            for (TemplateCategory child : categories.get(this.topPosition).twoStoreTemplateBean) {
                for (ResourcePack pack : child.storeTemplateList) {
                    if (!items.contains(pack)) {
                        items.add(pack);
                    }
                }
            }
            this.storeItems = items;
        }
    }
}
