/*
 * Declares the remote calls of a binder purchase service; each one can throw RemoteException when
 * the remote call fails.
 */
package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

public interface IPurchaseService extends IInterface {
    boolean connectToService(final PurchaseRequest request, final RemoteObjectHandle handle) throws RemoteException;

    PurchaseQueryResult queryInAppBilling(final ContextParcelable parcel) throws RemoteException;

    boolean isReady() throws RemoteException;
}
