package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * The remote config fetch of RemoteConfigLoader failed: a later call may fetch again, and the
 * callback keeps the store base url it has.
 */
public final class FetchFailureListener implements OnFailureListener {
    public final RemoteConfigLoader loader;
    public final RemoteConfigLoader.FetchCallback callback;

    public FetchFailureListener(RemoteConfigLoader loader, RemoteConfigLoader.FetchCallback callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onFailure(Exception e) {
        e.printStackTrace();
        loader.fetching = false;
        if (callback != null) {
            ((ConfigCallbacks) callback).applyStoreBaseUrl(false);
        }
    }
}
