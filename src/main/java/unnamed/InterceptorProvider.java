/*
 * Lazy initializer behind RetrofitUtil.interceptorLazy. Each invoke returns the shared
 * DownloadInterceptor.INSTANCE, which HttpClientFactory installs as an application interceptor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class InterceptorProvider extends Lambda implements Function0 {
    public static final InterceptorProvider INSTANCE = new InterceptorProvider();

    public InterceptorProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return DownloadInterceptor.INSTANCE;
    }
}
