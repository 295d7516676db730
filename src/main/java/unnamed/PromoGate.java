package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Decides when the result page may interrupt the user with the Pro offer or the rating prompt.
 * Both are keyed on the number of saved pictures (PhotoPrefs "SavedCount"); a shown prompt is
 * remembered with the count it was shown at.
 */
public final class PromoGate {
    public static final String KEY_LAST_PRO_COUNT = "LastProPromptSavedCount";
    public static final String KEY_LAST_RATE_COUNT = "LastRatePromptSavedCount";
    /** Saves between two Pro offers. */
    public static final int PRO_INTERVAL = 5;
    /** Saves between two rating prompts. */
    public static final int RATE_INTERVAL = 3;

    private PromoGate() {
    }

    /** The Pro offer: never for Pro users; otherwise forced, or every PRO_INTERVAL saves from the third. */
    public static boolean shouldShowPro(Context context, boolean force) {
        if (context == null || AdStatus.isPro(context)) {
            return false;
        }
        SharedPreferences prefs = PhotoPrefs.get(context);
        int saved = PhotoPrefs.getSavedCount(context);
        if (!force && (saved < 3 || saved - prefs.getInt(KEY_LAST_PRO_COUNT, 0) < PRO_INTERVAL)) {
            return false;
        }
        prefs.edit().putInt(KEY_LAST_PRO_COUNT, saved).apply();
        return true;
    }

    /** The rating prompt: never once rated; otherwise forced, or every RATE_INTERVAL saves from the second. */
    public static boolean shouldShowRating(Context context, boolean force) {
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = PhotoPrefs.get(context);
        if (prefs.getBoolean("isRated", false)) {
            return false;
        }
        int saved = PhotoPrefs.getSavedCount(context);
        int last = prefs.getInt(KEY_LAST_RATE_COUNT, 0);
        if (!force && (saved < 2 || (last > 0 && saved - last < RATE_INTERVAL))) {
            return false;
        }
        prefs.edit().putInt(KEY_LAST_RATE_COUNT, saved).apply();
        return true;
    }
}
