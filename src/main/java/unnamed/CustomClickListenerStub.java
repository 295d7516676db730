/*
 * Receives incoming binder calls and passes custom clicks on to a registered click listener.
 * dispatchTransaction decodes transaction code 1 into an ad object and a string. It then hands
 * both to the listener held by the CustomTemplateAdImpl holder.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/** Binder stub that receives custom click calls for a native custom template ad. */

public abstract class CustomClickListenerStub extends BinderStubBase implements IOnCustomClickListener {
    public CustomClickListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomClickListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
        // Only code 1 is handled; for any other code the method reads nothing and returns false.
        if (code == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            NativeCustomTemplateAd asInterface;
            if (readStrongBinder == null) {
                asInterface = null;
            } else {
                // A binder from the same process yields its local object, and a remote binder is
                // wrapped in a proxy; a null binder gives a null ad.
                IInterface queryLocalInterface = readStrongBinder.queryLocalInterface(
                        "com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                if (queryLocalInterface instanceof NativeCustomTemplateAd) {
                    asInterface = (NativeCustomTemplateAd) queryLocalInterface;
                } else {
                    asInterface = new NativeCustomTemplateAdProxy(readStrongBinder);
                }
            }
            String string = parcel.readString();
            ParcelUtils.enforceInterface(parcel);
            // Assumes this stub is a CustomTemplateAdImpl; any other subclass fails here with
            // ClassCastException.
            CustomTemplateAdHolder customTemplateAdHolder = ((CustomTemplateAdImpl) this).holder;
            CustomTemplateAdListeners.CustomClickListener handle = customTemplateAdHolder.listener;
            // Without a listener the click is dropped, but the reply still reports no exception
            // and the method returns true.
            if (handle != null) {
                handle.onCustomClick(CustomTemplateAdHolder.resolveAd(customTemplateAdHolder, asInterface), string);
            }
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
