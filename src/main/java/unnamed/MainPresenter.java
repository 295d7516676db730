package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenneno.collagemaker.activity.PickerActivity;

import java.io.File;
import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The home screen's presenter: opens the photo picker for the mode a home button asks for, and
 * takes in photos shared from other apps (forwarded by EmptyActivity) straight into the editor.
 */
public class MainPresenter extends BasePresenter<MainView> {
    private static final String TAG = "ImageMainPresenter";
    /** Shared photos (paths or uri strings) in the home screen's intent. */
    public static final String EXTRA_PATHS = "EXTRA_KEY_LIST_PATHS";
    /** Editor mode for shared photos: 1 edit, 2 grid collage, 16 free style. */
    public static final String EXTRA_FROM_WHERE = "fromWhere";
    /** At most this many shared photos are taken. */
    public static final int MAX_SHARED = 18;

    @Override
    public String getTag() {
        return TAG;
    }

    /**
     * Takes in the photos shared to the app, unless that was done already (handled). Returns 0
     * when there is nothing to take, 2 when storage permission is needed first (the screen asks
     * and calls again), and -1 when the photos are being opened; the screen then counts them as
     * handled.
     */
    public int resolveStartAction(Activity activity, boolean handled) {
        Intent intent = activity.getIntent();
        ArrayList<String> sharedPaths = intent != null ? intent.getStringArrayListExtra(EXTRA_PATHS) : null;
        if (handled || sharedPaths == null || sharedPaths.isEmpty()) {
            return 0;
        }
        if (!PermissionUtils.hasStoragePermission(activity)) {
            return 2;
        }
        int mode = intent.getIntExtra(EXTRA_FROM_WHERE, 2);
        Logger2.log(TAG, "share mode=" + mode + ", paths=" + sharedPaths);
        TaskExecutor.execute(() -> {
            ArrayList<String> filePaths = resolveFiles(activity, sharedPaths);
            activity.runOnUiThread(() -> openShared(activity, filePaths, mode));
        });
        return -1;
    }

    /**
     * Readable files for the shared paths, in order and at most MAX_SHARED: a path or file uri
     * as it is, a content uri by its file path or else copied into the cache.
     */
    private ArrayList<String> resolveFiles(Activity activity, ArrayList<String> sharedPaths) {
        ArrayList<String> filePaths = new ArrayList<>();
        for (String path : sharedPaths) {
            Uri uri = UriUtil.fromPath(path);
            String filePath = BitmapUtils.resolvePath(activity, uri);
            if (!FileUtils.isValidFile(filePath)) {
                filePath = copyToCache(activity, uri);
            }
            if (FileUtils.isValidFile(filePath)) {
                filePaths.add(filePath);
            }
            if (filePaths.size() == MAX_SHARED) {
                break;
            }
        }
        Logger2.log(TAG, "share files=" + filePaths);
        return filePaths;
    }

    private String copyToCache(Activity activity, Uri uri) {
        File dir = new File(activity.getCacheDir(), ".diskCache");
        FileUtils.createDir(dir.getAbsolutePath());
        File file = new File(dir, Integer.toHexString(uri.toString().hashCode()));
        return FileUtils.copyUriToFile(activity, uri, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Opens the shared photos in the editor of the mode; free style takes at most 15 photos, so
     * with more its picker opens instead.
     */
    private void openShared(Activity activity, ArrayList<String> filePaths, int mode) {
        if (activity.isFinishing()) {
            return;
        }
        if (filePaths.isEmpty()) {
            AppUtils.showToast(activity.getString(R.string.k1), 0);
            return;
        }
        if (mode == 16 && filePaths.size() > 15) {
            openEditor(activity, mode);
            return;
        }
        startImageEditor(activity, filePaths, mode, null);
    }

    /**
     * Opens the photo picker for a mode (1 edit, 2 grid collage, 16 free style, 32 mirror); the
     * picker reads the mode from AppMode and then starts the editor. The store auto-show extras of
     * the home screen's intent go along.
     */
    public void openEditor(Activity activity, int mode) {
        try {
            Intent intent = new Intent();
            intent.setClass(activity, PickerActivity.class);
            intent.putExtra("STORE_AUTOSHOW_NAME", activity.getIntent().getStringExtra("STORE_AUTOSHOW_NAME"));
            intent.putExtra("STORE_AUTOSHOW_TYPE", activity.getIntent().getIntExtra("STORE_AUTOSHOW_TYPE", -1));
            intent.putExtra("EXTRA_KEY_MODE", mode);
            AppMode.currentMode = mode;
            AnalyticsHelper.logUserFlowState(activity, 2);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.error(TAG, "showImageSelectorActivity occur exception", e);
        }
    }
}
