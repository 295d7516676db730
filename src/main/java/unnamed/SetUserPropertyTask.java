/*
 * Task that sends a bundle of conditional user property parameters to the client's remote
 * measurement service, together with the inherited timestamp.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class SetUserPropertyTask extends ServiceTask {
    public final Bundle params;
    public final MeasurementClient service;

    public SetUserPropertyTask(MeasurementClient service, Bundle params) {
        super(service, true);
        this.service = service;
        this.params = params;
    }

    @Override
    public final void execute()  {
        MeasurementService remote = service.remoteService;
        // Throws a NullPointerException when the client has no remote service.
        Objects.requireNonNull(remote, "null reference");
        remote.setConditionalUserProperty(params, timestamp);
    }
}
