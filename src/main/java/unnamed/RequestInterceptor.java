package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/** Network interceptor of the store's HTTP client: logs each request's address and its answer's code. */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        Logger2.i("RequestInterceptor", request.method() + " " + request.url() + " -> " + response.code());
        return response;
    }
}
