package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Conversions between file paths and uris (file://, content://), and cleaning of path lists.
 */
public class UriUtil {

    /**
     * True when text already carries a scheme (content://, file://, android.resource://, ...);
     * plain file paths have none.
     */
    public static boolean isUriString(String text) {
        return !TextUtils.isEmpty(text) && Uri.parse(text).getScheme() != null;
    }

    /**
     * A uri string is parsed as it is; a plain path becomes a file:// uri. null stays null.
     */
    public static Uri fromPath(String path) {
        if (path == null) {
            return null;
        }
        return isUriString(path) ? Uri.parse(path) : Uri.fromFile(new File(path));
    }

    public static Uri parse(String path) {
        return fromPath(path);
    }

    public static Uri toUri(String path) {
        return fromPath(path);
    }

    /**
     * The uri string for a path, e.g. "/sdcard/a.jpg" gives "file:///sdcard/a.jpg".
     */
    public static String normalize(String path) {
        Uri uri = fromPath(path);
        return uri != null ? uri.toString() : null;
    }

    /**
     * File path behind a uri: the path of a file uri (or of one without a scheme), the
     * MediaStore DATA column of a content uri. null when a content uri has no such column.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            return ContentUriUtils.getDataColumn(context, uri, null, null);
        }
        return uri.getPath();
    }

    public static String getFilePath(Context context, Uri uri) {
        return getPathFromUri(context, uri);
    }

    public static String getPath(Uri uri) {
        return getPathFromUri(MyApp.getAppContext(), uri);
    }

    public static String toPath(Uri uri) {
        return getPath(uri);
    }

    /**
     * A content uri whose file path is known becomes a file:// uri, so it can be read without a
     * uri permission. Other uris are returned unchanged.
     */
    public static Uri toFileUri(Uri uri) {
        if (uri == null || !"content".equals(uri.getScheme())) {
            return uri;
        }
        String path = getPath(uri);
        return TextUtils.isEmpty(path) ? uri : Uri.fromFile(new File(path));
    }

    public static Uri normalize(Uri uri) {
        return toFileUri(uri);
    }

    public static Uri convert(Uri uri) {
        return toFileUri(uri);
    }

    public static Uri convertUri(Uri uri) {
        return toFileUri(uri);
    }

    public static Uri resolveUri(Uri uri) {
        return toFileUri(uri);
    }

    public static Uri toFallbackUri(Uri uri) {
        return toFileUri(uri);
    }

    public static boolean isFileUri(String text) {
        return text != null && text.startsWith("file://");
    }

    /**
     * A file uri outside the app's assets, e.g. a downloaded or user-made sticker, which can go
     * missing.
     */
    public static boolean isRemoteUri(String text) {
        return isFileUri(text) && !text.startsWith("file:///android_asset/");
    }

    public static boolean isSame(Uri a, Uri b) {
        return Objects.equals(a, b);
    }

    /**
     * Uri of a file in the app's assets folder.
     */
    public static Uri getAssetUri(Context context, String name) {
        return Uri.parse("file:///android_asset/" + name);
    }

    /**
     * The last segment of a path or uri string: "a/b/c.png" gives "c.png".
     */
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String getFileName(Uri uri) {
        return uri != null ? getFileName(uri.toString()) : null;
    }

    /**
     * Name of a folder from its path or (encoded) storage uri: "/storage/emulated/0/DCIM/" gives
     * "DCIM".
     */
    public static String getFolderName(String folderPath) {
        String path = Uri.decode(folderPath);
        while (path.length() > 1 && path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String decodeStorageUri(String folderPath) {
        return getFolderName(folderPath);
    }

    public static String getDisplayName(String folderPath) {
        return getFolderName(folderPath);
    }

    /**
     * A folder given relative to the external storage root as an absolute path; absolute paths
     * are returned as they are.
     */
    public static String getAbsolutePath(String folder) {
        if (folder.startsWith("/")) {
            return folder;
        }
        return new File(Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
    }

    /**
     * Whether a downloaded name is the key of one item of a local store pack of its kind: the pack's
     * id and the item's number, as a filter's download names it (e.g. "filter_xxx1"). A whole pack's
     * id (e.g. "filter_xxx") is not.
     */
    public static boolean isDownloaded(String name) {
        for (PackageDescriptor pack : StoreUtils.getLocalItems(name)) {
            if (name.matches(java.util.regex.Pattern.quote(pack.resolvedPackageId) + "[0-9]+")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFilterListed(String name) {
        return isDownloaded(name);
    }

    public static boolean isPackageUri(String name) {
        return isDownloaded(name);
    }

    /**
     * True for a uri string or path whose file or content can be opened.
     */
    public static boolean validateUri(String text) {
        return FileUtils.uriExists(fromPath(text));
    }

    /**
     * Turns file:// entries into plain paths, in place; other entries stay.
     */
    public static void normalizePaths(List<String> paths) {
        if (paths == null) {
            return;
        }
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            if (isFileUri(path)) {
                paths.set(i, Uri.parse(path).getPath());
            }
        }
    }

    /**
     * Removes, in place, the entries (paths, uri strings or uris) whose file or content no longer
     * exists. A null list is left alone.
     */
    public static void removeMissing(List<?> entries) {
        if (entries == null) {
            return;
        }
        Iterator<?> it = entries.iterator();
        while (it.hasNext()) {
            Object entry = it.next();
            Uri uri = entry instanceof Uri ? (Uri) entry : fromPath(entry != null ? entry.toString() : null);
            if (!FileUtils.uriExists(uri)) {
                it.remove();
            }
        }
    }

    public static ArrayList<String> removeMissingFiles(ArrayList<String> paths) {
        removeMissing(paths);
        return paths;
    }

    public static ArrayList<String> filterPaths(ArrayList<String> paths) {
        removeMissing(paths);
        return paths;
    }

    public static void filterExisting(List<String> paths) {
        removeMissing(paths);
    }

    public static void removeInvalidPaths(List<String> paths) {
        removeMissing(paths);
    }

    public static void checkPaths(List<String> paths) {
        removeMissing(paths);
    }

    public static void validate(List<String> paths) {
        removeMissing(paths);
    }

    public static void checkUris(List<?> uris) {
        removeMissing(uris);
    }

    public static void prepare(List<?> items) {
        removeMissing(items);
    }
}
