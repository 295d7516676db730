/*
 * Starts collecting ad request signals and supplies small callbacks used around that: a provider
 * of a config value, a step that logs JSON and a step that delivers an event.
 * startSignalCollection links a service holder, a future and the connected and failed callbacks,
 * then starts the client and returns the future without waiting. The static fields are shared
 * instances that are created when the class loads.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

// The library part that the shrinker merged into CountryDetector (ads signals, a styleable array);
// out of the build.
public final class CountryDetectorLib implements ConfigProvider, ListenerEvent, Parcelable2 {
    public static final int[] themeAttrs = {android.R.attr.orientation,
            android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.ms, R.attr.mt, R.attr.mu, R.attr.mv,
            R.attr.mw, R.attr.r9, R.attr.a0b, R.attr.a2j, R.attr.a2u};

    public static final CountryDetectorLib instanceV  = new CountryDetectorLib();
    public static final SelectorCallback instanceW  = new SelectorCallback(0);
    public static final CountryDetectorLib instanceX  = new CountryDetectorLib();
    public static final SelectorListener instanceY  = new SelectorListener(0);
    public static final SignalsHolder instanceZ  = new SignalsHolder();
    public static final CountryDetectorLib instanceA  = new CountryDetectorLib();
    public static final SignalsFactory instanceB  = new SignalsFactory();

    /**
     * Both callbacks get the holder and the future, so the result reaches the caller through the
     * future and not through this return; the client is assigned and started under holder.lock.
     */
    public static final Future startSignalCollection(Context context, SignalRequest request) {
        final ServiceHolder holder = new ServiceHolder(context);
        final SignalFuture future = new SignalFuture(holder);
        final ConnectedCallback onConnected = new ConnectedCallback(holder, request, future);
        final FailedCallback onFailed = new FailedCallback(holder, future);
        synchronized (holder.lock) {
            holder.serviceClient = new SignalServiceClient(context, AdsGlobals.instance.clientSupport.current(), onConnected, onFailed);
            holder.serviceClient.start();
            return future;
        }
    }

    /**
     * Narrows the current long value to int by a cast, so values outside the int range wrap around
     * rather than being clamped.
     */
    @Override
    public Object provide() {
        AdsLogger logger = AdsConstants.defaultLogger;
        return (int) AdsModule.instance.current().getLongValue();
    }

    /**
     * Logs the signals indented by two spaces and returns the same object unchanged; toString(2)
     * can throw the declared JSONException.
     */
    @Override
    public Object transform(Object obj) throws JSONException {
        JSONObject json = (JSONObject) obj;
        SignalLog.verbose("Ad request signals:");
        SignalLog.verbose(json.toString(2));
        return json;
    }

    /**
     * The argument must be a SimpleEventListener, or the cast throws ClassCastException.
     */
    @Override
    public void deliverTo(Object obj) {
        ((SimpleEventListener) obj).onEvent();
     }
}
