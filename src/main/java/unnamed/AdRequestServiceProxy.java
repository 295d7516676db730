/*
 * Binder proxy that turns each ad request call into a parcel transaction. Each method gets a
 * request parcel from the base class and writes its argument, either a parcelable request or a
 * plain string. It then writes the callback as a strong interface and transacts with the method's
 * own code: 5 for signals, 4 for ads, 6 for cache and 7 for the string form.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdRequestServiceProxy extends BinderProxyBase implements AdRequestService {
    public AdRequestServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.request.IAdRequestService");
    }

    @Override
    public final void requestSignals(AdRequestParcelable adRequestParcelable, AdResponseCallback adResponseCallback) {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, adRequestParcelable);
        ParcelHelper.writeStrongInterface(parcel, adResponseCallback);
        // The parcel holds the request first and the callback second, and the receiving side must
        // read them in that order, so the writes cannot be swapped.
        transactAndReadException(5, parcel);
    }

    @Override
    public final void requestAd(AdRequestParcelable adRequestParcelable, AdResponseCallback adResponseCallback) {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, adRequestParcelable);
        ParcelHelper.writeStrongInterface(parcel, adResponseCallback);
        transactAndReadException(4, parcel);
    }

    @Override
    public final void requestCache(AdRequestParcelable adRequestParcelable, AdResponseCallback adResponseCallback) {
        Parcel parcel = obtainRequestParcel();
        ParcelHelper.writeParcelable(parcel, adRequestParcelable);
        ParcelHelper.writeStrongInterface(parcel, adResponseCallback);
        transactAndReadException(6, parcel);
    }

    @Override
    public final void requestWithString(String str, AdResponseCallback adResponseCallback) {
        Parcel parcel = obtainRequestParcel();
        // Only this method sends the request as a raw string rather than a parcelable, so the
        // receiver reads a string before the callback for code 7.
        parcel.writeString(str);
        ParcelHelper.writeStrongInterface(parcel, adResponseCallback);
        transactAndReadException(7, parcel);
    }
}
