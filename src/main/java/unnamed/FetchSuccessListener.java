package unnamed;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * The remote config fetch of RemoteConfigLoader ended: the next fetch waits 12 hours, and the
 * callback applies the fetched store base url.
 */
public final class FetchSuccessListener implements OnSuccessListener<Boolean> {
    public final RemoteConfigLoader loader;
    public final RemoteConfigLoader.FetchCallback callback;

    public FetchSuccessListener(RemoteConfigLoader loader, RemoteConfigLoader.FetchCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Boolean activated) {
        loader.fetching = false;
        RemoteConfigLoader.lastFetchTime = System.currentTimeMillis();
        if (callback != null) {
            ((ConfigCallbacks) callback).applyStoreBaseUrl(true);
        }
    }
}
