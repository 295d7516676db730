/*
 * Client-side binder proxy for a signal callback. Each method writes its arguments into a Parcel
 * from the base class and sends it to the remote object as a transaction under a fixed code.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public final class SignalCallbackProxy extends BinderProxyBase implements SignalCallback {

    public SignalCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.signals.ISignalCallback");
    }

    @Override
    public final void deliverSignals(String str, String str2, Bundle bundle) {
        // Arguments are written in the order the receiving side reads them, and transaction code 3
        // identifies this call.
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        parcel.writeString(str2);
        ParcelUtils.writeParcelable(parcel, bundle);
        sendTransaction(3, parcel);
    }

    @Override
    public final void deliverError(String str) {
        Parcel parcel = obtainParcel();
        parcel.writeString(str);
        // Transaction code 2 identifies the error call, which carries only the message.
        sendTransaction(2, parcel);
    }
}
