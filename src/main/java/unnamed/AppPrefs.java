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

    /** An ad setting: the value in "my_ad_config", else the one in "ad_config", else defaultValue. */
    public static int getAdConfigInt(Context context, String key, int defaultValue) {
        return getRemoteInt(context, "my_ad_config", key, getRemoteInt(context, "ad_config", key, defaultValue));
    }

    /** An ad setting: the value in "my_ad_config", else the one in "ad_config", else defaultValue. */
    public static boolean getAdConfigBoolean(Context context, String key, boolean defaultValue) {
        return getRemoteBoolean(context, "my_ad_config", key, getRemoteBoolean(context, "ad_config", key, defaultValue));
    }

    /** A boolean from a remote config entry that holds a JSON object; as getRemoteInt. */
    public static boolean getRemoteBoolean(Context context, String configName, String key, boolean defaultValue) {
        String json = RemoteConfig.getString(context, configName, null);
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            return new JSONObject(json).optBoolean(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /** A string from a remote config entry that holds a JSON object; as getRemoteInt. */
    public static String getRemoteString(Context context, String configName, String key, String defaultValue) {
        String json = RemoteConfig.getString(context, configName, null);
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.getString(key) : defaultValue;
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * The ad order settings: the whole "ad_config" entry (a JSON object whose order keys, e.g.
     * "order_banner", hold JSON arrays); "" when there is none.
     */
    public static String getAdOrderConfig(Context context, String defaultValue) {
        String json = RemoteConfig.getString(context, "ad_config", defaultValue);
        return json == null ? "" : json;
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
