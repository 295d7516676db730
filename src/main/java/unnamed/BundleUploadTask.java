/*
 * Answers a bundle request for one event and app id on the worker. It first checks that the call
 * is on the worker thread and that the service client is ready. If Play services report a nonzero
 * status, it logs a warning and sends the receiver an empty byte array. Otherwise it hands a
 * BundleRequest carrying the client, event, app id and receiver to the client to run against the
 * service.
 */
package unnamed;

import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

import java.util.Objects;

public final class BundleUploadTask implements Runnable {
    public final AppMeasurementDynamiteService service;
    public final BundleReceiver receiver;
    public final EventParcel event;
    public final String appId;

    public BundleUploadTask(AppMeasurementDynamiteService appMeasurementDynamiteService, BundleReceiver bundleReceiver, EventParcel eventParcel, String str) {
        this.service = appMeasurementDynamiteService;
        this.receiver = bundleReceiver;
        this.event = eventParcel;
        this.appId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MeasurementServiceClient client = this.service.u.getServiceClient();
        BundleReceiver receiver = this.receiver;
        EventParcel event = this.event;
        String appId = this.appId;
        client.checkOnWorker();
        client.checkReady();
        MeasurementUtils utils = client.host.getUtils();
        Objects.requireNonNull(utils);
        // A status of 0 is the only case that reaches the service; any other status takes the
        // fallback branch.
        if (PlayServicesAvailability.INSTANCE.getStatus(utils.host.context, 12451000) != 0) {
            client.host.getLogger().warning.log("Not bundling data. Service unavailable or out of date");
            // The receiver still gets a reply, an empty array, even though nothing is bundled.
            client.host.getUtils().sendBundle(receiver, new byte[0]);
        } else {
            client.runOnService(new BundleRequest(client, event, appId, receiver));
        }
    }
}
