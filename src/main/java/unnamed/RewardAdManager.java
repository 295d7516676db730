package unnamed;

import android.app.Activity;

/**
 * Holds the rewarded-video state shared with the unlock popup. The ad SDK is not part of this
 * build, so no video is ever ready and the callers take their no-ad path.
 */
public final class RewardAdManager {
    public static final RewardAdManager INSTANCE = new RewardAdManager();
    /** 2 means the shown video granted the item; 1 is the idle value the popup resets to. */
    public static int state = 1;
    public static RewardListener listener;
    public static String source = "";
    public static AdLoader loader;
    public static long loadStartTime;

    public interface RewardListener {
        void onAdReady();

        void onRewarded(boolean completed);
    }

    private RewardAdManager() {
    }

    /** Shows a loaded video; returns false when none is ready. */
    public boolean showIfReady(Activity activity) {
        return false;
    }
}
