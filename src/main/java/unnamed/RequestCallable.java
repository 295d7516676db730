/*
 * Runs RequestWorker.fetch with the stored key, context, config and mode. Any Throwable, Errors
 * included, is turned into a Result built with -3, so call itself never throws.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;

public class RequestCallable implements Callable {
    public final String key;
    public final Context context;
    public final RequestConfig config;
    public final int mode;

    public RequestCallable(String key, Context context, RequestConfig config, int mode) {
        this.key = key;
        this.context = context;
        this.config = config;
        this.mode = mode;
    }

    @Override
    public Object call() {
        try {
            RequestWorker.Result response = RequestWorker.fetch(key, context, config, mode);
            return response;
        } catch (Throwable throwable) {
            return new RequestWorker.Result(-3);
        }
    }
}
