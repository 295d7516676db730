/*
 * Fetches conditional properties for an origin and name from the connected measurement service and
 * hands a list to the callback on every outcome. When there is no connection or the call throws a
 * RemoteException, the failure is logged with origin and name and the callback gets an empty list.
 */
package unnamed;

import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Objects;

public final class FetchConditionalPropertiesTask implements Runnable {
    public final ServiceConnector owner;
    public final String origin;
    public final String name;
    public final ConditionalQuery filter;
    public final PropertyCallback callback;

    public FetchConditionalPropertiesTask(ServiceConnector owner, String origin, String name, ConditionalQuery filter, PropertyCallback callback) {
        this.owner = owner;
        this.origin = origin;
        this.name = name;
        this.filter = filter;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts empty so the finally block has a list to send even when the lookup fails.
        ArrayList list = new ArrayList();
        try {
            ServiceConnector owner = this.owner;
            MeasurementService service = owner.service;
            if (service == null) {
                owner.host.getLogger().errorLog.log("Failed to get conditional properties; not connected to service", origin, name);
            } else {
                // A null filter stops the call here; the finally block still sends the empty list.
                Objects.requireNonNull(filter, "null reference");
                list = ConversionUtils.toArrayList(service.getConditionalProperties(origin, name, filter));
                // Runs only after the remote call returned and its result was converted.
                owner.onServiceCall();
            }
        } catch (RemoteException e) {
            owner.host.getLogger().errorLog.logWithCause("Failed to get conditional properties; remote exception", origin, name, e);
        } finally {
            owner.host.getUtils().sendList(callback, list);
        }
    }
}
