package unnamed;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.text.TextUtils;

/** Tells MediaStore about a new file, so the gallery lists it. */
public class MediaScanner {
    public static void scanFile(Context context, String path) {
        if (context == null || TextUtils.isEmpty(path)) {
            return;
        }
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
