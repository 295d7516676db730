package unnamed;

import android.Manifest;
import android.os.Build;

/**
 * The permissions the app asks for to read and save photos: the media-images permission from
 * Android 13 on, read and write storage before.
 */
public class PermissionConstants {
    public static final String[] STORAGE = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /** The first and the last of STORAGE (the same one from Android 13 on). */
    public static final String PERMISSION_PRIMARY = STORAGE[0];
    public static final String PERMISSION_SECONDARY = STORAGE[STORAGE.length - 1];
}
