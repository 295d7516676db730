/*
 * Background task that asks the MeasurementService held by an AnalyticsHost to generate an event
 * id for the callback. execute() throws NullPointerException when that service is null. onError()
 * hands the callback null instead of an id.
 */
package unnamed;

import java.util.Objects;

public final class LogEventTask extends BackgroundTask {
    public final EventIdReceiver callback;
    public final AnalyticsHost serviceContext;

    public LogEventTask(AnalyticsHost serviceContext, EventIdReceiver callback) {
        super(serviceContext, true);
        this.serviceContext = serviceContext;
        this.callback = callback;
    }

    @Override
    public final void execute() {
        MeasurementService eventLogger = serviceContext.service;
        Objects.requireNonNull(eventLogger, "null reference");
        eventLogger.generateEventId(callback);
    }

    @Override
    public final void onError() {
        callback.deliverResult(null);
    }
}
