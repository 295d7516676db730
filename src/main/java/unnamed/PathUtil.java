package unnamed;

import java.io.File;

/**
 * Where downloaded store packages are kept: one hidden folder per kind under the app's external
 * files folder, and one sub folder per package id.
 */
public class PathUtil {

    private static String getFolder(String name) {
        return AppUtils.getExternalStoragePath() + File.separator + name;
    }

    public static String getStickerFolder(String packageId) {
        return getFolder(".sticker") + File.separator + packageId;
    }

    public static String getBgFolder(String packageId) {
        return getFolder(".bg") + File.separator + packageId;
    }

    public static String getFontFolder(String packageId) {
        return getFolder(".font") + File.separator + packageId;
    }

    /** Numbered images of a pack (filters): packageId1.png, packageId2.png, ... */
    public static String getPackFolder(String packageId) {
        return getFolder(".filter") + File.separator + packageId;
    }

    /** Template (frame) packages. */
    public static String getFrameFolder(String packageId) {
        return getFolder(".template") + File.separator + packageId;
    }

    /** Layout files lie directly in it, named by package id; ends with a separator. */
    public static String getLayoutFolder() {
        return getFolder(".layout") + File.separator;
    }

    /** Single-file downloads (models) lie directly in the root; ends with a separator. */
    public static String getExtraFolder() {
        return AppUtils.getExternalStoragePath() + File.separator;
    }
}
