/*
 * Binder proxy for an event handler. logEvent writes two strings, a bundle and a timestamp, then
 * sends transaction 1 without reading a reply. getVersion sends transaction 2 and reads one int
 * from the reply.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class EventHandlerProxy extends BinderProxyBase implements EventHandlerInterface {
    public EventHandlerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.api.internal.IEventHandlerProxy");
    }

    @Override
    public final void logEvent(String eventName, String name, Bundle params, long timestamp) {
        Parcel p = obtainParcel();
        p.writeString(eventName);
        p.writeString(name);
        ParcelUtils.writeBundle(p, params);
        p.writeLong(timestamp);
        send(1, p);
    }

    @Override
    public final int getVersion() {
        Parcel p = transact(2, obtainParcel());
        int result = p.readInt();
        p.recycle();
        return result;
    }
}
