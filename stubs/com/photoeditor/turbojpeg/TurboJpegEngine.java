// Stand-in for the maker's native JPEG encoder (com.photoeditor.turbojpeg, a libjpeg-turbo wrapper),
// which no registry serves. It encodes with Android's Bitmap.compress instead; only the called
// member is here.
package com.photoeditor.turbojpeg;

import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class TurboJpegEngine {
    /** Writes the bitmap to path as JPEG (PNG when png is set); true when written. */
    public static boolean a(Bitmap bitmap, String path, boolean png) throws IOException {
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
