package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.fenneno.collagemaker.activity.PickerActivity;
import com.fenneno.collagemaker.gallery.ui.GalleryMultiSelectGroupView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Presenter of the picker screens (PickerActivity, MediaActivity): keeps the selected strip in
 * step with the gallery, takes photos with the camera or from other apps' pickers, and opens the
 * editor with the picked photos.
 */
public class PickerPresenter extends BasePresenter<PickerView> {
    public static final String TAG = "PickerPresenter";
    public static final int MAX_COUNT = 18;
    public static final int REQUEST_CAMERA = 4;
    public static final int REQUEST_OTHER_APP = 11;

    /** Whether the image of a picked path can be read, checked once per path. */
    public final Map<String, Boolean> pathStates = new HashMap<>();

    @Override
    public String getTag() {
        return TAG;
    }

    /** The selection saved with the screen, kept to the files that still exist. */
    public List<String> restoreSelection(Activity activity, GalleryMultiSelectGroupView galleryView, Bundle savedInstanceState) {
        ArrayList<String> paths = BundleStore.restorePaths(savedInstanceState);
        if (paths == null) {
            return new ArrayList<>();
        }
        UriUtil.removeMissingFiles(paths);
        galleryView.setSelectedPaths(paths);
        return paths;
    }

    /**
     * Shows paths in the selected strip. Photos just added whose image can't be read are dropped
     * from the selection with a message.
     */
    public void updateSelection(ImageAdapter adapter, List<String> paths, int position, boolean added) {
        List<String> shown = paths != null ? new ArrayList<>(paths) : null;
        if (added && shown != null) {
            boolean dropped = false;
            Iterator<String> iterator = shown.iterator();
            while (iterator.hasNext()) {
                String path = iterator.next();
                Boolean readable = pathStates.get(path);
                if (readable == null) {
                    readable = BitmapUtils.readImageInfo(path) != null;
                    pathStates.put(path, readable);
                }
                if (!readable) {
                    iterator.remove();
                    dropped = true;
                }
            }
            if (dropped && view != null) {
                AppUtils.showToast(context.getString(R.string.eu), 0);
                view.updateSelectedPaths(shown);
            }
        }
        adapter.paths = shown;
        adapter.notifyDataSetChanged();
        if (added && shown != null && shown.size() > 0 && view != null) {
            view.scrollSelectedTo(shown.size() - 1);
        }
    }

    /** After a photo was taken out with the remove mark of its cell. */
    public void syncSelection(ImageAdapter adapter, List<String> paths, String removedPath) {
        updateSelection(adapter, paths, -1, false);
        if (paths == null || !paths.contains(removedPath)) {
            pathStates.remove(removedPath);
        }
    }

    /** A collage needs two photos; the tip says so until they are picked. */
    public void updateCollagePreview(Activity activity, List<String> paths, ImageView imageThumb) {
        if (activity instanceof PickerActivity) {
            View countTip = ((PickerActivity) activity).mViewCountTip;
            ViewUtils.setVisible(countTip, paths == null || paths.size() < 2);
        }
    }

    public boolean openEditor(Activity activity, String path, int mode) {
        return startImageEditorFromPath(activity, path, mode);
    }

    public boolean startEdit(Activity activity, ArrayList<String> paths, int mode, String templateName) {
        return startImageEditor(activity, paths, mode, templateName);
    }

    /**
     * Opens another app's image picker: Google Photos or Google Drive by package, any app for a
     * null package. Several images may come back when multiple is set and room is left.
     */
    public void openSpecialFolder(Activity activity, int selectedSize, boolean multiple, String packageName) {
        if (selectedSize >= MAX_COUNT) {
            AppUtils.showToast(activity.getString(R.string.b8, String.valueOf(MAX_COUNT)), 0);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple && MAX_COUNT - selectedSize > 1);
        if (packageName != null) {
            if (!DensityUtils.isAppInstalled(activity, packageName)) {
                Logger2.log(TAG, packageName + " not installed");
                return;
            }
            intent.setPackage(packageName);
        }
        try {
            activity.startActivityForResult(intent, REQUEST_OTHER_APP);
        } catch (Exception e) {
            Logger2.log(TAG, "open picker failed: " + e);
            AppUtils.showToast(activity.getString(R.string.k1), 0);
        }
    }

    /**
     * Starts the camera and gives the Uri of the file it will write, or null when it can't start.
     * In multi-select mode no photo is taken once 18 are picked.
     */
    public Uri takePhoto(Activity activity) {
        if (view != null && view.isMultiSelectMode() && view.getSelectedCount() >= MAX_COUNT) {
            AppUtils.showToast(activity.getString(R.string.b8, String.valueOf(MAX_COUNT)), 0);
            return null;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return null;
        }
        try {
            Uri outputUri;
            Uri photoUri;
            if (AppUtils.useMediaStore()) {
                outputUri = PhotoUtils.insertImageToGallery(activity, "FenneNo_", false, false);
                photoUri = outputUri;
            } else {
                File file = AppUtils.createTempFile(".jpg");
                if (Build.VERSION.SDK_INT > 23) {
                    outputUri = FileProvider.getUriForFile(activity, AppUtils.getApplicationId() + ".fileprovider", file);
                } else {
                    outputUri = Uri.fromFile(file);
                }
                photoUri = Uri.fromFile(file);
            }
            if (outputUri == null) {
                return null;
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
            return photoUri;
        } catch (Exception e) {
            Logger2.log(TAG, "take photo failed: " + e);
            return null;
        }
    }

    /**
     * The photo from the camera, or the images from another app's picker, join the selection in
     * multi-select mode; otherwise the first one is picked at once.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data, Uri cameraUri, boolean isCustomSticker) {
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_OTHER_APP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && cameraUri != null) {
                FileUtils.deleteFile(UriUtil.getPathFromUri(activity, cameraUri));
            }
            return;
        }
        List<Uri> uris = new ArrayList<>();
        if (requestCode == REQUEST_CAMERA) {
            if (cameraUri != null) {
                uris.add(cameraUri);
            }
        } else if (data != null) {
            ClipData clipData = data.getClipData();
            if (clipData != null) {
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<String> paths = new ArrayList<>();
        Uri firstUri = null;
        for (Uri uri : uris) {
            String path = requestCode == REQUEST_CAMERA ? UriUtil.getPathFromUri(activity, uri) : AppUtils.getPathFromUri(activity, uri);
            if (!TextUtils.isEmpty(path)) {
                if (firstUri == null) {
                    firstUri = uri;
                }
                paths.add(path);
            }
        }
        if (paths.isEmpty() || view == null) {
            AppUtils.showToast(activity.getString(R.string.k1), 0);
            return;
        }
        if (view.isMultiSelectMode() && !isCustomSticker) {
            for (String path : paths) {
                view.onCameraPhotoAdded(path);
            }
        } else {
            view.onImagePicked(paths.get(0), firstUri);
        }
    }
}
