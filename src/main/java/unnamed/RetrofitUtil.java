/*
 * Downloads files over HTTP and writes them to disk on a background coroutine. getRetrofit caches
 * one Retrofit per base URL ending in "/", and all of them share one lazily built OkHttpClient.
 * Each download overload builds a FileService call and enqueues it. On a successful response with
 * a body, it launches DownloadCallbackCoroutine or DownloadWriteCoroutine in scope to write the
 * file; other outcomes go straight to the callback. The tagged overload also records the task in
 * pendingDownloads under its URL until the response or failure arrives. Both overloads return the
 * Call so callers can cancel it.
 */
package unnamed;

import com.fenneno.collagemaker.MyApp;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineName;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public final class RetrofitUtil {
    public static final RetrofitUtil INSTANCE = new RetrofitUtil();
    /**
     * Every download write runs in this scope on the IO dispatcher, and nothing here cancels it.
     */
    public static final CoroutineScope scope;

    public static final Lazy clientLazy;

    public static final Lazy interceptorLazy;

    /**
     * Keyed by URL, so a second download of the same URL replaces the first entry. Whichever call
     * finishes first removes the entry for both.
     */
    public static final Map<String, DownloadTask> pendingDownloads;

    /**
     * Keyed by the base URL after a trailing "/" has been added.
     */
    public static final Map<String, Retrofit> retrofitInstances;

    static {
        CoroutineContext coroutineContext = Dispatchers.getIO().plus(new CoroutineName("RetrofitUtil"));
        // the scope gets its own Job when the context has none
        scope = CoroutineScopeKt.CoroutineScope(coroutineContext);
        clientLazy = LazyKt.lazy(HttpClientFactory.INSTANCE);
        interceptorLazy = LazyKt.lazy(InterceptorProvider.INSTANCE);
        pendingDownloads = new LinkedHashMap<>();
        retrofitInstances = new LinkedHashMap<>();
    }

    public final Retrofit getRetrofit() {
        String baseUrl = ColorPalette.storeBaseUrl;
        // A base URL ending in "api" gets "/" appended, so the forms with and without the slash
        // share one cached Retrofit.
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        Map<String, Retrofit> map = retrofitInstances;
        Retrofit retrofit = map.get(baseUrl);
        if (retrofit == null) {
            // Retrofit.Builder rejects a base URL whose last path segment is not empty
            // (IllegalArgumentException "baseUrl must end in /") and adds the platform's default
            // call adapter and converter factories.
            retrofit = new Retrofit.Builder().baseUrl(baseUrl)
                    .client((OkHttpClient) clientLazy.getValue()).build();
            map.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    public static final Call<ResponseBody> download(String url, String path, FetchCallback callback) {
        // With @Url, Retrofit uses url as the full address when it is absolute, and resolves it
        // against the base URL otherwise.
        Call<ResponseBody> call = INSTANCE.getRetrofit().create(FileService.class).get(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call is neither reported nor logged, but the callback still receives
                // false.
                if (!call.isCanceled()) {
                    AppUtils.reportException(new DownloadException("message = " + t.getMessage()));
                    AppUtils.logEvent(MyApp.getInstance(), EventCode.DOWNLOAD_FAILED, t.getMessage());
                }
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                if (response.isSuccessful() && body != null) {
                    // The file is written on an IO thread, so a successful result reaches callback
                    // from that thread. Early failures reach it on Retrofit's callback thread.
                    BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadCallbackCoroutine(path, body, callback, null));
                } else if (callback != null) {
                    // A non-2xx status or a missing body reports false without logging.
                    callback.onResult(false);
                }
            }
        });
        return call;
    }

    public static final Call<ResponseBody> download(String taskTag, String url, String path, FilterCallback callback) {
        // The task is recorded before enqueue, so the entry already exists when either callback
        // removes it.
        pendingDownloads.put(url, new DownloadTask(callback, taskTag));
        Call<ResponseBody> call = INSTANCE.getRetrofit().create(FileService.class).get(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!call.isCanceled()) {
                    AppUtils.reportException(new DownloadException("message = " + t.getMessage()));
                    AppUtils.logEvent(MyApp.getInstance(), EventCode.DOWNLOAD_FAILED, t.getMessage());
                }
                if (callback != null) {
                    String message = t.getMessage();
                    // A failure without a message gets DownloadInfo(0, null, 2), so callback
                    // always receives a non-null info on this path.
                    callback.onDownloadFailed(taskTag, message != null ? new DownloadInfo(0, message) : new DownloadInfo(0, null, 2));
                }
                pendingDownloads.remove(url);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    if (response.isSuccessful() && body != null) {
                        // The coroutine reads the body after this method returns, so the finally
                        // below drops the pendingDownloads entry before the file is written.
                        BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new DownloadWriteCoroutine(path, body, callback, taskTag, null));
                    } else {
                        if (!call.isCanceled()) {
                            // Unless the call was cancelled, the HTTP reason phrase is logged.
                            // Either way callback receives DownloadInfo(3, null, 2).
                            AppUtils.logEvent(MyApp.getInstance(), EventCode.DOWNLOAD_FAILED, response.message());
                        }
                        if (callback != null) {
                            callback.onDownloadFailed(taskTag, new DownloadInfo(3, null, 2));
                        }
                    }
                } finally {
                    pendingDownloads.remove(url);
                }
            }
        });
        return call;
    }

    /** The one endpoint: a streamed GET of a full URL. */
    public interface FileService {
        @GET
        @Streaming
        Call<ResponseBody> get(@Url String url);
    }
}
