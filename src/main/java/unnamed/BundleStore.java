package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Reads of a screen's saved instance state; a null bundle (nothing saved) gives the default.
 */
public class BundleStore {
    /** Key under which the screens save the uri of a photo being taken with the camera. */
    public static final String KEY_CAMERA_URI = "IMAGE_PATH_FROM_CAMERA";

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
}
