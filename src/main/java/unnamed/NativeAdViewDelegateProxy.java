/*
 * Client-side binder proxy for a native ad view delegate. Each method gets a parcel from
 * obtainParcel, writes its arguments and sends them under a fixed transaction code. The codes are
 * 1 dispatchAppEvent, 2 getAsset, 3 setMediaView, 5 recordImpression, 6 setAdChoicesView, 7
 * setOverlayView, 8 setNativeAdListener and 9 setVideoView. Only getAsset reads a reply, which it
 * turns into an ObjectWrapper.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeAdViewDelegateProxy extends BinderProxyBase implements NativeAdViewDelegate {
    /**
     * The descriptor given here names the remote interface that all these transactions target.
     */
    public NativeAdViewDelegateProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeAdViewDelegate");
    }

    @Override
    public final void setNativeAdListener(NativeAdListener nativeAdListener) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, nativeAdListener);
        transact(8, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void recordImpression(ObjectWrapper impressionObject, int i) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, impressionObject);
        // The wrapper is written before the int; the receiver reads values in write order, so this
        // order is part of the call's format.
        obtainAndWriteInterfaceToken.writeInt(i);
        transact(5, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void dispatchAppEvent(String str, ObjectWrapper iObjectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        // For code 1 the string comes before the wrapper; reordering them would shift what the
        // receiver reads.
        obtainAndWriteInterfaceToken.writeString(str);
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, iObjectWrapper);
        transact(1, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setOverlayView(ObjectWrapper iObjectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, iObjectWrapper);
        transact(7, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setMediaView(ObjectWrapper iObjectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, iObjectWrapper);
        transact(3, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setVideoView(ObjectWrapper iObjectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, iObjectWrapper);
        transact(9, obtainAndWriteInterfaceToken);
    }

    @Override
    public final void setAdChoicesView(ObjectWrapper iObjectWrapper) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        ParcelUtils.writeParcelable(obtainAndWriteInterfaceToken, iObjectWrapper);
        transact(6, obtainAndWriteInterfaceToken);
    }

    @Override
    public final ObjectWrapper getAsset(String str) {
        Parcel obtainAndWriteInterfaceToken = obtainParcel();
        obtainAndWriteInterfaceToken.writeString(str);
        // transactForResult returns the reply parcel, and RectMath.toObjectWrapper turns it into
        // the asset wrapper.
        return RectMath.toObjectWrapper(transactForResult(2, obtainAndWriteInterfaceToken));
    }
}
