package unnamed;

import android.content.Context;
import android.net.Uri;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.imagefragment.ImageBackgroundFragment;

import java.io.File;
import java.io.InputStream;

/**
 * Copies a picture picked for the blur background into the app's files (so it stays readable
 * after the picker's grant ends), off the main thread, then makes the copy the background's
 * picture on the main thread and hides the loading view. A failed copy keeps the picked Uri.
 */
public class UriCopyTask extends Thread {
    public final ImageBackgroundFragment fragment;
    public final Uri uri;

    public UriCopyTask(ImageBackgroundFragment fragment, Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    @Override
    public void run() {
        Context context = MyApp.getAppContext();
        Uri result = uri;
        try {
            File dir = new File(context.getFilesDir(), "blur_bg");
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, "custom_" + System.currentTimeMillis() + ".jpg");
                InputStream in = context.getContentResolver().openInputStream(uri);
                if (in != null && GeneralUtils.copyStreamToFile(in, file)) {
                    result = Uri.fromFile(file);
                }
            }
        } catch (Exception e) {
            Logger2.log("UriCopyTask", "copy custom background failed: " + e);
        }
        final Uri copied = result;
        MyApp.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                fragment.setLoading(false);
                if (fragment.getActivity() == null || fragment.gridContainerItem == null) {
                    return;
                }
                fragment.imageUri = copied;
                fragment.gridContainerItem.setBackgroundUri(copied);
                if (fragment.thumbnailAdapter != null) {
                    fragment.thumbnailAdapter.updateItems(fragment.thumbnailBitmaps, 1, copied);
                }
                fragment.onCustomBackgroundChosen(copied, false);
                fragment.invalidateViews();
            }
        });
    }
}
