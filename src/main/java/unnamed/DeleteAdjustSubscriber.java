package unnamed;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Ends the delete of a collage photo: once the background was refreshed for the photos that
 * stay (CallbackAdapter), the edit area is redrawn.
 */
public final class DeleteAdjustSubscriber implements Observer<Object> {
    public final ImageEditPresenter presenter;

    public DeleteAdjustSubscriber(ImageEditPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable e) {
        Logger2.logError("ImageEditPresenter", "delete adjust failed", e);
    }

    @Override
    public void onComplete() {
        if (presenter.view != null) {
            presenter.view.invalidateAll();
        }
    }
}
