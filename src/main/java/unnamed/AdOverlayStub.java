/*
 * Receives binder transactions for an overlay interface and turns each transaction code into a
 * call on the abstract callback methods that a subclass implements. Arguments are read from the
 * data parcel, which is checked after reading, and the reply gets either a result or just a
 * no-exception marker. The static asInterface turns an IBinder into a callback, using a
 * same-process implementation when one exists and a proxy otherwise.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public abstract class AdOverlayStub extends BinderStub implements AdOverlayCallback {

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes 1 to 14 are handled. Codes that only trigger a lifecycle call break out to the
        // shared reply at the end, while 6 and 11 write their own reply and return early.
        switch (code) {
            case 1:
                Bundle bundle = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkFullyRead(data);
                create(bundle);
                break;
            case 2:
                onPause();
                break;

            case 3:
                onDestroy();
                break;

            case 4:
                onStop();
                break;

            case 5:
                onStart();
                break;

            case 6:
                Bundle bundle2 = (Bundle) ParcelUtils.readParcelable(data, Bundle.CREATOR);
                ParcelUtils.checkFullyRead(data);
                // The bundle read from the caller is passed to getState, and that same object is
                // then written back to the reply, so the implementation fills it in place.
                getState(bundle2);
                reply.writeNoException();
                ParcelUtils.writeParcelable(reply, bundle2);
                return true;

            case 7:
                onBackPressed();
                break;

            case 8:
                onRestart();
                break;

            case 9:
                onStartAgain();
                break;

            case 10:
                onResume();
                break;

            case 11:
                boolean shouldClose = isShowing();
                reply.writeNoException();
                ClassLoader classLoader = ParcelUtils.classLoader;
                // The boolean is sent as an int: 1 for true, 0 for false.
                reply.writeInt(shouldClose ? 1 : 0);
                return true;

            case 12:
                // Arguments are read in the order requestCode, resultCode, Intent, so the sender
                // must write them in that same order.
                int requestCode = data.readInt();
                int resultCode = data.readInt();
                Intent intent = (Intent) ParcelUtils.readParcelable(data, Intent.CREATOR);
                ParcelUtils.checkFullyRead(data);
                onActivityResult(requestCode, resultCode, intent);
                break;

            case 13:
                // The received binder is wrapped as an ObjectWrapper before it reaches
                // setWrappedView.
                ObjectWrapper objectWrapper = ObjectWrapper.Stub.asInterface(data.readStrongBinder());
                ParcelUtils.checkFullyRead(data);
                setWrappedView(objectWrapper);
                break;

            case 14:
                onUserLeave();
                break;

            default:
                // An unknown code returns false with no reply written, which marks the transaction
                // as unhandled.
                return false;
        }

        // Reached only by cases that break; it tells the caller the call completed without an
        // exception.
        reply.writeNoException();
        return true;
    }

    public AdOverlayStub() {
        // This descriptor must match the one asInterface queries, or local lookups will not find
        // this stub.
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    public static AdOverlayCallback asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        // When the binder lives in this process, queryLocalInterface returns the local object,
        // which is used directly; otherwise calls go through an AdOverlayProxy.
        if (localInterface instanceof AdOverlayCallback) {
            return (AdOverlayCallback) localInterface;
        }
        return new AdOverlayProxy(iBinder);
    }
}
