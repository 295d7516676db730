package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.ads.consent.ConsentStatus;

import org.json.JSONObject;

/**
 * App settings read by the home screen: values from the remote config and the ad consent state.
 */
public class AppPrefs {

    /**
     * An int from a remote config entry that holds a JSON object, e.g. getRemoteInt(context,
     * "ad_config", "AD_splashTimeout", 10000). defaultValue when the entry or the key is missing.
     */
    public static int getRemoteInt(Context context, String configName, String key, int defaultValue) {
        String json = RemoteConfig.getString(context, configName, null);
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            return new JSONObject(json).optInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /** How often the home screen's consent dialog was shown. */
    public static int getConsentShowCount(Context context) {
        return PrefHelper.getPrefs(context).getInt("consent_show_count", 0);
    }

    /** The stored ad consent (kept by PrefHelper as an ordinal); UNKNOWN when none is stored. */
    public static ConsentStatus getConsentStatus(Context context) {
        int status = PrefHelper.getConsentStatus(context);
        if (status < 0 || status >= ConsentStatus.values().length) {
            return ConsentStatus.UNKNOWN;
        }
        return ConsentStatus.values()[status];
    }

    public static void setConsentStatus(Context context, ConsentStatus status) {
        PrefHelper.setConsentStatus(context, status.ordinal());
    }
}
