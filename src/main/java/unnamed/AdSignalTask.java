/*
 * Builds a future for one signal. When the async-signal flag is on and the request's ad unit id is
 * anything but the literal "adUnitId", the work runs as a CallableTask submitted asynchronously on
 * the listening executor. Otherwise the executor just runs EmptySignal. The constructor stores the
 * executors, context and request objects for that task to read.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class AdSignalTask implements SignalFactory {

    public final ListeningExecutor listeningExecutor;
    public final ScheduledExecutorService scheduler;
    public final String adUnitId;
    public final Context context;
    public final AdRequestHolder requestConfig;
    public final RequestInfo requestInfo;

    public AdSignalTask(
            ListeningExecutor listeningExecutor,
            ScheduledExecutorService scheduledExecutorService,
            String adUnitId,
            Context context,
            AdRequestHolder adRequestHolder,
            RequestInfo requestInfo) {
        this.listeningExecutor = listeningExecutor;
        this.scheduler = scheduledExecutorService;
        this.adUnitId = adUnitId;
        this.context = context;
        this.requestConfig = adRequestHolder;
        this.requestInfo = requestInfo;
    }

    @Override
    public final ListenableFuture create() {
        SettingFlag flag = Flags.asyncSignalEnabled;
        Boolean b = (Boolean)AppComponents.instance.flags.get(flag);
        if (b) {
            final String string = this.requestConfig.adUnitId;
            // The literal is the receiver of equals, so a null ad unit id also takes the async
            // path.
            if (!"adUnitId".equals(string)) {
                return ResourceCompat2.submitAsync(new CallableTask(this, 8), this.listeningExecutor);
            }
        }
        return this.listeningExecutor.submit(EmptySignal.instance);
    }

    @Override
    public final int getSignalType() {
        return 33;
    }

}
