package unnamed;

import com.bumptech.glide.util.Util;

/**
 * Whether an image load may be started now: Glide delivers into a target only from the main
 * thread.
 */
public class ImageLoadUtils {

    public static boolean canLoadImage() {
        return Util.isOnMainThread();
    }
}
