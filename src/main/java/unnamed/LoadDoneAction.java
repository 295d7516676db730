package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import io.reactivex.rxjava3.functions.Action;

/** The sticker cutout picture is loaded: the editor shows and loading ends. */
public final class LoadDoneAction implements Action {
    public final StickerCutoutFragment fragment;

    public LoadDoneAction(StickerCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ViewUtils.setVisible(fragment.cutoutEditor, true);
        fragment.hideLoadingView();
    }
}
