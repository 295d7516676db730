/*
 * Wraps one object for two unrelated callbacks. As an RxJava ObservableOnSubscribe it emits the
 * size of a FreeResultActivity's image path, and as a Play services SuccessContinuation it returns
 * an already completed Task holding a remote-config fetch response.
 */
package unnamed;

import com.fenneno.collagemaker.activity.FreeResultActivity;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;

// Serves two unrelated callbacks; each one casts the target to the type it expects.
public final class WrappedCallback implements ObservableOnSubscribe<Size>, SuccessContinuation<Object, Object> {
    public final Object target;

    @Override
    public void subscribe(ObservableEmitter<Size> cutoutResult) {
        Size imageSize = BitmapUtils.getImageSize(((FreeResultActivity) target).mImagePath);
        ObservableEmitter<Size> reply = cutoutResult;
        // Emits exactly one size, then completes.
        reply.onNext(imageSize);
        reply.onComplete();
    }

    @Override
    public Task<Object> then(Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) target;
        // The incoming obj is ignored; the task's result is always the wrapped target.
        Task<Object> e = Tasks.forResult(response);
        return e;
    }

    public WrappedCallback(Object obj) {
        target = obj;
    }
}
