package unnamed;

import com.fenneno.collagemaker.activity.FreeResultActivity;

// Serves two unrelated callbacks; each one casts the target to the type it expects.
public final class WrappedCallback implements CutoutLoadCallback, ResultContinuation {
    public final Object target;

    @Override
    public void onCutoutLoaded(CutoutResult cutoutResult) {
        Size imageSize = BitmapUtils.getImageSize(((FreeResultActivity) target).mImagePath);
        CutoutResultHandler.Reply reply = (CutoutResultHandler.Reply) cutoutResult;
        reply.setSize(imageSize);
        reply.finish();
    }

    @Override
    public Task3 apply(Object obj) {
        com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse response = (com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse) target;
        Task3 e = TaskResults.completed(response);
        return e;
    }

    public WrappedCallback(Object obj) {
        target = obj;
    }
}
