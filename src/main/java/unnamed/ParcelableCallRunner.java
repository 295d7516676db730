/*
 * Sends the stored yt3 call over a binder transaction and hands back a future for the reply. d
 * writes the call and a ju3 callback, which wraps a new w84, into a parcel obtained from the
 * binder. It then sends the parcel with transaction code 2 and returns that same w84.
 */
package unnamed;

import android.os.Parcel;
import android.os.RemoteException;

public final class ParcelableCallRunner implements r96 {
    public final yt3 call;

    public ParcelableCallRunner(yt3 call) {
        this.call = call;
    }

    @Override // unnamed.r96
    public final ma6 d(Object obj) throws RemoteException {
        b63 binder = (iu3) obj;
        w84 future = new w84();
        yt3 call = this.call;
        ju3 callback = new ju3(future);
        Parcel parcel = binder.G();
        d63.c(parcel, call);
        d63.e(parcel, callback);
        // The call is written before the callback, so the receiving side must read them in that
        // order.
        binder.O1(2, parcel);
        return future;
    }
}
