package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Reads of a screen's saved instance state; a null bundle (nothing saved) gives the default.
 */
public class BundleStore {
    /** Key under which the screens save the uri of a photo being taken with the camera. */
    public static final String KEY_CAMERA_URI = "IMAGE_PATH_FROM_CAMERA";
    /** Key under which the picker and the editor save the paths of the picked photos. */
    public static final String KEY_PATHS = "KEY_SELECTED_PATHS";

    public static boolean getBoolean(Bundle bundle, String key, boolean defaultValue) {
        return bundle != null ? bundle.getBoolean(key, defaultValue) : defaultValue;
    }

    /** The saved camera photo uri, or null when none was saved. */
    public static Uri getUri(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        String uri = bundle.getString(KEY_CAMERA_URI);
        return TextUtils.isEmpty(uri) ? null : Uri.parse(uri);
    }

    public static void savePaths(Bundle bundle, ArrayList<String> paths) {
        bundle.putStringArrayList(KEY_PATHS, paths);
    }

    /** The saved photo paths, or null when none were saved. */
    public static ArrayList<String> restorePaths(Bundle bundle) {
        return bundle != null ? bundle.getStringArrayList(KEY_PATHS) : null;
    }
}
