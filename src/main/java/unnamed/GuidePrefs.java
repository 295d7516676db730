/*
 * Static helpers over the private "fenneno_guide" preferences file. Guide flags read true until
 * dismissGuide stores false and notifies the listeners registered for that key. A separate counter
 * under KEY_TIME_WARP_SCAN_AD allows at most three uses. The counter is ignored, with false
 * returned, whenever DensityUtils reports the checked package as installed.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenneno.collagemaker.MyApp;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks one-time guides in the "fenneno_guide" preferences file. A key that was never written
 * counts as still to be shown.
 */
public final class GuidePrefs {
    public static final GuidePrefs INSTANCE = new GuidePrefs();
    public static final GuidePrefs instance = null;
    /**
     * Maps a guide key to its listeners; dismissGuide notifies every listener stored under the
     * dismissed key, in list order.
     */
    public static HashMap<String, List<GuideListener>> guideListeners = new HashMap<>();

    public static final boolean shouldShowGuide(String guideKey) {
        SharedPreferences sharedPreferences =
                MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);

        return sharedPreferences.getBoolean(guideKey, true);
    }

    public static final void dismissGuide(String guideKey) {
        // Guarded by the stored flag, so repeating the call for an already dismissed key neither
        // rewrites the flag nor notifies again.
        if (shouldShowGuide(guideKey)) {
            SharedPreferences sharedPreferences = MyApp.getAppContext().
                    getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply updates the in-memory preferences at once and writes to disk later, so a
            // shouldShowGuide call made right after already sees false.
            editor.putBoolean(guideKey, false).apply();

            Object list = guideListeners.get(guideKey);
            if (list != null) {
                List<GuidePrefs.GuideListener> listeners = (List<GuidePrefs.GuideListener>) list;
                Iterator iterator = listeners.iterator();

                while(iterator.hasNext()) {
                    GuidePrefs.GuideListener listener = (GuidePrefs.GuideListener)iterator.next();
                    listener.onGuideDismissed(guideKey);
                }
            }
        }
    }

    /**
     * Reports whether the guide was still pending and dismisses it in the same call. The first
     * call for a key returns true, and later calls return false.
     */
    public static final boolean checkAndDismissGuide(String guideKey) {
        boolean shouldShow = shouldShowGuide(guideKey);
        if (shouldShow) {
            dismissGuide(guideKey);
        }

        return shouldShow;
    }

    /**
     * Read-only: true only while the package is absent and the stored count is below 3, which is
     * also the count's default of 0.
     */
    public static final boolean shouldShowTimeWarpAd(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        boolean belowLimit;
        boolean shouldShow;
        if (DensityUtils.isInstalled(context, "timewarpscanner.facescan.timewarp.timewarpscan")) {
            shouldShow = false;
        } else {
            SharedPreferences sharedPreferences = MyApp.getAppContext().
                    getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            belowLimit = sharedPreferences.getInt("KEY_TIME_WARP_SCAN_AD", 0) < 3 ? true : false;
            shouldShow = belowLimit;
        }

        return shouldShow;
    }

    /**
     * Same test as shouldShowTimeWarpAd, but an allowed use also increments the count. For
     * example, a stored 2 returns true and writes 3; the next call reads 3 and returns false
     * without writing.
     */
    public static final boolean tryConsumeTimeWarpAd() {
        boolean belowLimit;
        boolean result;
        boolean shouldShow;
        if (DensityUtils.isInstalled(MyApp.getAppContext(), "timewarpscanner.facescan.timewarp.timewarpscan")) {
            result = false;
        } else {
            SharedPreferences sharedPreferences =
                    MyApp.getAppContext().getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);
            int count = sharedPreferences.getInt("KEY_TIME_WARP_SCAN_AD", 0);
            if (count < 3) {
                belowLimit = true;
            } else {
                belowLimit = false;
            }

            shouldShow = belowLimit;
            if (belowLimit) {
                SharedPreferences counterPrefs = MyApp.getAppContext().
                        getSharedPreferences("fenneno_guide", Context.MODE_PRIVATE);

                SharedPreferences.Editor editor = counterPrefs.edit();
                int value = count + 1;
                editor.putInt("KEY_TIME_WARP_SCAN_AD", value).apply();
            }
            result = shouldShow;
        }

        return result;
    }

    public interface GuideListener {
        void onGuideDismissed(String guideKey);
    }
}
