/*
 * Client-side proxy that sends calls to a remote certificates service through a binder. Each
 * method builds a request parcel, writes its arguments in order, runs one numbered transaction,
 * reads the reply and recycles the reply parcel. The transaction numbers and argument order must
 * match what the remote side expects, or the reply is misread.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleCertificatesApiProxy extends RemoteInterfaceProxy implements IPurchaseService {
    public GoogleCertificatesApiProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    /**
     * Transaction 6 writes the query, then rebuilds a CertificateResult from the reply through its
     * CREATOR.
     */
    @Override
    public final CertificateResult queryInAppBilling(CertificateQuery query) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelCodec.writeParcelable(newRequestParcel, query);
        Parcel transactAndRead = transactAndRead(6, newRequestParcel);
        CertificateResult result = (CertificateResult) ParcelCodec.readParcelable(transactAndRead, CertificateResult.CREATOR);
        // The reply is recycled only after the result has been read from it.
        transactAndRead.recycle();
        return result;
    }

    /**
     * Transaction 5 writes the request and then the wrapper as a binder; a nonzero reply int means
     * true.
     */
    @Override
    public final boolean connectToService(CertificateRequest request, WrappedObject wrapper) throws RemoteException {
        Parcel newRequestParcel = newRequestParcel();
        ParcelCodec.writeParcelable(newRequestParcel, request);
        ParcelCodec.writeBinder(newRequestParcel, wrapper);
        Parcel transactAndRead = transactAndRead(5, newRequestParcel);
        boolean z = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return z;
    }

    /**
     * Transaction 7 takes no arguments; any nonzero reply int means true.
     */
    @Override
    public final boolean isReady() throws RemoteException {
        Parcel transactAndRead = transactAndRead(7, newRequestParcel());
        int state = ParcelCodec.state;
        boolean z = transactAndRead.readInt() != 0;
        transactAndRead.recycle();
        return z;
    }
}
