/*
 * Handles a mediation ad that failed to load. It logs the adapter's canonical class name with the
 * error code, message and domain, then reports the same failure to AdCallbacks three ways: as an
 * error parcel, as code plus message, and as code alone. A RemoteException from any callback is
 * caught and logged, and no later callback runs.
 */
package unnamed;

import android.os.RemoteException;

public final class MediationLoadErrorHandler implements MediationLoadCallback {
    public final AdCallbacks listener;
    public final MediationAdapter adapter;

    @Override
    public final void onFailure(LoadError loadError) {
        try {
            if (false) {
                throw (RemoteException) null;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // getCanonicalName returns null for anonymous or local classes, and StringBuilder then
            // appends the text "null".
            String string = adapter.getClass().getCanonicalName();
            stringBuilder.append(string);
            stringBuilder.append("failed to load mediation ad: ErrorCode = ");
            stringBuilder.append(loadError.code);
            stringBuilder.append(". ErrorMessage = ");
            stringBuilder.append(loadError.message);
            stringBuilder.append(". ErrorDomain = ");
            stringBuilder.append(loadError.domain);
            string = stringBuilder.toString();
            ErrorLogger.log(string);
            AdCallbacks adCallbacks = listener;
            // The calls run in this order, so a RemoteException here skips both later callbacks.
            adCallbacks.onAdFailedWithError(loadError.toErrorParcel());
            int errorCode = loadError.code;
            String errorMessage = loadError.message;
            adCallbacks.onAdFailedToLoadWithMessage(errorCode, errorMessage);
            int n = loadError.code;
            adCallbacks.onAdFailedToLoad(n);
        } catch (RemoteException remoteException) {
            // The exception is logged under an empty message and is not rethrown, so onFailure
            // never lets it escape.
            String string = "";
            ErrorLogger.logError(string, remoteException);
        }
    }

    /**
     * Only the callbacks and the adapter are stored.
     */
    public MediationLoadErrorHandler(MediationAdapterHost host, AdCallbacks adCallbacks, MediationAdapter mediationAdapter) {
        listener = adCallbacks;
        adapter = mediationAdapter;
    }
}
