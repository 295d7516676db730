/*
 * Continuation that starts a fetch from the installation ID task and auth token task it was built
 * with. The task passed in is not read. A failed ID task, or else a failed token task, becomes a
 * failed result wrapping RemoteConfigClientException with that task's exception as cause.
 * Otherwise the ID string, the token from CacheEntryInfo.getName and the fetch time are passed to
 * the handler's a method.
 */
package unnamed;

import java.util.Date;
import java.util.Objects;

public final class InstallationFetchTask implements TaskContinuation {
    public final com.google.firebase.remoteconfig.internal.a fetchHandler;

    public final Task3 installationIdTask;

    public final Task3 authTokenTask;

    public final Date fetchTime;

    public InstallationFetchTask(com.google.firebase.remoteconfig.internal.a fetchHandler,
            Task3 installationIdTask, Task3 authTokenTask, Date fetchTime) {
        this.fetchHandler = fetchHandler;
        this.installationIdTask = installationIdTask;
        this.authTokenTask = authTokenTask;
        this.fetchTime = fetchTime;
    }

    @Override
    public final Object fetchWithInstallation(Task3 installationToken) {
        com.google.firebase.remoteconfig.internal.a fetchHandler = this.fetchHandler;
        Task3 installationIdTask = this.installationIdTask;
        Task3 authTokenTask = this.authTokenTask;
        Date fetchTime = this.fetchTime;

        // A null handler fails here with NullPointerException before either task is examined.
        Objects.requireNonNull(fetchHandler);
        // The ID task is checked first, so when both failed only the ID failure is reported.
        if(!installationIdTask.isSuccessful()) {
            return TaskResults.forException(new RemoteConfigClientException("Firebase Installations failed to get installation ID for fetch.", installationIdTask.getException()));
        } else if(!authTokenTask.isSuccessful()) {
            return TaskResults.forException(new RemoteConfigClientException("Firebase Installations failed to get installation auth token for fetch.", authTokenTask.getException()));
        } else {
            String installationId = (String) installationIdTask.getResult();
            String installationAuthToken = ((CacheEntryInfo) authTokenTask.getResult()).getName();

            try {
                com.google.firebase.remoteconfig.internal.a.a_2 fetchResponse = fetchHandler.a(installationId, installationAuthToken, fetchTime);

                // Only a fetched response with status 0 is written to the cache before it is returned.
                return fetchResponse.a != 0
                        ? TaskResults.forResult(fetchResponse)
                        : fetchHandler.e.c(fetchResponse.b).onSuccessTask(fetchHandler.c, new WrappedCallback(fetchResponse));
            } catch (RemoteConfigException ex) {
                // A RemoteConfigException thrown by the call is returned as a failed task, not
                // thrown to the caller.
                return TaskResults.forException(ex);
            }
        }
    }
}
