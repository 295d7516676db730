/*
 * Wraps the body of a response in a counting body when its request URL has a pending download with
 * a listener, and returns every other response unchanged. ProgressBody passes content type and
 * length through to the original body and builds one buffered source on first use. That source
 * adds up the bytes read and reports whole percents to the task's callback under its tag. Nothing
 * is reported when the length is unknown or zero.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * The shared client's interceptor: while a tagged download (RetrofitUtil.pendingDownloads, keyed
 * by URL) reads its body, its listener is told the progress in percent.
 */
public final class DownloadInterceptor implements Interceptor {
    public static final DownloadInterceptor INSTANCE = new DownloadInterceptor();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        // The lookup runs after the response arrives and uses the full URL string, so the download
        // must be registered under that exact key before the request is sent.
        DownloadTask task = RetrofitUtil.pendingDownloads.get(chain.request().url().toString());
        if (task == null || task.callback == null || response.body() == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(response.body(), task)).build();
    }

    /** A response body that counts the bytes read from it. */
    public static final class ProgressBody extends ResponseBody {
        public final ResponseBody body;
        public final DownloadTask task;
        public BufferedSource source;

        public ProgressBody(ResponseBody body, DownloadTask task) {
            this.body = body;
            this.task = task;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // The source is built once and reused, so every reader goes through the same running
            // total and lastProgress.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long totalRead;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long read = super.read(sink, byteCount);
                        long length = contentLength();
                        if (read != -1 && length > 0) {
                            totalRead += read;
                            // After 512 of 2048 bytes, 512 * 100 / 2048 gives 25. The long
                            // multiply happens before the divide, so small reads still move the
                            // percent.
                            int progress = (int) (totalRead * 100 / length);
                            // Only whole-percent changes are reported.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                task.callback.onDownloadProgress(task.tag, progress);
                            }
                        }
                        return read;
                    }
                });
            }
            return source;
        }
    }
}
