/*
 * Receives a cross-process call reporting that a custom template ad has loaded and passes the ad
 * to the app-side listener. dispatchTransaction reads the ad's binder from the request parcel,
 * turns it into a local object or a proxy, and hands it through the owning AdLoaderWrapper. The
 * descriptor given to the base constructor names the interface this binder answers for.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class CustomTemplateAdLoadedListenerStub extends BinderProxyBase implements CustomTemplateAdLoadedListener {
    public CustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Transaction code 1 is the only one handled; any other code returns false so the caller
        // can treat it as unknown.
        if (i == 1) {
            IBinder readStrongBinder = parcel.readStrongBinder();
            CustomTemplateAdBinder ad;
            // A null binder becomes a null ad, which is still passed on.
            if (readStrongBinder == null) {
                ad = null;
            } else {
                IInterface localInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                // When the binder lives in this process, queryLocalInterface returns the object
                // itself and it is used directly; otherwise a proxy forwards calls to the other
                // process.
                ad = localInterface instanceof CustomTemplateAdBinder ? (CustomTemplateAdBinder) localInterface : new NativeCustomTemplateAdProxy(readStrongBinder);
            }
            ParcelUtils.checkFullyRead(parcel);
            // This works only in a subclass that is an AdLoaderHolder, since the cast throws
            // otherwise.
            AdLoaderWrapper wrapper = ((AdLoaderHolder) this).wrapper;
            wrapper.listener.onCustomTemplateAdLoaded(AdLoaderWrapper.getOrCreateAd(wrapper, ad));
            parcel2.writeNoException();
            return true;
        }
        return false;
    }
}
