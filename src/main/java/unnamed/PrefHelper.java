package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the launch bookkeeping: version code, update check times and answers, the update
 * prompt's counters, and whether the ad consent status was asked for.
 */
public class PrefHelper {
    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("launch_prefs", Context.MODE_PRIVATE);
    }

    /**
     * The consent status last reported by the consent library (ConsentStatus ordinal), or -1 when
     * it was never asked for.
     */
    public static int getConsentStatus(Context context) {
        return getPrefs(context).getInt("consent_status", -1);
    }

    public static void setConsentStatus(Context context, int status) {
        getPrefs(context).edit().putInt("consent_status", status).apply();
    }

    public static void setUpdateLaterCount(Context context, int count) {
        getPrefs(context).edit().putInt("update_later_count", count).apply();
    }
}
