package unnamed;

import android.net.Uri;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.freefragment.FreeBgListFragment;

/**
 * Finishes, on the main thread, a custom image the background list picked: the loading overlay
 * goes away, the list shows the new state and the background is redrawn. action 0 is the only
 * step there is.
 */
public class ApplyBgRunnable implements Runnable {
    public final FreeBgListFragment fragment;
    public final Uri uri;
    public final int action;

    public ApplyBgRunnable(FreeBgListFragment fragment, Uri uri, int action) {
        this.fragment = fragment;
        this.uri = uri;
        this.action = action;
    }

    @Override
    public void run() {
        if (action != 0) {
            return;
        }
        if (fragment.activity instanceof FreeStyleActivity) {
            ((FreeStyleActivity) fragment.activity).hideLoading2();
        }
        // The fragment may have been closed while the image was prepared.
        if (!fragment.isAdded() || fragment.mPresenter == null) {
            return;
        }
        if ("Custom".equals(fragment.currentBgType)) {
            // The image is the background itself: the Custom entry is selected and no sub-menu
            // is shown.
            fragment.selectAdapterItem(fragment.indexOfCurrentBg());
            ViewUtils.setVisible(fragment.mInnerBackgroundMenu, false);
        } else if (fragment.thumbnailAdapter != null) {
            // The image is the blur source: it takes thumbnail slot 1.
            fragment.thumbnailAdapter.updateItems(fragment.galleryThumbs, 1, uri);
        }
        ((BackgroundPresenter) fragment.mPresenter).refresh();
    }
}
