package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * After a picture is saved: the file is handed to the media scanner so galleries show it at
 * once, and the saved size is logged.
 */
public final class ImageSaveReporter {
    private ImageSaveReporter() {
    }

    public static void report(Context context, String savedPath) {
        if (context == null || TextUtils.isEmpty(savedPath)) {
            return;
        }
        File file = new File(savedPath);
        if (!file.exists()) {
            Logger2.debug("ImageSaveReporter", "saved file missing: " + savedPath);
            return;
        }
        MediaScanner.scanFile(context, savedPath);
        Logger2.debug("ImageSaveReporter", "saved " + savedPath + ", " + file.length() + " bytes");
    }
}
