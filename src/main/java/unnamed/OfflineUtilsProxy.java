/*
 * Client-side binder proxy for the offline utilities interface. Each method fills a parcel from
 * obtainParcel and sends it through transactVoid with its own transaction code (1 to open an
 * intent, 2 to report an event, 3 to stop). The remote side reads arguments in write order, so the
 * write sequence must not change.
 */
package unnamed;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;

public final class OfflineUtilsProxy extends BinderProxyBase implements OfflineUtils {
    public OfflineUtilsProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.offline.IOfflineUtils");
    }

    @Override // unnamed.OfflineUtils
    public final void reportAdEvent(ObjectWrapper objectWrapper, String str, String str2) {
        Parcel parcel = obtainParcel();
        // The wrapper goes first as a strong binder interface, then both strings in argument
        // order.
        ParcelUtils.writeStrongInterface(parcel, objectWrapper);
        parcel.writeString(str);
        parcel.writeString(str2);
        transactVoid(2, parcel);
    }

    @Override // unnamed.OfflineUtils
    public final void stop() {
        transactVoid(3, obtainParcel());
    }

    @Override // unnamed.OfflineUtils
    public final void openIntent(Intent intent) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeParcelable(parcel, intent);
        transactVoid(1, parcel);
    }
}
