package unnamed;

import java.util.concurrent.TimeUnit;

/**
 * Lazy initializer for the shared client used by every Retrofit instance.
 */
public final class HttpClientFactory extends Lambda implements Function0 {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Three 30-second durations, each validated under the label timeout.
        builder.r = TimeUtil.checkDuration("timeout", 30L, timeUnit);
        builder.s = TimeUtil.checkDuration("timeout", 30L, timeUnit);
        builder.t = TimeUtil.checkDuration("timeout", 30L, timeUnit);
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        builder.d.add(requestInterceptor);
        // Reading this Lazy here initializes the shared interceptor the first time the client is
        // built.
        Interceptor interceptor = (Interceptor) RetrofitUtil.interceptorLazy.getValue();
        builder.c.add(interceptor);
        return new OkHttpClient(builder);
    }
}
