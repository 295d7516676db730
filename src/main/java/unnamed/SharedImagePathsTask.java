/*
 * Turns the image paths passed in the activity's intent into readable local file paths and emits
 * them as one list. In mode 16 with more than 15 paths, it reopens the picker and finishes the
 * activity instead. Each path is normalized, granted read access and resolved to a file path. A
 * path that cannot be resolved is copied into a cache file. Only valid files are kept, at most 18,
 * and an empty result is reported as a FileNotFoundException.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.fenneno.collagemaker.activity.PickerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

/**
 * 返回分享图片路径
 */
public class SharedImagePathsTask implements ObservableOnSubscribe<ArrayList<String>> {

    public final ImageHost host;
    public final Activity activity;
    /**
     * Selection mode; 16 is the only value that triggers the redirect to the picker.
     */
    public final int mode;

    public SharedImagePathsTask(ImageHost host, Activity activity, int mode) {
        this.host = host;
        this.activity = activity;
        this.mode = mode;
    }

    //返回分享图片路径
    @Override
    public void subscribe(ObservableEmitter<ArrayList<String>> result) {
        ArrayList<String> shareImagePathList = new ArrayList<>();
        //图片路径
        ArrayList<String> filePathList = activity.getIntent().getStringArrayListExtra("EXTRA_KEY_LIST_PATHS");

        //超过15个时返回选择页
        if (mode == 16 && filePathList.size() > 15) {
            // The picker gets the store auto-show name and type (-1 if absent), the mode and
            // FROM_EDIT. CLEAR_TOP brings an existing picker instance forward and closes the
            // activities above it.
            Intent _intent = new Intent();
            _intent.setClass(activity, PickerActivity.class);
            _intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            CommonUtils.forceShowBottomBar = true;
            String name = activity.getIntent().getStringExtra("STORE_AUTOSHOW_NAME");
            int type = activity.getIntent().getIntExtra("STORE_AUTOSHOW_TYPE", -1);
            _intent.putExtra("STORE_AUTOSHOW_NAME", name);
            _intent.putExtra("STORE_AUTOSHOW_TYPE", type);
            _intent.putExtra("EXTRA_KEY_MODE", mode);
            _intent.putExtra("FROM_EDIT", activity.getIntent().getBooleanExtra("FROM_EDIT", false));
            AppMode.currentMode = mode;
            activity.startActivity(_intent);
            activity.finish();
            // Returns without calling onNext, onError or onComplete, so subscribers receive no
            // event.
            return;
        }
        for (String path : filePathList) {
            String normalize = UriUtil.normalize(path);
            Uri originalUri = Uri.parse(normalize);
            // needRetry is true when the context already reports permission for the URI, and only
            // then does a failed grant fall back to a file URI.
            boolean needRetry = DensityUtils.checkUriPermission(host.context, originalUri) == PackageManager
                    .PERMISSION_GRANTED;
            try {
                // Grants read access on the URI to a fixed package; an exception is printed and
                // does not stop the loop.
                activity.grantUriPermission("photoeditor.photocollage.fotogrid.photogrid", originalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception ex) {
                ex.printStackTrace();
                if (needRetry) {
                    originalUri = UriUtil.toFileUri(originalUri);
                }
            }
            // A null result means no direct path was found, which triggers the cache copy below.
            String filePath = BitmapUtils.resolvePath(this.host.context, originalUri);
            if (filePath == null) {
                host.presenter.reset();
                Context context = host.context;
                //复制到缓存目录
                if (originalUri != null) {
                    try {
                        String cacheDir = StorageUtils.getRootPath() + "/.diskCache";
                        FileUtils.createDir(cacheDir);
                        File dir = new File(cacheDir);
                        // The temp file name starts with a hash of the URI string and ends in
                        // .jpg. createTempFile inserts a unique part, so repeated copies of one
                        // URI do not overwrite each other.
                        File tempFile = File.createTempFile(HashUtils.hash(originalUri.toString()), ".jpg", dir);
                        // A failed copy or any exception leaves filePath null, and the validity
                        // check below then drops the path.
                        if (FileUtils.copyUriToFile(context, originalUri, tempFile)) {
                            filePath = tempFile.getAbsolutePath();
                        } else {
                            filePath = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        filePath = null;
                    }
                } else {
                    filePath = null;
                }
            }
            AppLog.debug("ImageMainPresenter", "filePath = " + filePath);
            if (FileUtils.isValidFile(filePath)) {
                shareImagePathList.add(filePath);
            }
            AppLog.debug("ImageMainPresenter", LogFormat.begin("share path=").append(shareImagePathList.toString()).toString());
            // The list is capped at 18 paths; remaining inputs are not processed.
            if (shareImagePathList.size() == 18) {
                break;
            }
        }
        // With no usable path the subscriber gets a FileNotFoundException instead of an empty
        // list.
        if (shareImagePathList.size() <= 0) {
            AppLog.debug("ImageMainPresenter", "file not found exception");
            FileNotFoundException fileNotFoundException = new FileNotFoundException("file not found exception");
            result.onError(fileNotFoundException);
            result.onComplete();
            return;
        }
        result.onNext(shareImagePathList);
        result.onComplete();

    }
}
