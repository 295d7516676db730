package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

public final class CountryDetector implements ConfigProvider, ListenerEvent, Parcelable2 {
    public static final int[] themeAttrs = {android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.ms, R.attr.mt, R.attr.mu, R.attr.mv,
            R.attr.mw, R.attr.r9, R.attr.a0b, R.attr.a2j, R.attr.a2u};

    public static final CountryDetector instanceV  = new CountryDetector();
    public static final SelectorCallback instanceW  = new SelectorCallback(0);
    public static final CountryDetector instanceX  = new CountryDetector();
    public static final SelectorListener instanceY  = new SelectorListener(0);
    public static final SignalsHolder instanceZ  = new SignalsHolder();
    public static final CountryDetector instanceA  = new CountryDetector();
    public static final SignalsFactory instanceB  = new SignalsFactory();

    /**
     * returns an upper-case country code from the first non-empty source: saved "country"
     * preference, SIM country, default locale; empty string when all are empty
     */
    public static final String detectCountryCode(Context context) {
        ek6.j(context, "context");
        String result = "";
        // a non-empty saved preference skips telephony and locale detection entirely
        String country = PrefUtils.getString("country", "");
        if (!TextUtils.isEmpty(country)) {
            ek6.i(country, "{\n            value\n        }");
        } else {
            country = "";
        }

        if (TextUtils.isEmpty(country)) {
            // any exception from the telephony lookup is printed and treated as no SIM country, so
            // the locale fallback still runs
            try {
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
                        ek6.i(country, "country");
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
                // covers devices with no TelephonyManager or no SIM country
                country = Locale.getDefault().getCountry();
                if (!TextUtils.isEmpty(country)) {
                    ek6.i(country, "country");
                } else {
                    country = "";
                }
            }
        }

        if (!TextUtils.isEmpty(country)) {
            // Locale.ROOT keeps the upper-casing independent of the device language, e.g. "tr"
            // stays "TR" rather than getting a dotted İ
            result = country.toUpperCase(Locale.ROOT);
            ek6.i(result, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        }

        return result;
    }


    /**
     * creates the service client and returns a future that both the connected and the failed
     * callback share
     */
    public static final Future startSignalCollection(Context context, SignalRequest request) {
        final ServiceHolder holder = new ServiceHolder(context);
        final SignalFuture future = new SignalFuture(holder);
        final ConnectedCallback onConnected = new ConnectedCallback(holder, request, future);
        final FailedCallback onFailed = new FailedCallback(holder, future);
        // serviceClient is assigned and started under holder.lock, so code that locks the same
        // holder sees it set
        synchronized (holder.lock) {
            holder.serviceClient = new SignalServiceClient(context, AdsGlobals.instance.clientSupport.current(), onConnected, onFailed);
            holder.serviceClient.start();
            return future;
        }
    }

    @Override
    public Object provide() {
        AdsLogger logger = AdsConstants.defaultLogger;
        // narrowing cast: the long value keeps only its low 32 bits
        return (int) AdsModule.instance.current().getLongValue();
    }

    @Override
    public Object transform(Object obj) throws JSONException {
        JSONObject json = (JSONObject) obj;
        SignalLog.verbose("Ad request signals:");
        // toString(2) pretty-prints with two-space indentation; the object is returned unchanged
        SignalLog.verbose(json.toString(2));
        return json;
    }

    @Override
    public void deliverTo(Object obj) {
        ((SimpleEventListener) obj).onEvent();
     }
}
