/*
 * Coroutine body that RetrofitUtil.download launches on the IO dispatcher after a successful
 * response. It writes the response body to disk and reports true or false through FetchCallback.
 * Bytes go first to path plus "_temp", and the rename to path is tried only after the copy
 * succeeds. Every outcome, including exceptions, ends in at most one onResult call, and none when
 * callback is null.
 */
package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;

@DebugMetadata(c = "com.fenneno.collagemaker.retrofit.RetrofitUtil$download$2$1$onResponse$1", f = "RetrofitUtil.kt", l = {}, m = "invokeSuspend")
public final class DownloadCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;
    public final ResponseBody $body;
    public final FetchCallback $callback;

    public DownloadCallbackCoroutine(String path, ResponseBody body, FetchCallback callback, Continuation continuation) {
        super(2, continuation);
        this.$path = path;
        this.$body = body;
        this.$callback = callback;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Makes a new instance with the same captured path, body and callback, bound to the
        // supplied continuation.
        return (Continuation<Unit>) (Continuation) new DownloadCallbackCoroutine(this.$path, this.$body, this.$callback, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy, so the captured fields are shared between copies
        // and no run state is.
        return new DownloadCallbackCoroutine(this.$path, this.$body, this.$callback, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        try {
            File file = new File(this.$path + "_temp");
            File parentFile = file.getParentFile();
            // A relative path with no directory part, such as "a", gives "a_temp" with no parent.
            // That case reports false without touching the disk.
            if (parentFile == null) {
                FetchCallback fetchCallback = this.$callback;
                if (fetchCallback != null) {
                    fetchCallback.onResult(false);
                }
                return Unit.INSTANCE;
            }
            if (!parentFile.exists()) {
                // The result of mkdirs is ignored. If the directory cannot be made, createNewFile
                // throws below, and the catch reports false.
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            boolean isCopySuccess = GeneralUtils.copyStreamToFile(this.$body.byteStream(), file);
            // The && means renameTo is not tried when the copy fails. If either step fails, the
            // result is false and the "_temp" file stays where it is.
            boolean rename = isCopySuccess && file.renameTo(new File(this.$path));
            if (!isCopySuccess || !rename) {
                FetchCallback fetchCallback2 = this.$callback;
                if (fetchCallback2 != null) {
                    fetchCallback2.onResult(false);
                }
            } else {
                FetchCallback fetchCallback3 = this.$callback;
                if (fetchCallback3 != null) {
                    fetchCallback3.onResult(true);
                }
            }
        } catch (Exception e) {
            // Any Exception from file creation, the copy or the body stream is printed and turned
            // into onResult(false), so the coroutine finishes without throwing it.
            e.printStackTrace();
            FetchCallback fetchCallback4 = this.$callback;
            if (fetchCallback4 != null) {
                fetchCallback4.onResult(false);
            }
        }
        return Unit.INSTANCE;
    }
}
