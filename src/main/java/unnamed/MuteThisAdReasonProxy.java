/*
 * Binder client for an ad mute reason. Each getter sends an empty request with its own transaction
 * code, blocks for the reply, reads one string from it and then recycles the reply parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class MuteThisAdReasonProxy extends BinderProxyBase implements MuteReason {
    public MuteThisAdReasonProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IMuteThisAdReason");
    }

    @Override
    public final String getTitle() {
        Parcel parcel = obtainParcel();
        parcel = transactForResult(1, parcel);
        String title = parcel.readString();
        parcel.recycle();
        return title;
    }

    @Override
    public final String getDescription() {
        Parcel parcel = obtainParcel();
        parcel = transactForResult(2, parcel);
        String description = parcel.readString();
        parcel.recycle();
        return description;
    }
}
