package unnamed;

import com.fenneno.collagemaker.fragment.imagefragment.StickerCutoutFragment;

import io.reactivex.rxjava3.functions.Consumer;

import photoeditor.photocollage.fotogrid.photogrid.R;

/** The sticker cutout picture could not be loaded: loading ends, a toast tells so, the screen closes. */
public final class LoadErrorConsumer implements Consumer<Throwable> {
    public final StickerCutoutFragment fragment;

    public LoadErrorConsumer(StickerCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.log("StickerCutoutFragment", "load image failed: " + error);
        fragment.hideLoadingView();
        CommonUtils.showToast(fragment.getString(R.string.jo));
        fragment.removeFragment(StickerCutoutFragment.class);
    }
}
