/*
 * Binder stub for Room's multi-instance invalidation service. It registers itself under the
 * interface descriptor and decodes incoming transactions into calls on its
 * MultiInstanceInvalidationService$b subclass, so it only works when extended by that class.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.room.MultiInstanceInvalidationService$b;

public abstract class InvalidationServiceStub extends Binder implements IInterface {
    public InvalidationServiceStub() {
        attachInterface(this, "androidx.room.IMultiInstanceInvalidationService");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int which, Parcel data, Parcel reply, int flags) throws RemoteException {
        int i;
        // Code 1 falls through to the end, where it reads a callback binder and a string, calls X
        // and writes X's int result.
        if (which != 1) {
            if (which == 2) {
                // enforceInterface rejects parcels written for another descriptor before any
                // argument is read.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService$b) this).o0(
                        InvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
            } else if (which == 3) {
                // Code 3 passes an int and a string array to G and writes nothing to reply, not
                // even the no-exception header.
                data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
                ((MultiInstanceInvalidationService$b) this).G(data.readInt(), data.createStringArray());
            } else if (which != 1598968902) {
                return super.onTransact(which, data, reply, flags);
            } else {
                reply.writeString("androidx.room.IMultiInstanceInvalidationService");
            }
            return true;
        }
        data.enforceInterface("androidx.room.IMultiInstanceInvalidationService");
        i = ((MultiInstanceInvalidationService$b) this).X(
                InvalidationCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
        reply.writeNoException();
        reply.writeInt(i);
        return true;
    }
}
