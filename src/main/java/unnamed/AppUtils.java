/*
 * Static helpers shared across the app for storage paths, file and URI lookups, share and feedback
 * intents, toasts, main-thread dispatch and crash reporting. Paths build on
 * getExternalStoragePath, which caches the app's external files directory in externalDir on first
 * use. The log and cloud cache directories sit under that root and are created on each call.
 * Sharing and feedback build send intents, turning local files into content URIs through a
 * FileProvider, and sharing falls back to a toast when a targeted share can't start. The toast
 * helpers reuse one static Toast, and most methods from getApplicationId onward simply forward to
 * one of the core helpers.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.data.FileProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import photoeditor.photocollage.fotogrid.photogrid.R;

@SuppressLint("SimpleDateFormat")
public class AppUtils {
    /**
     * Cached absolute path of the app's external storage root, filled lazily by
     * getExternalStoragePath and reused afterwards; a null or empty value means it has not been
     * resolved yet.
     */
    public static String externalDir;
    /**
     * Single Toast used by showToastAt: it is created with the first message, and each later call
     * updates and re-shows this same instance.
     */
    public static Toast toast;

    /**
     * Checks that the app storage directory can be written by creating the directory if it is
     * missing, then creating and deleting a probe file in it. From Android 11 on it reports true
     * without touching the file system.
     */
    public static boolean isStorageWritable() {
        if (isAndroid11OrLater()) {
            return true;
        } else {
            String dirPath = ColorPalette.storageDir;
            try {
                File dirFileHandle = new File(dirPath);
                // A missing directory that mkdirs can't create makes the location unusable, so the
                // probe step is skipped and false is returned.
                if (!(dirFileHandle.exists()) && !dirFileHandle.mkdirs()) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            File testFileHandle = new File(dirPath, ".test.tmp");
            try {
                testFileHandle.createNewFile();
                // Success is judged by the probe existing rather than by createNewFile's result,
                // which is false when the file was already there; the probe is then deleted so it
                // doesn't linger.
                if (testFileHandle.exists()) {
                    testFileHandle.delete();
                    return true;
                }
            } catch (Exception e) {
                // Removes the probe if it exists despite the exception, then falls through to
                // false.
                if (testFileHandle.exists()) {
                    testFileHandle.delete();
                }
                e.printStackTrace();
            }
            return false;
        }
    }

    /**
     * Creates an empty hidden file for a camera capture in the temp directory, with a prefix built
     * from '.Temp_' and a yyyyMMdd_HHmmss stamp. File.createTempFile inserts a unique part between
     * the prefix and ext, so two calls in the same second still get distinct files; ext is used as
     * the suffix exactly as given, and a null ext gives '.tmp'.
     */
    public static File createCameraTempFile(String ext) throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        String fileNamePrex = ".Temp_" + timeStamp + "_";
        String dirPath = ColorPalette.tempDir;
        File dirFile = new File(dirPath);
        try {
            // A failed mkdirs is only printed; if the directory is still missing,
            // File.createTempFile throws the IOException to the caller.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File image = File.createTempFile(fileNamePrex, ext, dirFile);
        Logger2.log("AppUtils", "createCameraTempFile:" + image.getAbsolutePath());
        return image;
    }

    public static int getPixelDimension(int resId) {
        return MyApp.getContext().getResources().getDimensionPixelSize(resId);
    }

    /**
     * Looks up path, size, display name and MIME type for a content URI through the content
     * resolver. Fields are filled only when the query returns exactly one row. Zero or several
     * rows, a null cursor or any exception leave the returned FileInfo in its default state, and
     * the result is never null.
     */
    public static FileInfo queryFileInfo(Uri uri) {
        FileInfo fileInfo = new FileInfo();
        String[] projection = {MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.MIME_TYPE};
        try {
            Cursor cursor = MyApp.getContext().getContentResolver().query(uri, projection, null, null, null);
            if (cursor != null) {
                try {
                if (cursor.getCount() == 1) {
                    final int index_path = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                    int index_size = cursor.getColumnIndex(MediaStore.Files.FileColumns.SIZE);
                    int index_name = cursor.getColumnIndex(MediaStore.Files.FileColumns.DISPLAY_NAME);
                    int index_mime = cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE);
                    // A fresh cursor sits before the first row, so it must be moved there before
                    // any column is read.
                    cursor.moveToFirst();
                    fileInfo.path = cursor.getString(index_path);
                    fileInfo.size = cursor.getLong(index_size);
                    fileInfo.name = cursor.getString(index_name);
                    String strMime = cursor.getString(index_mime);
                    // Only a MIME type starting with 'font/' marks the file as a font; a null type
                    // leaves isFont at its default.
                    if (!(strMime == null || !strMime.startsWith("font/"))) {
                        fileInfo.isFont = true;
                    }
                }
                } finally {
                    // Closing in finally releases the cursor even when a column read throws.
                    cursor.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileInfo;
    }

    /**
     * Returns a readable file path for a URI. It uses the direct path when UriUtil can resolve
     * one; otherwise it copies the content into the cloud cache directory and returns the copy's
     * path. It returns null when the copy fails.
     */
    public static String resolveImagePath(Context context, Uri uri) {
        String path = UriUtil.getFilePath(context, uri);
        if (path == null) {
            String dirPath = AppUtils.getCloudCacheDir();
            // The millisecond part of the stamp keeps copies made in quick succession from sharing
            // a name.
            String fileName = "FenneNo_" + new SimpleDateFormat("yyyyMMdd_HHmmss.SSS").format(new Date()) + ".cloud";
            String tmpFile = dirPath + "/" + fileName;
            Logger2.log("AppUtils", "copyCloudImageToFile : " + tmpFile);
            File tmp = new File(tmpFile);
            boolean ok = FileUtils.copyUriToFile(context, uri, tmp);
            if (!ok) {
                tmpFile = null;
            }
            path = tmpFile;
        }
        return path;
    }

    public static String getExternalStoragePath() {
        // Resolved once and then cached; isEmpty also covers the initial null.
        if (TextUtils.isEmpty(externalDir)) {
            File externalFilesDir = MyApp.getContext().getExternalFilesDir(null);
            // getExternalFilesDir returns null when shared storage is unavailable, so the path is
            // then built by hand under Android/data and the package name on the primary external
            // storage.
            externalDir = externalFilesDir != null ? externalFilesDir.getAbsolutePath() : Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + MyApp.getContext().getPackageName();
        }
        return externalDir;
    }

    public static String getStringRes(int resId) {
        return MyApp.getContext().getResources().getString(resId);
    }

    public static boolean isUserVersionCurrent(Context context) {
        // A missing key reads as -1, so an unset preference matches only a version code of -1.
        int currentUserVersion = PhotoPrefs.getPrefs(context).getInt("NewUserVersion", -1);
        return currentUserVersion == DensityUtils.getVersionCode(context);
    }

    public static void runOnMainThread(Runnable runnable) {
        // Runs the work inline when already on the thread recorded in MyApp.mainThreadId, so it is
        // done before this returns; any other thread queues it on the main handler to run later.
        if (android.os.Process.myTid() == MyApp.mainThreadId) {
            runnable.run();
        } else {
            MyApp.mainHandler.post(runnable);
        }
    }

    /**
     * Opens a send chooser for a feedback message. The body holds the user's text followed by app
     * version, device, storage, memory and time zone details, and up to three log files are
     * attached. A null activity does nothing.
     */
    public static void sendFeedbackEmail(Activity activity, String content, String subject) {
        if (activity == null) {
            return;
        }
        int versionCode = 0;
        String versionName = "unknown";
        try {
            // If the package can't be found, versionName stays 'unknown' and versionCode stays 0
            // in both the body and the subject.
            versionName = "v" + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }

        StringBuilder builder = new StringBuilder();
        // Null or empty content is left out; otherwise blank lines separate the user's text from
        // the device details.
        if (!(content == null || content.equals(""))) {
            builder.append(content).append("\n\n\n\n\n");
        }
        builder.append("FenneNo ").append(versionName).append("_").append(versionCode).append("\n\n");
        builder.append("Model:").append(Build.MODEL).append("GPUModel:").append(PhotoPrefs.getGpuModel(activity));
        builder.append(",OS:v").append(Build.VERSION.RELEASE).append(",CPU:").append(Build.CPU_ABI);
        builder.append(",ScreenSize:").append(activity.getResources().getDisplayMetrics().widthPixels)
            .append("x").append(activity.getResources().getDisplayMetrics().heightPixels);
        builder.append(",Screen density:").append(activity.getResources().getDisplayMetrics().densityDpi);
        builder.append(",Total Internal Space:").append((StorageUtils.getDataStorageTotalMb()) + "M");
        builder.append(",Total External Space:").append((StorageUtils.getExternalStorageTotalMb()) + "M");
        builder.append(",Free Internal Space:").append((StorageUtils.getDataAvailableMb()) + "M");
        builder.append(",Free External Space:").append((StorageUtils.getExternalAvailableMb()) + "M");
        builder.append(",Free Space For Saving:");
        // Free bytes at the app storage path are converted to megabytes as a float; for example,
        // 524288000 bytes gives 500.0M.
        builder.append((StorageUtils.getAvailableBytes(AppUtils.getExternalStoragePath()) / 1024f / 1024f) + "M");
        builder.append(",Total Memory:").append(MemoryUtil.totalMemory()).append(",Free Memory:")
                .append(MemoryUtil.freeMemory()).append("M");
        builder.append(",").append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));

        Intent sendIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        sendIntent.setType("application/octet-stream");
        String[] receivers = new String[]{"feedback@support.example"};
        sendIntent.putExtra(Intent.EXTRA_EMAIL, receivers);
        String[] subjects = new String[]{subject};
        // The subject that is sent, and that titles the chooser, ends with the version name after
        // a space.
        subject = subjects[0] + " " + versionName;
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, builder.toString());
        Logger2.log(activity.getClass().getSimpleName(), "BasicInfo=" + builder.toString());
        // Flushing before the log files are attached makes the info line just logged part of what
        // is sent.
        Logger2.flush();
        ArrayList<Uri> iconArr = new ArrayList<Uri>();

        // Each of the three log files is attached only if it exists, and the stream extra is left
        // out when none do.
        String logDir = getLogDir();
        File file1 = new File(logDir + "/" + "FenneNo0" + ".log");
        if (file1.exists()) {
            iconArr.add(FileProvider.getFileUri(activity, file1));
        }
        File fileBackup = new File(logDir + "/" + "FenneNo1" + ".log");
        if (fileBackup.exists()) {
            iconArr.add(FileProvider.getFileUri(activity, fileBackup));
        }
        File fileServer = new File(logDir + "/" + "instashotservice0" + ".log");
        if (fileServer.exists()) {
            iconArr.add(FileProvider.getFileUri(activity, fileServer));
        }
        if (!iconArr.isEmpty()) {
            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, iconArr);
        }
        // When this mail package is installed the intent is pinned to it, but it still goes
        // through the chooser.
        if (DensityUtils.isAppInstalled(activity, "com.google.android.gm")) {
            sendIntent.setPackage("com.google.android.gm");
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(Intent.createChooser(sendIntent, subject));
    }

    /**
     * Shares a file path or URI string with one target package. If the package is installed and
     * filePath is non-empty, a send intent aimed at it is started for a result, and AppMode
     * records that a share is pending and from which activity. Otherwise, or when that start
     * fails, a toast says the app is missing.
     */
    public static void shareToApp(Activity activity, String pkgName, String filePath, String mimeType) {
        boolean isInstagram = TextUtils.equals(pkgName, "com.instagram.android");

        boolean shareResult = false;
        Intent intent = new Intent(Intent.ACTION_SEND);
        boolean isExists = DensityUtils.isAppInstalled(activity, pkgName);
        if (isExists && !TextUtils.isEmpty(filePath)) {
            intent.setPackage(pkgName);
            File file = new File(filePath);
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri imageUri;
                    if (UriUtil.isUriString(filePath)) {
                        imageUri = Uri.parse(filePath);
                    } else {
                        imageUri = androidx.core.content.FileProvider.getUriForFile(activity, AppUtils.getAppPackageName() + ".fileprovider", file);
                    }
                    Logger2.log("File Selector", "The selected file shared: " + imageUri);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(imageUri, mimeType);
                    intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } catch (IllegalArgumentException e) {
                    Logger2.logError("File Selector", "The selected file can't be shared: " + file.toString(), e);
                    isExists = false;
                }
            } else {
                intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                intent.setType(mimeType);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }
            // For the package flagged at the top, its video, cover, music, rendered-video and
            // cache directories under external storage are created in advance when missing.
            if (isInstagram) {
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + "com.instagram.android";
                File videoFileDir = new File(path + "/files/videos");
                if (!videoFileDir.exists()) {
                    videoFileDir.mkdirs();
                }
                File coverFileDir = new File(path + "/files/covers");
                if (!coverFileDir.exists()) {
                    coverFileDir.mkdirs();
                }
                File musicFileDir = new File(path + "/files/music");
                if (!musicFileDir.exists()) {
                    musicFileDir.mkdirs();
                }
                File rdvFile = new File(path + "/files/rendered_videos");
                if (!rdvFile.exists()) {
                    rdvFile.mkdirs();
                }
                File cacheFile = new File(path + "/caches");
                if (!cacheFile.exists()) {
                    cacheFile.mkdirs();
                }
            }
            shareResult = isExists;
        }
        if (shareResult) {
            try {
                // Only the flagged package goes through a titled chooser, and the two cases get
                // distinct request codes: 5 for it and 4 for others.
                Intent chooser = isInstagram ? Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)) : intent;
                activity.startActivityForResult(chooser, isInstagram ? 5 : 4);
                // These are set only after startActivityForResult returns without throwing, so a
                // failed launch records no pending share.
                AppMode.sharePending = true;
                AppMode.shareActivity = activity;
            } catch (ActivityNotFoundException ex) {
                shareResult = false;
            }
        }
        // Reached when the target is missing, the URI couldn't be built or the launch threw; an
        // empty filePath skips this block too, so no toast is shown.
        if (!shareResult && !TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            Intent chooserIntent = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT > 23) {
                try {
                    Uri imageUri;
                    if (UriUtil.isUriString(filePath)) {
                        imageUri = Uri.parse(filePath);
                    } else {
                        imageUri = androidx.core.content.FileProvider.getUriForFile(activity, AppUtils.getAppPackageName() + ".fileprovider", file);
                    }
                    chooserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    chooserIntent.setDataAndType(imageUri, mimeType);
                    chooserIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                } catch (IllegalArgumentException e) {
                    Logger2.log("File Selector", "The selected file can't be shared: " + file.toString());
                }
            } else {
                chooserIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                chooserIntent.setType(mimeType);
                chooserIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            }
            // Known package names map to a display name for the message; any other package leaves
            // the name empty in the formatted text.
            String app = "";
            if (pkgName.equals("com.instagram.android")) {
                app = "Instagram";
            } else if (pkgName.equals("com.facebook.katana")) {
                app = "Facebook";
            } else if (pkgName.equals("com.twitter.android")) {
                app = "Twitter";
            } else if (pkgName.equals("com.whatsapp")) {
                app = "WhatsApp";
            } else if (pkgName.equals("com.facebook.orca")) {
                app = "Messenger";
            } else if (pkgName.equals("com.google.android.youtube")) {
                app = "YouTube";
            }
            showToastOnUiThread(activity, String.format(activity.getString(R.string.share_app_missing), app));
        }
    }

    public static String getCloudCacheDir() {
        // Created on each call, so callers can write into it straight away.
        String cloudCacheDir = AppUtils.getExternalStoragePath() + "/.clound";
        FileUtils.makeDirs(cloudCacheDir);
        return cloudCacheDir;
    }

    public static String getLogDir() {
        String logDir = AppUtils.getExternalStoragePath() + "/.log";
        FileUtils.makeDirs(logDir);
        return logDir;
    }

    public static String getAppPackageName() {
        return MyApp.getContext().getPackageName();
    }

    /**
     * Pads values 1 to 9 to two digits (7 becomes '07') and returns 10 to 59 unchanged. Zero,
     * negatives and anything 60 or above give '00'.
     */
    public static String formatTwoDigits(long digit) {
        if (digit <= 0) {
            return "00";
        }
        if (digit < 10) {
            return "0" + digit;
        }
        if (digit < 60) {
            return "" + digit;
        }
        return "00";
    }

    /**
     * Collects local image paths from a share intent's EXTRA_STREAM. An intentType of 1 reads a
     * single Uri, and any other value reads a list. Only paths ending in 'png' or 'jpg'
     * (case-sensitive) are kept, at most 18 are returned, and the list is empty when the extra is
     * absent.
     */
    public static ArrayList<String> getImagePathsFromIntent(Intent intent, int intentType) {
        Bundle bundle = intent.getExtras();
        ArrayList<String> pathList = new ArrayList<String>();
        if (bundle.containsKey(Intent.EXTRA_STREAM)) {
            if (intentType == 1) {
                Uri imageUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                // The path comes from the data column; a URI with no resolvable path gives null
                // and is skipped.
                String path = ContentUriUtils.getDataColumn(MyApp.getContext(), imageUri, null, null);
                if (path != null && !TextUtils.isEmpty(path)) {
                    if (path.endsWith("png") || path.endsWith("jpg")) {
                        pathList.add(path);
                    }
                }
            } else {String path;
                ArrayList<Uri> uriData = bundle.getParcelableArrayList(Intent.EXTRA_STREAM);
                for (Uri uri : uriData) {
                    path = ContentUriUtils.getDataColumn(MyApp.getContext(), uri, null, null);
                    if (path != null && !TextUtils.isEmpty(path)) {
                        if (path.endsWith("png") || path.endsWith("jpg")) {
                            pathList.add(path);
                        }
                    }
                    // Checked after each URI, so sharing more than 18 images still yields 18
                    // paths.
                    if (pathList.size() >= 18) {
                        break;
                    }
                }
            }
        }
        return pathList;
    }

    /**
     * Maps the intent action to the type codes getImagePathsFromIntent expects: 1 for a single
     * send, 2 for a multiple send, and 0 for any other or missing action.
     */
    public static int getIntentType(Intent intent) {
        if (intent.getAction() != null) {
            if (intent.getAction().equals(Intent.ACTION_SEND)) {
                return 1;
            } else if (intent.getAction().equals(Intent.ACTION_SEND_MULTIPLE)) {
                return 2;
            }
        }
        return 0;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform's status bar dimension by name; an identifier of 0 means it isn't
        // defined, and the height then stays 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height",
            "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static boolean isAndroid11OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static void reportException(final Throwable e) {
        try {
            // Any failure from the crash reporting library is only printed, so reporting never
            // throws into the caller.
            FirebaseCrashlytics.getInstance().recordException(e);
        } catch (Throwable e2) {
            e2.printStackTrace();
        }
    }

    public static void showToastOnUiThread(final Activity activity, final String content) {
        try {
            // runOnUiThread runs the toast at once on the UI thread and posts it from any other
            // thread; failures such as a null activity are printed rather than thrown.
            activity.runOnUiThread(new ToastRunnable(activity, content));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void showToast(String str, int i) {
        // The default vertical offset is 60dp, converted to pixels for the current screen density.
        showToastAt(str, i, DensityUtils.dpToPx(MyApp.getContext(), 60.0f));
    }

    public static void showToastAt(String str, int i, int i2) {
        try {
            // Created only once; later calls reuse this instance and overwrite its text, duration
            // and position.
            if (toast == null) {
                toast = SafeToast.makeText(MyApp.getContext(), str, i);
            }
            SpannableString spannableString = new SpannableString(str);
            // Applies the app typeface as a span over the whole message.
            spannableString.setSpan(new FontSpan(ViewUtils.getTypeface(MyApp.getContext())), 0, spannableString.length(), 33);
            toast.setDuration(i);
            toast.setText(spannableString);
            toast.setGravity(81, 0, i2);
            toast.show();
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

    /**
     * Wraps content in a span that applies the app typeface to all of it; an empty string gives an
     * empty span range.
     */
    public static SpannableString createStyledText(String content) {
        SpannableString styledText = new SpannableString(content);
        Typeface typeface = ViewUtils.getTypeface(MyApp.getContext());
        styledText.setSpan(new FontSpan(typeface), 0, styledText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return styledText;
    }

    public static void shareToPackage(Activity activity, String pkgName, String filePath, String mimeType) {
        shareToApp(activity, pkgName, filePath, mimeType);
    }

    public static void logEvent(Context context, EventCode event, String value) {
        AnalyticsHelper.logEnumEventWithParam(context, event, value);
    }

    /**
     * The package name, which is also the application id the FileProvider authority is built on.
     */
    public static String getApplicationId() {
        return getAppPackageName();
    }

    public static String getPackageName() {
        return getAppPackageName();
    }

    /**
     * Rethrows the exception carried by a failed kotlin.Result passed to a coroutine step.
     */
    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    public static void toast(String str, int duration) {
        showToast(str, duration);
    }

    public static void showMessage(Activity activity, String message) {
        showToastOnUiThread(activity, message);
    }

    public static void showToastAtPosition(String str, int duration, int yOffset) {
        showToastAt(str, duration, yOffset);
    }

    public static void showToastAtOffset(String str, int duration, int yOffset) {
        showToastAt(str, duration, yOffset);
    }

    public static String getPathFromUri(Context context, Uri uri) {
        return resolveImagePath(context, uri);
    }

    public static String getPath(Context context, Uri uri) {
        return resolveImagePath(context, uri);
    }

    /**
     * New files go through MediaStore from Android 11 on.
     */
    public static boolean useMediaStore() {
        return isAndroid11OrLater();
    }

    public static void reportError(Throwable e) {
        reportException(e);
    }

    public static void logException(Throwable e) {
        reportException(e);
    }

    public static boolean isStoragePathValid() {
        return isStorageWritable();
    }

    public static boolean checkStoragePath() {
        return isStorageWritable();
    }

    public static String getSaveDirectory() {
        return ColorPalette.saveDirectory;
    }

    public static String getAppStoragePath() {
        return getExternalStoragePath();
    }

    public static String getAppDirPath() {
        return getExternalStoragePath();
    }

    public static String getLogDirectory() {
        return getLogDir();
    }

    public static int getEditMode(Intent intent) {
        return getIntentType(intent);
    }

    public static int getEntryMode(Intent intent) {
        return getIntentType(intent);
    }

    public static ArrayList<String> getModePaths(Intent intent, int intentType) {
        return getImagePathsFromIntent(intent, intentType);
    }

    public static ArrayList<String> getFilePaths(Intent intent, int intentType) {
        return getImagePathsFromIntent(intent, intentType);
    }

    public static float getDimension(int resId) {
        return MyApp.getContext().getResources().getDimension(resId);
    }

    public static String getString(int resId) {
        return getStringRes(resId);
    }

    public static File createTempFile(String ext) throws IOException {
        return createCameraTempFile(ext);
    }

    public static void runOnUiThread(Runnable runnable) {
        runOnMainThread(runnable);
    }

    /**
     * Whether shared pictures go out without the extras by which this app recognises its own
     * share (remote setting "disable_share_self", 0 when unset).
     */
    public static boolean isShareSelfDisabled() {
        return RemoteConfig.getInt(MyApp.getAppContext(), "disable_share_self", 0) != 0;
    }
}
