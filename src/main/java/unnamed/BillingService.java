/*
 * Declares the calls a remote billing service accepts over a binder. Each method takes the API
 * version and the caller's package name first, then the product type and call-specific arguments.
 * Results come back as int codes or Bundles, and any call may throw RemoteException when the
 * remote process fails.
 */
package unnamed;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface BillingService extends IInterface {
    int isBillingSupported(int apiVersion, String packageName, String type)
            throws RemoteException;

    Bundle getSkuDetailsBundle(int apiVersion, String packageName, String type, Bundle querySkus)
            throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName,
                        String sku, String type, String developerPayload) throws RemoteException;

    int consumeItem(int apiVersion, String packageName, String purchaseToken)
            throws RemoteException;

    int acknowledgePurchase(int apiVersion, String packageName,
                            String purchaseToken, Bundle params) throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type,
                        String continuationToken) throws RemoteException;

    Bundle getBuyIntentExtra(int apiVersion, String packageName, String sku,
                             String type, Bundle extraParams)
            throws RemoteException;

    Bundle getBuyIntentExtraParams(int apiVersion, String packageName,
                                   String sku, String type, String productId, Bundle extraParamsKey) throws RemoteException;

    Bundle getPurchaseHistory(int apiVersion, String packageName,
                              String type, String continuationToken, Bundle extraParams)
            throws RemoteException;

    Bundle getExtrasBundle(int apiVersion, String packageName, String type, Bundle extraParams)
            throws RemoteException;

    Bundle getSkuDetailsExtra(int apiVersion, String packageName, String type,
                              Bundle querySkus, Bundle extraParams) throws RemoteException;
}
