package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Where the privacy policy page is: region 0 (the European Economic Area and the UK, which get
 * their own policy) or 1 (elsewhere), and the policy URL of a remote config key.
 */
public class PolicyConfig {
    private static final List<String> EEA_COUNTRIES = Arrays.asList("AT", "BE", "BG", "HR", "CY",
            "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL",
            "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO", "GB");

    /** 0 when the SIM country (or else the locale's) is in the EEA or the UK, otherwise 1. */
    public static int getRegion(Context context) {
        String country = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            country = manager.getSimCountryIso();
        }
        if (TextUtils.isEmpty(country)) {
            country = Locale.getDefault().getCountry();
        }
        return EEA_COUNTRIES.contains(country.toUpperCase(Locale.ROOT)) ? 0 : 1;
    }

    /** The remote config value of key, or defaultUrl when there is none. */
    public static String getString(Context context, String key, String defaultUrl) {
        String url = RemoteConfig.getString(context, key, defaultUrl);
        return TextUtils.isEmpty(url) ? defaultUrl : url;
    }
}
