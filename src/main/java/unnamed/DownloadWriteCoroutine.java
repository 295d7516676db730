/*
 * Coroutine body that the tagged RetrofitUtil.download launches after a successful response. It
 * writes the body to disk and tells FilterCallback, under $name, whether the download succeeded.
 * It writes path plus "_temp" first and renames to path only after a successful copy. A missing
 * parent directory and a failed copy or rename report the same DownloadInfo(1, null, 2). A thrown
 * exception instead reports its message, or a null info when there is no message. A null callback
 * means nothing is reported.
 */
package unnamed;

import java.io.File;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import okhttp3.ResponseBody;

@DebugMetadata(c = "com.fenneno.collagemaker.retrofit.RetrofitUtil$download$1$1$onResponse$1", f = "RetrofitUtil.kt", l = {}, m = "invokeSuspend")
public final class DownloadWriteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;
    public final ResponseBody $body;
    public final FilterCallback $callback;
    public final String $name;

    public DownloadWriteCoroutine(String path, ResponseBody body, FilterCallback callback, String name, Continuation continuation) {
        super(2, continuation);
        this.$path = path;
        this.$body = body;
        this.$callback = callback;
        this.$name = name;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DownloadWriteCoroutine(this.$path, this.$body, this.$callback, this.$name, continuation);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        return new DownloadWriteCoroutine(this.$path, this.$body, this.$callback, this.$name, (Continuation) obj2).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AppUtils.throwOnFailure(obj);
        try {
            // z starts true and is cleared when the copy or the rename failed; it then picks
            // between the success and failure callbacks.
            boolean z = true;
            File file = new File(this.$path + "_temp");
            File parentFile = file.getParentFile();
            // A path with no directory part has no parent file; that case fails at once, before
            // anything is created on disk.
            if (parentFile == null) {
                FilterCallback downloadCallback = this.$callback;
                if (downloadCallback != null) {
                    downloadCallback.onDownloadFailed(this.$name, new DownloadInfo(1, null, 2));
                }
                return Unit.INSTANCE;
            }
            if (!parentFile.exists()) {
                // The result of mkdirs is ignored. A directory that cannot be made surfaces as an
                // IOException from createNewFile, which the catch handles.
                parentFile.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            boolean isCopySuccess = GeneralUtils.copyStreamToFile(this.$body.byteStream(), file);
            // renameTo is tried only after a successful copy; a false from it is treated like a
            // failed copy.
            boolean rename = isCopySuccess && file.renameTo(new File(this.$path));
            if (!isCopySuccess || !rename) {
                z = false;
            }
            if (z) {
                FilterCallback downloadCallback2 = this.$callback;
                if (downloadCallback2 != null) {
                    downloadCallback2.onDownloadSuccess(this.$name);
                }
            } else {
                FilterCallback downloadCallback3 = this.$callback;
                if (downloadCallback3 != null) {
                    downloadCallback3.onDownloadFailed(this.$name, new DownloadInfo(1, null, 2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FilterCallback downloadCallback4 = this.$callback;
            if (downloadCallback4 != null) {
                String name = this.$name;
                String message = e.getMessage();
                // info stays null when the exception has no message. The onFailure path in
                // RetrofitUtil sends DownloadInfo(0, null, 2) in that case instead.
                DownloadInfo info = null;
                if (message != null) {
                    info = new DownloadInfo(0, message);
                }
                downloadCallback4.onDownloadFailed(name, info);
            }
        }
        return Unit.INSTANCE;
    }
}
