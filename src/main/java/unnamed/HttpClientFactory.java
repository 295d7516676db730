/*
 * Lazy initializer behind RetrofitUtil.clientLazy. It builds the OkHttpClient shared by every
 * cached Retrofit, with 30-second connect, read and write timeouts.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class HttpClientFactory extends Lambda implements Function0 {
    public static final HttpClientFactory INSTANCE = new HttpClientFactory();

    public HttpClientFactory() {
        super(0);
    }

    @Override
    public Object invoke() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        builder.connectTimeout(30L, timeUnit);
        builder.readTimeout(30L, timeUnit);
        builder.writeTimeout(30L, timeUnit);
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        // In OkHttp, network interceptors see each request sent over the network, including
        // redirects and retries. The application interceptor added below runs once per call.
        builder.addNetworkInterceptor(requestInterceptor);
        // Forces RetrofitUtil.interceptorLazy, which InterceptorProvider resolves to
        // DownloadInterceptor.INSTANCE.
        Interceptor interceptor = (Interceptor) RetrofitUtil.interceptorLazy.getValue();
        builder.addInterceptor(interceptor);
        return builder.build();
    }
}
