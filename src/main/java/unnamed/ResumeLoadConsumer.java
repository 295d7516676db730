package unnamed;

import java.util.ArrayList;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Runs on the main thread when the free-style editor comes back, after ImageFileCheck has dropped
 * the photo paths whose files are gone. The result tells whether the custom blur background's
 * image is gone too. Photos that went missing are taken out of the editor (all of them gone
 * leaves the editor); a lost blur image makes the background blur the first photo again.
 */
public final class ResumeLoadConsumer implements Consumer<Boolean> {
    public final FreeStylePresenter presenter;
    public final ArrayList<String> photoPaths;
    // The number of paths before the check.
    public final int size;
    public final FreeBackgroundItem background;

    public ResumeLoadConsumer(FreeStylePresenter presenter, ArrayList<String> photoPaths, int size, FreeBackgroundItem background) {
        this.presenter = presenter;
        this.photoPaths = photoPaths;
        this.size = size;
        this.background = background;
    }

    @Override
    public void accept(Boolean blurImageLost) {
        FreeEditView view = presenter.value;
        if (view == null) {
            return;
        }
        if (photoPaths.isEmpty()) {
            Logger2.log("FreeEditPresenter", "onResume all photos are gone");
            view.showNoPhotosError();
            return;
        }
        if (blurImageLost != null && blurImageLost && background != null) {
            background.setCustomBlurUri(null);
            if (!EditorSession.getFreeItems().isEmpty()) {
                background.setGradientItem((FreeItem) EditorSession.getFreeItems().get(0));
            }
            background.updateTileCounts();
            view.invalidateViews();
        }
        if (photoPaths.size() != size) {
            Logger2.log("FreeEditPresenter", "onResume some photos are gone, filePaths = " + photoPaths);
            AppSession.getInstance().count = photoPaths.size();
            view.filterPhotoList(photoPaths);
        }
    }
}
