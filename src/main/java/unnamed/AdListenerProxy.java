/*
 * Forwards ad lifecycle callbacks across a Binder boundary. Each method packs its arguments into a
 * parcel from obtainParcel and sends it one-way with a fixed transaction code, so the caller never
 * waits for the remote listener. The codes and the argument order must match what the remote
 * interface expects, because renumbering any one of them routes the event to a different callback.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class AdListenerProxy extends BinderProxyBase implements Releasable {
    public AdListenerProxy(IBinder binder) {
        // The descriptor string is the interface token that the remote side checks incoming
        // transactions against.
        super(binder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override
    public final void onAdFailedToLoad(int errno) {
        Parcel parcel = obtainParcel();
        parcel.writeInt(errno);
        transactOneway(2, parcel);
    }

    @Override
    public final void onAdClosed() {
        Parcel parcel = obtainParcel();
        transactOneway(6, parcel);
    }

    @Override
    public final void onAdLeftApplication() {
        Parcel parcel = obtainParcel();
        transactOneway(3, parcel);
    }

    @Override
    public final void onAdLoaded() {
        Parcel parcel = obtainParcel();
        transactOneway(1, parcel);
    }

    @Override
    public final void onAdOpened() {
        Parcel parcel = obtainParcel();
        transactOneway(4, parcel);
    }

    @Override
    public final void onAdClicked() {
        Parcel parcel = obtainParcel();
        transactOneway(7, parcel);
    }

    @Override
    public final void onAdImpression() {
        Parcel parcel = obtainParcel();
        transactOneway(5, parcel);
    }

    @Override
    public final void onAppEvent(AppEventParcel appEvent) {
        Parcel parcel = obtainParcel();
        ParcelUtils.writeTo(parcel, appEvent);
        transactOneway(8, parcel);
    }
}
