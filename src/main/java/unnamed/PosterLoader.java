package unnamed;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads the poster template categories off the main thread: when the store list has not been read
 * yet, the downloaded template file is read first.
 */
public final class PosterLoader implements Callable<List<TopStoreTemplateBean>> {
    public static final PosterLoader INSTANCE = new PosterLoader();

    @Override
    public List<TopStoreTemplateBean> call() {
        CloudStoreManager manager = CloudStoreManager.getInstance();
        if (manager.categories.isEmpty()) {
            manager.loadTemplateItems();
        }
        return manager.categories;
    }
}
