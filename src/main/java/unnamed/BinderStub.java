/*
 * Wraps Binder so that one object is both the binder and its interface. onTransact lets the base
 * class answer system codes, checks the interface token on app codes, and passes every call left
 * over to dispatchTransaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderStub extends Binder implements IInterface {
	public BinderStub(String descriptor) {
		this.attachInterface(this, descriptor);
	}

	public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
		throw null;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		if (code > 0xffffff) {
			// Codes above LAST_CALL_TRANSACTION are system transactions
			if (super.onTransact(code, data, reply, flags)) return true;
		} else {
			// Throws if the token the caller wrote first differs from this object's descriptor.
			data.enforceInterface(this.getInterfaceDescriptor());
		}
		return this.dispatchTransaction(code, data, reply, flags);
	}
}
