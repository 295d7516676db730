/*
 * Carries one of two deferred actions, chosen by the constructor used and stored in id. Id 0
 * applies an extractors factory to an ExtractorHost. Id 1 updates the background fragment after a
 * photo is picked, taking a custom-mode or thumbnail path, then marks the fragment changed and
 * redraws it. target and payload hold the receiver and argument as Object and are cast back in
 * run.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment;
import unnamed.PhotoSelectListener;

import java.util.Objects;

public final class SelectPhotoTask implements Runnable {

    public final int id;

    public final Object target;

    public final boolean isHorizontal;

    public final Object payload;


    @Override // java.lang.Runnable
    public final void run() {
        // Only the two constructors set id, to 0 or 1. Any value other than 0 takes the
        // photo-selection path.
        switch (this.id) {
            case 0:
                ((ExtractorHost) this.target).applyExtractors((ExtractorsFactory) this.payload, this.isHorizontal);
                return;
            default:
                PhotoSelectListener photoSelectListener = (PhotoSelectListener) this.target;
                boolean z = this.isHorizontal;
                Uri uri = (Uri) this.payload;
                int i = PhotoSelectListener.selectCode;
                Objects.requireNonNull(photoSelectListener);
                Logger2.debug("ImageBgListFragment", "onSelectPhoto");
                // In Custom mode the presenter's position mode resets to 0, and the adapter
                // position does too unless isHorizontal is true. The pro panel is then hidden.
                if (TextUtils.equals(photoSelectListener.owner.galleryMode, "Custom")) {
                    ((ImageBackgroundPresenter) photoSelectListener.owner.presenter).setPositionMode(0);
                    if (!z) {
                        ImageBgListFragment.updateAdapterPosition(photoSelectListener.owner, 0);
                    }
                    photoSelectListener.owner.hideProPanel();
                } else {
                    ImageBgListFragment imageBgListFragment = photoSelectListener.owner;
                    BlurThumbnailAdapter thumbnailAdapter = imageBgListFragment.thumbnailAdapter;
                    if (thumbnailAdapter != null) {
                        thumbnailAdapter.updateItems(imageBgListFragment.thumbnails, 1, imageBgListFragment.uri);
                    }
                    ImageBgListFragment imageBgListFragment2 = photoSelectListener.owner;
                    Objects.requireNonNull(imageBgListFragment2);
                    // A null uri, or a path that does not exist, shows the color bar. Otherwise
                    // the blur layout becomes VISIBLE (0), the color bar GONE (8) and the list
                    // hidden.
                    if (uri == null || !FileUtils.exists(uri.getPath())) {
                        imageBgListFragment2.showColorBar();
                    } else {
                        imageBgListFragment2.mLayoutBlur.setVisibility(0);
                        imageBgListFragment2.colorBarView.setVisibility(8);
                        ViewUtils.setVisible(imageBgListFragment2.mRecyclerView, false);
                    }
                }
                // Both branches end by flagging the fragment as changed and invalidating its
                // views.
                photoSelectListener.owner.changed = true;
                photoSelectListener.owner.invalidateViews();
                return;
        }
    }

    public SelectPhotoTask(ExtractorHost extractorHost, ExtractorsFactory extractorsFactory, boolean z) {
        this.id = 0;
        this.target = extractorHost;
        this.payload = extractorsFactory;
        this.isHorizontal = z;
    }

    public SelectPhotoTask(PhotoSelectListener photoSelectListener, boolean z, Uri uri) {
        this.id = 1;
        this.target = photoSelectListener;
        this.isHorizontal = z;
        this.payload = uri;
    }
}
