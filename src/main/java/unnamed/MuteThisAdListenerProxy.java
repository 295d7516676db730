/*
 * Binder proxy for the mute-this-ad listener; onAdMuted sends transaction 1 with a fresh parcel.
 */
package unnamed;

import android.os.IBinder;

public final class MuteThisAdListenerProxy extends BinderProxyBase implements MuteThisAdListener {
    public MuteThisAdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IMuteThisAdListener");
    }

    @Override
    public final void onAdMuted() {
        transact(1, newParcel());
    }
}
