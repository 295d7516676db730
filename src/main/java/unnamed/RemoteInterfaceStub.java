/*
 * Binder base that registers itself under the given interface descriptor. Incoming transactions
 * are routed to dispatchTransaction, which subclasses override and which returns false by default.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class  RemoteInterfaceStub extends Binder implements IInterface {

    public RemoteInterfaceStub(String descriptor) {
        this.attachInterface(this, descriptor);
    }

    public boolean dispatchTransaction(int code, Parcel in, Parcel out, int flags) {
        return false;
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException{
        // 16777215 is IBinder.LAST_CALL_TRANSACTION. Codes above it are system transactions, which
        // Binder handles first and which reach dispatchTransaction only when Binder declines them.
        // Codes up to it must carry this descriptor, or enforceInterface throws SecurityException.
        if (code > 16777215) {
            if (super.onTransact(code, in, out, flags)) {
                return true;
            }
        } else {
            in.enforceInterface(this.getInterfaceDescriptor());
        }

        return dispatchTransaction(code, in, out, flags);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

}
