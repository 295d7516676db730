package unnamed;

import android.os.Bundle;

/**
 * Keeps the ratio a ratio picker started from across a re-creation, so cancel can still put it
 * back.
 */
public class RatioStateUtils {
    public static final String KEY_ORIGINAL_RATIO = "mOriginalRatio";

    public static void saveRatio(Bundle outState, float ratio) {
        if (outState != null) {
            outState.putFloat(KEY_ORIGINAL_RATIO, ratio);
        }
    }

    /** The saved ratio, or fallback when there is no saved state or no saved ratio in it. */
    public static float restoreRatio(Bundle savedState, float fallback) {
        if (savedState == null) {
            return fallback;
        }
        return savedState.getFloat(KEY_ORIGINAL_RATIO, fallback);
    }
}
