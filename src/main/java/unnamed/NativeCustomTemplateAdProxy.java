/*
 * Binder proxy for a remote native custom template ad interface named by the descriptor given to
 * the base class. Each method fills a parcel from obtainParcel(), sends it through transact()
 * under a fixed code and reads the reply. The template id is read as a string, and the object
 * wrapper is read back by RectMath.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class NativeCustomTemplateAdProxy extends BinderProxyBase implements CustomTemplateAd {
    public NativeCustomTemplateAdProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
    }

    @Override
    public final String getTemplateId() {
        Parcel parcel = transact(4, obtainParcel());
        String readString = parcel.readString();
        parcel.recycle();
        return readString;
    }

    @Override
    public final boolean performAction(ObjectWrapperHandle wrapper) {
        Parcel obtainParcel = obtainParcel();
        ParcelUtils.writeBinder(obtainParcel, wrapper);
        obtainParcel = transact(10, obtainParcel);
        // Any nonzero int in the reply counts as true.
        boolean result = obtainParcel.readInt() != 0;
        obtainParcel.recycle();
        return result;
    }

    @Override
    public final ObjectWrapperHandle getObjectWrapper() {
        return RectMath.readObjectWrapper(transact(9, obtainParcel()));
    }
}
