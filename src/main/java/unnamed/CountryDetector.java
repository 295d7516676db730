/*
 * Works out an upper-case country code by trying, in turn, the stored country preference, the SIM
 * card's country and the default locale's country; the first non-empty value wins. An empty string
 * comes back when all three are empty.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class CountryDetector {

    public static final String detectCountryCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String result = "";
        String country = PhotoPrefs.getPreferences(context).getString("country", "");
        if (!TextUtils.isEmpty(country)) {
            // The Kotlin null checks run only on non-empty values, which TextUtils.isEmpty
            // guarantees are non-null, so they never throw here.
            Intrinsics.checkNotNullExpressionValue(country, "{\n            value\n        }");
        } else {
            country = "";
        }

        if (TextUtils.isEmpty(country)) {
            try {
                // A missing service, or one that is not a TelephonyManager, counts as having no
                // SIM country.
                Object service = context.getSystemService("phone");
                TelephonyManager manager;
                if (service instanceof TelephonyManager) {
                    manager = (TelephonyManager) service;
                } else {
                    manager = null;
                }

                if (manager != null) {
                    country = manager.getSimCountryIso();
                    if (!TextUtils.isEmpty(country)) {
                        Intrinsics.checkNotNullExpressionValue(country, "country");
                    } else {
                        country = "";
                    }
                } else {
                    country = "";
                }
            } catch (Exception e) {
                e.printStackTrace();
                country = "";
            }

            if (TextUtils.isEmpty(country)) {
                country = Locale.getDefault().getCountry();
                if (!TextUtils.isEmpty(country)) {
                    Intrinsics.checkNotNullExpressionValue(country, "country");
                } else {
                    country = "";
                }
            }
        }

        if (!TextUtils.isEmpty(country)) {
            // Locale.ROOT makes the casing independent of the device language; for example, a SIM
            // value of gb gives GB.
            result = country.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(result, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        }

        return result;
    }
}
