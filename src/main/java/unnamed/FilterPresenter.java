package unnamed;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.freefragment.FreeFilterFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Presenter of the free-style filter screen. It keeps the filters of the photos as they were
 * last saved, so leaving the screen with back can put them back.
 */
public class FilterPresenter extends PhotoGridPresenter<FreeFilterFragment> {
    public FreeStyleActivity activity;
    // The path of the photo whose filter thumbnails are shown.
    public String currentPath;
    public MemoryCache thumbnailCache;
    public DoodleItem doodleItem;
    // 0 filter list, 1 adjust.
    public int mode;
    // The filter of each photo at the last save.
    public final Map<FilterData, GpuFilter> savedFilters = new HashMap<>();

    public FilterPresenter(FreeStyleActivity activity) {
        this.activity = activity;
        thumbnailCache = MemoryCache.create(activity);
        saveFilter();
    }

    @Override
    public String getPresenterName() {
        return "FreeFilterPresenter";
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /** Keeps the filters the photos have now; restoreFilters returns to them. */
    public void saveFilter() {
        savedFilters.clear();
        ArrayList<FilterData> photos = activity != null ? activity.photoList : null;
        if (photos == null) {
            return;
        }
        for (FilterData photo : photos) {
            if (photo == null || photo.gpuFilter == null) {
                continue;
            }
            try {
                savedFilters.put(photo, (GpuFilter) photo.gpuFilter.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /** Puts back the filters of the last save and reloads the photos. */
    public void restoreFilters() {
        boolean changed = false;
        for (Map.Entry<FilterData, GpuFilter> entry : savedFilters.entrySet()) {
            entry.getKey().gpuFilter = entry.getValue();
            changed = true;
        }
        saveFilter();
        if (changed && activity != null) {
            activity.restartLayout();
        }
    }
}
