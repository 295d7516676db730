/*
 * Hands ad requests to a loader factory and to a remote ad session. createAd builds an AdShower
 * tied to the bundle's session, has the factory load the request, then links the loader's listener
 * and ad back into the shower and the bundle's callbacks before returning the loader's result.
 * loadAd tags the session with the request id and starts a remote load on it.
 */
package unnamed;

import android.content.Context;
import android.os.RemoteException;

public final class AdActionHandler implements AdActionInterface {
    public final Context context;
    public final AdLoaderFactory adLoaderFactory;

    public AdActionHandler(Context context, AdLoaderFactory adLoaderFactory) {
        this.context = context;
        this.adLoaderFactory = adLoaderFactory;
    }

    @Override // unnamed.AdActionInterface
    public final Object createAd(RequestContext action, AdRequestData request, AdBundle result) {
        // The bundle's session and callbacks are cast, so it must carry an AdSession here and an
        // AdListener below, or a ClassCastException is thrown.
        AdShower ad = new AdShower(request, (AdSession) result.session, false);
        AdLoadResult adLoaderBuilder = this.adLoaderFactory.load(new AdRequestWrapper(action, request, result.extras), new AdCallbackWrapper(ad, null));
        ad.listener = adLoaderBuilder.getListener();
        ((AdListener) result.callbacks).setAd(adLoaderBuilder.getAd());
        return adLoaderBuilder.getResult();
    }

    @Override // unnamed.AdActionInterface
    public final void loadAd(RequestContext action, AdRequestData request, AdBundle result) {
        try {
            ((AdSession) result.session).setRequestId(request.requestId);
            ((AdSession) result.session).loadAd(request.adUnitId, request.adUrl.toString(), ((AdRequestHolder) action.requestInfo.request).config, new ContextHolder<>(this.context), new AdEventForwarder(result), (AdCallbacks) result.callbacks);
        } catch (RemoteException e) {
            // loadAd declares no checked exception, so AdException must be unchecked and the
            // remote failure reaches callers uncaught.
            throw new AdException(e);
        }
    }
}
