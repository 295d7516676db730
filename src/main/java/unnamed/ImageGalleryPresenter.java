package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import java.io.File;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Presenter of the editor's gallery (ImageGalleryFragment): fills or replaces the photos of a
 * template, opens other apps' pickers and resolves the camera's photo.
 */
public class ImageGalleryPresenter extends PhotoGridPresenter<ImageSelectionCallback> {
    public static final int MAX_COUNT = 18;
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_OTHER_APP = 11;

    /** The gallery reports each pick at once (adding a photo); no 18-photo limit applies. */
    public final boolean singleMode;
    public final ImageReplacer imageReplacer = new ImageReplacer();

    public ImageGalleryPresenter(boolean singleMode) {
        this.singleMode = singleMode;
    }

    /**
     * A picked photo: in a template it goes into the first empty cell; otherwise it takes the place
     * of the selected cell, whose menu's replace opened this gallery.
     */
    public void handlePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (AppMode.isTemplateMode()) {
            if (editor == null) {
                Logger2.log(getTag(), "handlePath failed: editor == null");
                return;
            }
            for (GridImageItem item : editor.gridItems) {
                if (item.orgUri == null) {
                    imageReplacer.replace(item, path);
                    return;
                }
            }
            Logger2.log(getTag(), "handlePath: no empty cell left");
            return;
        }
        GridImageItem selected = EditorSession.getSelectedGridItem();
        if (selected != null) {
            imageReplacer.replace(selected, path);
        }
    }

    /**
     * Opens another app's image picker from the gallery fragment: Google Photos or Google Drive by
     * package, any app for a null package.
     */
    public void openExternalPicker(Fragment fragment, int selectedSize, boolean multiple, String packageName) {
        if (!fragment.isAdded()) {
            Logger2.log(getTag(), "openExternalPicker failed: fragment not added");
            return;
        }
        if (!singleMode && selectedSize >= MAX_COUNT) {
            AppUtils.showToast(context.getString(R.string.b8, String.valueOf(MAX_COUNT)), 0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && MAX_COUNT - selectedSize > 1);
        if (packageName != null) {
            if (!DensityUtils.isAppInstalled(context, packageName)) {
                Logger2.log(getTag(), packageName + " not installed");
                return;
            }
            intent.setPackage(packageName);
        }
        try {
            fragment.startActivityForResult(intent, REQUEST_OTHER_APP);
        } catch (Exception e) {
            Logger2.log(getTag(), "openExternalPicker failed: " + e);
            AppUtils.showToast(context.getString(R.string.k1), 0);
        }
    }

    /** The camera's photo as a file Uri; a MediaStore Uri is turned into its file. Other Uris stay. */
    public Uri resolveResultUri(Activity activity, int requestCode, Uri uri) {
        if (requestCode != REQUEST_CAMERA || uri == null || !"content".equals(uri.getScheme())) {
            return uri;
        }
        String path = UriUtil.getPathFromUri(activity, uri);
        if (TextUtils.isEmpty(path)) {
            return uri;
        }
        MediaScanner.scanFile(activity, path);
        return Uri.fromFile(new File(path));
    }

    /** Loads a photo into a cell of the grid, off the main thread. */
    public class ImageReplacer {
        public void replace(final GridImageItem item, final String path) {
            if (view != null) {
                view.showLoading();
            }
            new BackgroundTask<Void, Void, Boolean>() {
                @Override
                public Boolean doInBackground(Void... params) {
                    if (!item.reloadFromUri(UriUtil.fromPath(path))) {
                        return false;
                    }
                    item.setOrgUri(UriUtil.fromPath(path));
                    editor.replaceLabel(path, item.tag);
                    return true;
                }

                @Override
                public void onPostExecute(Boolean loaded) {
                    if (view == null) {
                        return;
                    }
                    view.setLoading(false);
                    if (loaded != null && loaded) {
                        view.updateViews();
                    } else {
                        AppUtils.showToast(context.getString(R.string.eu), 0);
                    }
                }
            }.execute();
        }
    }
}
