package unnamed;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

/**
 * Shared download helper: one Retrofit per normalized base URL, one lazily built OkHttpClient, and
 * a background scope that writes response bodies to disk.
 */
public final class RetrofitUtil {
    public static final RetrofitUtil INSTANCE = new RetrofitUtil();
    public static final CoroutineScope scope;

    public static final Lazy clientLazy;

    public static final Lazy interceptorLazy;

    public static final Map<String, DownloadTask> pendingDownloads;

    public static final Map<String, Retrofit> retrofitInstances;

    static {
        CoroutineContext coroutineContext = Dispatchers.b.plus(new CoroutineName("RetrofitUtil"));
        // the scope gets its own Job when the context has none
        CoroutineContext scopeContext = coroutineContext.get(Job.Key.u) == null
                ? coroutineContext.plus(new JobImpl(null)) : coroutineContext;
        scope = new ContextScope(scopeContext);
        clientLazy = LazyKt.lazy(HttpClientFactory.INSTANCE);
        interceptorLazy = LazyKt.lazy(InterceptorProvider.INSTANCE);
        // Keyed by URL. A second download of the same URL replaces the first task's entry, and
        // whichever call finishes first removes it for both.
        pendingDownloads = new LinkedHashMap<>();
        retrofitInstances = new LinkedHashMap<>();
    }

    public final Retrofit getRetrofit() {
        String baseUrl = ColorPalette.storeBaseUrl;
        // Normalizes the cache key and meets the trailing-slash rule below. A base ending in /api
        // becomes /api/, so both spellings share one instance.
        if (!StringsKt.endsWith(baseUrl, "/", false, 2)) {
            baseUrl = baseUrl + "/";
        }
        Map<String, Retrofit> map = retrofitInstances;
        Retrofit retrofit = map.get(baseUrl);
        // Built once per base URL and reused. No extra converter or call adapter factories are
        // added.
        if (retrofit == null) {
            Platform platform = Platform.PLATFORM;
            List converterFactories = new ArrayList<>();
            ArrayList callAdapterFactories = new ArrayList<>();
            Objects.requireNonNull(baseUrl, "baseUrl == null");
            HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
            urlBuilder.parse(null, baseUrl);
            HttpUrl httpUrl = urlBuilder.build();
            List<String> pathSegments = httpUrl.pathSegments;
            // An empty last path segment means the URL ends in a slash. Anything else is rejected
            // with IllegalArgumentException.
            if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
                throw new IllegalArgumentException("baseUrl must end in /: " + httpUrl);
            }
            OkHttpClient okHttpClient = (OkHttpClient) clientLazy.getValue();
            Objects.requireNonNull(okHttpClient, "client == null");
            Executor executor = platform.defaultCallbackExecutor();
            ArrayList adapterFactories = new ArrayList<>(callAdapterFactories);
            Objects.requireNonNull(platform);
            DefaultCallAdapterFactory defaultCallAdapterFactory = new DefaultCallAdapterFactory(executor);
            // Order sets precedence. When Java 8 types are present, the CompletableFuture factory
            // is consulted before the default adapter.
            adapterFactories.addAll(platform.hasJava8Types
                    ? Arrays.asList(new CallAdapter.Factory[]{CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory})
                    : Collections.singletonList(defaultCallAdapterFactory));
            // Capacity counts the added factories plus the built-in and optional ones: 0 + 1 + 1 =
            // 2 with Java 8 types, 1 without. BuiltInConverters goes first so it takes precedence.
            ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.hasJava8Types ? 1 : 0));
            allConverterFactories.add(new BuiltInConverters());
            allConverterFactories.addAll(converterFactories);
            allConverterFactories.addAll(platform.hasJava8Types
                    ? Collections.singletonList(OptionalConverterFactory.INSTANCE) : Collections.emptyList());
            retrofit = new Retrofit(okHttpClient, httpUrl, Collections.unmodifiableList(allConverterFactories),
                    Collections.unmodifiableList(adapterFactories), executor, false);
            map.put(baseUrl, retrofit);
        }
        return retrofit;
    }

    /**
     * Fetches url into path and reports a single boolean; callback may be null. On success the
     * result comes from the write coroutine, otherwise from this callback.
     */
    public static final Call<ResponseBody> download(String url, String path, FetchCallback callback) {
        Call<ResponseBody> call = INSTANCE.getRetrofit().create(FileService.class).get(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!call.h()) {
                    ErrorReporter.report(new DownloadException(StringBuilderUtil.create("message = ").append(t.getMessage()).toString()));
                    AppUtils.logEvent(MyApp.getInstance(), EventCode.DOWNLOAD_FAILED, t.getMessage());
                }
                if (callback != null) {
                    callback.onResult(false);
                }
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body;
                // A non-success status or a missing body counts as failure without going to
                // ErrorReporter.
                if (response.isSuccessful() && body != null) {
                    GeneralUtils.launch(scope, Dispatchers.b, 0, new DownloadCallbackCoroutine(path, body, callback, null), 2, null);
                } else if (callback != null) {
                    callback.onResult(false);
                }
            }
        });
        return call;
    }

    /**
     * Tagged variant. The task is recorded under url before enqueueing, so the entry exists before
     * any callback can remove it.
     */
    public static final Call<ResponseBody> download(String taskTag, String url, String path, FilterCallback callback) {
        pendingDownloads.put(url, new DownloadTask(callback, taskTag));
        Call<ResponseBody> call = INSTANCE.getRetrofit().create(FileService.class).get(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!call.h()) {
                    ErrorReporter.report(new DownloadException(StringBuilderUtil.create("message = ").append(t.getMessage()).toString()));
                    AppUtils.logEvent(MyApp.getInstance(), EventCode.DOWNLOAD_FAILED, t.getMessage());
                }
                if (callback != null) {
                    String message = t.getMessage();
                    // A null message selects the other DownloadInfo constructor.
                    callback.onDownloadFailed(taskTag, message != null ? new DownloadInfo(0, message) : new DownloadInfo(0, null, 2));
                }
                pendingDownloads.remove(url);
            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body;
                    if (response.isSuccessful() && body != null) {
                        GeneralUtils.launch(scope, Dispatchers.b, 0, new DownloadWriteCoroutine(path, body, callback, taskTag, null), 2, null);
                    } else {
                        if (!call.h()) {
                            AppUtils.logEvent(MyApp.getInstance(), EventCode.DOWNLOAD_FAILED, response.rawResponse.message);
                        }
                        if (callback != null) {
                            callback.onDownloadFailed(taskTag, new DownloadInfo(3, null, 2));
                        }
                    }
                } finally {
                    // Runs even if the callback throws. On success the entry is dropped once the
                    // write is launched, not when the write finishes.
                    pendingDownloads.remove(url);
                }
            }
        });
        return call;
    }
}
