/*
 * Static helpers for photo files and gallery entries. Some create directories and build file names
 * for temporary, tattoo and saved images, using .png only in the PNG sticker case. Others insert
 * rows into the MediaStore images table, and computeScaledSize works out an output size from an
 * image item. File names come from FileUtils.buildFileName with a prefix and an extension.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.OutputStream;

public class PhotoUtils {
    public static final int[] EMPTY_INT_ARRAY = new int[0];
    // Long sides tried when saving, largest first; a save that runs out of memory moves to the next.
    public static final int[] SAVE_SIZES = {5000, 4500, 4000, 3500, 3000, 2500, 2000, 1600, 1280, 1024, 800};

    /**
     * Inserts a JPEG entry under DCIM/Camera and returns its content URI; ContentResolver.insert
     * gives null if the row cannot be created.
     */
    public static Uri createCameraUri(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", FileUtils.buildFileName("IMG_", ".jpg"));
        contentValues.put("mime_type", "image/jpeg");
        contentValues.put("relative_path", "DCIM/Camera");
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Returns a file name inside directory str, or null when that directory cannot be created.
     * With z true the name is hidden, starts with .new. and always ends in .jpg. Otherwise it uses
     * str2 and ends in .png only for the current PNG sticker.
     */
    public static String createTempImagePath(String str, String str2, boolean z) {
        File file = new File(str);
        // A plain file at the path is deleted first so that a directory of that name can be
        // created.
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        if (z) {
            return FileUtils.buildFileName(str + "/.new." + str2, ".jpg");
        }
        return FileUtils.buildFileName(str + "/" + str2, isCurrentPngSticker() ? ".png" : ".jpg");
    }

    public static String createTattooTempPath() {
        String path = AppUtils.getAppDirPath() + "/.tattooTemp/";
        File file = new File(path);
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists()) {
            file.mkdirs();
        }
        return FileUtils.buildFileName(LineUtils.concat(path, "FenneNo_"), isCurrentPngSticker() ? ".png" : ".jpg");
    }

    /** A new key naming one save, unique within the app's run. */
    public static String newSaveKey() {
        // Joins save_, the current time in milliseconds, an underscore and a random whole number
        // from 0 to 9999.
        return "save_" + System.currentTimeMillis() + "_" + (int) (Math.random() * 10000);
    }

    /**
     * z picks .png over .jpg; the result is null when the save directory cannot be created.
     */
    public static String createSavePath(boolean z) {
        String directory = ColorPalette.saveDirectory;
        File file = new File(directory);
        if (file.exists() && !file.isDirectory()) {
            file.delete();
        }
        if (!file.exists() && !file.mkdirs()) {
            return null;
        }
        return FileUtils.buildFileName(directory + "/" + "FenneNo_", z ? ".png" : ".jpg");
    }

    /**
     * True only in single image mode when the current item's original file name ends in .png, in
     * any letter case, and its position mode is 7.
     */
    public static boolean isCurrentPngSticker() {
        if (!EditorSession.isSingleImageMode()) {
            return false;
        }
        ImageItem item = EditorSession.getImageItem();
        String name = item != null ? UriUtil.getFileName(item.orgUri) : "";
        return name.toLowerCase().endsWith(".png") && item.positionMode == 7;
    }

    /**
     * Returns i as the width and a height that keeps the item's aspect ratio, or null for a null
     * item. Position mode 7 uses the displayed size and other modes the raw size. The local named
     * height holds the width side and width2 holds the height side.
     */
    public static Point computeScaledSize(ImageItem item, int i) {
        if (item == null) {
            return null;
        }
        boolean z = item.getPositionMode() == 7;
        float height = z ? item.getDisplayedWidth() : item.width;
        float width2 = z ? item.getDisplayedHeight() : item.height;
        // When the rotation, truncated to int, is not a multiple of 180, the displayed sides are
        // taken swapped, so 90 degrees takes its width from the displayed height.
        if (((int) item.rotation) % 180 != 0) {
            height = item.getDisplayedHeight();
            width2 = item.getDisplayedWidth();
        }
        // Example: an unrotated 400 x 300 item with i = 800 gives 800 x (300 / 400 × 800) = 800 x
        // 600; the height is truncated toward zero.
        return new Point(i, (int) (width2 / height * i));
    }

    /**
     * Inserts a gallery entry with the given base name into a fixed folder under Pictures, as PNG
     * when z is true and JPEG otherwise. Returns its URI, or null if the insert fails.
     */
    public static Uri insertImageToGallery(Context context, String str, boolean z, boolean z2) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("_display_name", FileUtils.buildFileName(str, z ? ".png" : ".jpg"));
        contentValues.put("mime_type", z ? "image/png" : "image/jpeg");
        contentValues.put("relative_path", "Pictures/FenneNo");
        Uri uri = null;
        try {
            uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // With z2 true, an output stream to the new entry is opened and closed at once, with
            // nothing written. A failure there is logged, and the URI is still returned.
            if (uri != null && z2) {
                OutputStream openOutputStream = context.getContentResolver().openOutputStream(uri);
                if (openOutputStream != null) {
                    openOutputStream.flush();
                    openOutputStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.logException(e);
        }
        return uri;
    }
}
