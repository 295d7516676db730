package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Storage permission checks and requests. Requests use request code 2, which the screens handle
 * in onRequestPermissionsResult.
 */
public class PermissionUtils {
    public static final int REQUEST_STORAGE = 2;

    public static boolean hasStoragePermission(Context context) {
        for (String permission : PermissionConstants.STORAGE) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean checkStorage(Context context) {
        return hasStoragePermission(context);
    }

    /** Whether the system would show a rationale for any of the permissions. */
    public static boolean shouldShowRationale(Activity activity, String... permissions) {
        for (String permission : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    /** Whether a permission result grants everything that was asked (an empty result does not). */
    public static boolean isGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when storage is already granted; otherwise asks for it and returns false (the
     * answer comes to onRequestPermissionsResult).
     */
    public static boolean requestStoragePermission(Activity activity) {
        if (hasStoragePermission(activity)) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, PermissionConstants.STORAGE, REQUEST_STORAGE);
        return false;
    }

    /** Asks for the permissions; the answer comes to onRequestPermissionsResult with code 2. */
    public static void requestPermission(Activity activity, String[] permissions) {
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_STORAGE);
    }

    /**
     * Asks for storage from a fragment, so the answer comes to the fragment's
     * onRequestPermissionsResult.
     */
    public static void requestPermission(Fragment fragment) {
        fragment.requestPermissions(PermissionConstants.STORAGE, REQUEST_STORAGE);
    }
}
