package unnamed;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * File checks, copies, deletion and file names.
 */
public class FileUtils {

    /**
     * True when path names an existing file or folder; false for null or "".
     */
    public static boolean exists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * True when the path of a file uri names an existing file.
     */
    public static boolean exists(Uri uri) {
        return uri != null && exists(uri.getPath());
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    public static boolean isFileExists(String path) {
        return exists(path);
    }

    /**
     * A file uri (or one without a scheme) must name an existing file; any other uri must open.
     */
    public static boolean uriExists(Uri uri) {
        if (uri == null) {
            return false;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return exists(uri.getPath());
        }
        try (InputStream stream = MyApp.getAppContext().getContentResolver().openInputStream(uri)) {
            return stream != null;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean existsUri(Uri uri) {
        return uriExists(uri);
    }

    /**
     * An existing, non-empty regular file.
     */
    public static boolean isValidFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.length() > 0;
    }

    /**
     * True when the file's header decodes as an image.
     */
    public static boolean isImageFile(String path) {
        if (!exists(path)) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outMimeType != null && options.outWidth > 0 && options.outHeight > 0;
    }

    /**
     * File size in megabytes.
     */
    public static float getSize(File file) {
        return file.length() / (1024f * 1024f);
    }

    public static boolean makeDirs(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static boolean createDir(String path) {
        return makeDirs(path);
    }

    /**
     * prefix + the current time + extension, e.g. "IMG_20240131_154502.jpg".
     */
    public static String buildFileName(String prefix, String extension) {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return prefix + time + extension;
    }

    public static String createFileName(String prefix, String extension) {
        return buildFileName(prefix, extension);
    }

    /**
     * Deletes one file; a null or missing path returns false.
     */
    public static boolean delete(String path) {
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    public static boolean deleteFile(String path) {
        return delete(path);
    }

    /**
     * Deletes path. In a folder, the files the filter accepts (all files for a null filter) are
     * deleted, sub-folders are handled the same way, and with deleteFolders the emptied folders go
     * too, path itself included.
     */
    public static void deleteFile(Context context, String path, FilenameFilter filter, boolean deleteFolders) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        deleteTree(new File(path), filter, deleteFolders);
    }

    public static void deletePath(Context context, String path, FilenameFilter filter, boolean deleteFolders) {
        deleteFile(context, path, filter, deleteFolders);
    }

    private static void deleteTree(File file, FilenameFilter filter, boolean deleteFolders) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    if (child.isDirectory()) {
                        deleteTree(child, filter, deleteFolders);
                    } else if (filter == null || filter.accept(file, child.getName())) {
                        child.delete();
                    }
                }
            }
            if (deleteFolders) {
                file.delete();
            }
        } else if (file.exists() && (filter == null || filter.accept(file.getParentFile(), file.getName()))) {
            file.delete();
        }
    }

    /**
     * Copies src over dst. Returns false when anything fails.
     */
    public static boolean copyFile(File src, File dst) {
        try (InputStream in = new FileInputStream(src)) {
            return copy(in, dst);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies the content behind uri into dst. Returns false when anything fails.
     */
    public static boolean copyUriToFile(Context context, Uri uri, File dst) {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return in != null && copy(in, dst);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean copyUri(Context context, Uri uri, File dst) {
        return copyUriToFile(context, uri, dst);
    }

    private static boolean copy(InputStream in, File dst) throws IOException {
        File parent = dst.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
        return true;
    }
}
