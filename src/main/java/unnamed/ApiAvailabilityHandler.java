/*
 * A Handler that reacts only to message 1 by asking the availability object for a status and, for
 * a few status values, having it post a notification. It runs on the looper of the constructing
 * thread, or on the main looper when that thread has none. Any other message code is logged as a
 * warning and dropped.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint(value={"HandlerLeak"})
public final class ApiAvailabilityHandler
        extends ym2 {
    public final yi0 availability;
    public final Context context;

    public ApiAvailabilityHandler(final yi0 availability, final Context context) {
        // Looper.myLooper() is null on a thread that never prepared a looper, so the main looper
        // is used and super never receives null.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // The application context is stored so the handler holds no reference to a shorter-lived
        // context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(final Message message) {
        final int what = message.what;
        if (what != 1) {
            final StringBuilder sb = new StringBuilder(50);
            sb.append("Don't know how to handle this message: ");
            sb.append(what);
            Log.w("GoogleApiAvailability", sb.toString());
            return;
        }
        final int status = this.availability.d(this.context);
        this.availability.getClass();
        final AtomicBoolean atomicBoolean = fj0.a;
        // Only these four status values go on to a notification; every other value, including 0,
        // ends the handling here.
        final boolean resolvable = status == 1 || status == 2 || status == 3 || status == 9;
        if (resolvable) {
            final yi0 availability = this.availability;
            final Context context = this.context;
            final Intent intent = availability.b(context, status, "n");
            PendingIntent pendingIntent;
            if (intent == null) {
                pendingIntent = null;
            }
            else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, 201326592);
            }
            // When b returned no intent, h still runs, with a null PendingIntent.
            availability.h(context, status, (String)null, pendingIntent);
        }
    }
}
