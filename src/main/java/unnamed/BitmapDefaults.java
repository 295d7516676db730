package unnamed;

import android.graphics.Bitmap;

/**
 * Defaults that are used for {@link Bitmap}.
 */
public class BitmapDefaults {

    /**
     * Default {@link Bitmap.Config}.
     */
    public static Bitmap.Config defaultConfig = Bitmap.Config.ARGB_8888;
}
