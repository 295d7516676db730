package unnamed;

import android.net.Uri;

import androidx.recyclerview.widget.RecyclerView;

import com.fenneno.collagemaker.fragment.imagefragment.ImageBackgroundFragment;

/**
 * Taps on the blur-source strip of the background screen: slot 0 opens the gallery, slot 1 (when
 * a picture was picked) makes that picture the blur source, and any other slot makes its grid
 * photo the source. See BlurThumbnailAdapter for the slots.
 */
public class ThumbnailScrollHelper extends RecyclerItemClickHelper {
    public final ImageBackgroundFragment fragment;

    public ThumbnailScrollHelper(ImageBackgroundFragment fragment, RecyclerView recyclerView) {
        super(recyclerView);
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            fragment.pickCustomBackground();
            return;
        }
        if (fragment.thumbnailAdapter != null) {
            fragment.thumbnailAdapter.updateItems(fragment.thumbnailBitmaps, position, fragment.imageUri);
        }
        Uri customUri = fragment.imageUri;
        int index;
        if (customUri == null) {
            index = position - 1;
        } else {
            if (position == 1) {
                fragment.gridContainerItem.setBackgroundUri(customUri);
                fragment.onCustomBackgroundChosen(customUri, true);
                fragment.invalidateViews();
                return;
            }
            index = position - 2;
        }
        GridImageItem item = fragment.thumbnailItems.get(index);
        EditorSession.clearSelection();
        item.selected = true;
        fragment.gridContainerItem.setBackgroundFromItem(item);
        fragment.blurChanged = true;
        fragment.invalidateViews();
    }
}
