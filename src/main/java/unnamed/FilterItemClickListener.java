/*
 * The tap first checks the position, then marks the entry selected and applies it. If the entry's
 * pack image is missing, the pack download starts and the fragment's current index and edit state
 * stay unchanged. Otherwise the previous entry's intensity is reset, and the fragment takes the
 * new params and index and refreshes its views.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCustomStickerFilterFragment;

/**
 * A tap on the custom-sticker filter strip: selects the entry and applies its look, or starts the
 * download of its pack when the look's image is not on the device yet.
 */
public class FilterItemClickListener implements RecyclerItemClickHelper.OnItemClickListener {
    public final ImageCustomStickerFilterFragment fragment;

    public FilterItemClickListener(ImageCustomStickerFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, RecyclerView.ViewHolder holder, int position, View view) {
        ThumbnailAdapter adapter = fragment.filterAdapter;
        // -1 means no valid position; a tap on the entry that is already current is ignored as
        // well.
        if (position == -1 || adapter == null || position == fragment.currentFilterIndex) {
            return;
        }
        FilterItem item = adapter.getItem(position);
        if (item == null) {
            return;
        }
        adapter.setSelectedIndex(position);
        fragment.applyFilterItem(item);
        if (item.descriptor != null && !FileUtils.exists(item.params.filePath)) {
            DownloadManager.getInstance().downloadSubItem(item.descriptor, item.index);
            return;
        }
        FilterItem previous = adapter.getItem(fragment.currentFilterIndex);
        if (previous != null) {
            // The entry being left goes back to full intensity 1.0.
            previous.params.intensity = 1.0F;
        }
        // editParams now refers to the item's own params object, so later edits change the item
        // itself.
        fragment.editParams = item.params;
        fragment.currentFilterIndex = position;
        fragment.selectedAdjustIndex = 0;
        fragment.scrollToSelected();
        fragment.showFilterName(item.label);
        fragment.updatePanelState();
        fragment.updateFilter();
    }
}
