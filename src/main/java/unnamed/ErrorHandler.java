package unnamed;

import com.fenneno.collagemaker.activity.PosterActivity;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutBgFragment;

import java.util.List;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * One handler class for three callers; each call casts target to the type its caller passes:
 * run ends a cutout background load (ImageCutoutBgFragment), accept shows the loaded poster
 * categories (PosterActivity), onComplete reports a full-screen ad as finished (AdPlacement).
 */
public final class ErrorHandler implements Action, Consumer<Object> {
    public final Object target;

    public ErrorHandler(Object target) {
        this.target = target;
    }

    /** The background has been loaded into the editor: loading ends and the controls come back. */
    @Override
    public void run() {
        ImageCutoutBgFragment fragment = (ImageCutoutBgFragment) target;
        fragment.hideLoadingView();
        fragment.setControlsEnabled(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object list) {
        ((PosterActivity) target).updateViewState((List<TopStoreTemplateBean>) list);
    }

    /** The ad was shown (or could not be); the manager's listener hears that it is closed. */
    public void onComplete(boolean shown) {
        FullScreenAdManager.AdListener listener = FullScreenAdManager.listener;
        if (listener != null) {
            listener.onAdClosed((AdPlacement) target);
        }
    }
}
