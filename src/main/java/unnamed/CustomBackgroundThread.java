/*
 * Runs once per picked image. The settings are written on this thread; afterwards exactly one
 * runnable goes to the UI thread, and it reads only the captured customUri. When resolving gave no
 * path or memory ran out, customUri is null and the UI step does nothing more than end the loading
 * view.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.freefragment.FreeBackgroundFragment;

/**
 * Makes a picked gallery image the custom blur background of the free-style screen. The image is
 * resolved to a local file and the background recomputed off the main thread; the panel is then
 * updated on the main thread.
 */
public class CustomBackgroundThread extends Thread {
    public final FreeBackgroundFragment fragment;
    public final Uri uri;

    public CustomBackgroundThread(FreeBackgroundFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Stays null when the path is empty or an OutOfMemoryError is thrown, which tells the UI
        // step to stop early.
        Uri resolvedUri = null;
        try {
            String imagePath = AppUtils.resolveImagePath(fragment.mContext, uri);
            if (!TextUtils.isEmpty(imagePath)) {
                resolvedUri = UriUtil.fromPath(imagePath);
                FreeBackgroundItem settings = AppSession.getInstance().settings;
                settings.setCustomBlurUri(resolvedUri);
                settings.setBackgroundMode(2);
                settings.updateTileCounts();
            }
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
        // A final copy, so that the anonymous runnable can capture the result.
        final Uri customUri = resolvedUri;
        fragment.mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs before the null check, so loading ends even when the work failed.
                if (fragment.mActivity instanceof FreeStyleActivity) {
                    ((FreeStyleActivity) fragment.mActivity).hideLoading2();
                }
                // The fragment may have been detached while this thread ran; touching its views
                // then would be wrong.
                if (customUri == null || !fragment.isAdded()) {
                    return;
                }
                fragment.selectedImageUri = customUri;
                if (fragment.thumbnailAdapter != null) {
                    fragment.thumbnailAdapter.updateItems(fragment.thumbnailBitmaps, 1, customUri);
                }
                fragment.updateCustomBackground(customUri, false);
                ((BackgroundPresenter) fragment.presenter).refresh();
            }
        });
    }
}
