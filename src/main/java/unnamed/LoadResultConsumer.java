package unnamed;

import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * INSTANCE takes the result of the sticker cutout screen's picture load, which needs no handling
 * (its completion action shows the editor). Made for the free-style cutout screen, it takes the
 * load's error: loading ends, a toast tells the picture can't be used and the screen closes.
 */
public final class LoadResultConsumer implements Consumer<Object> {
    public static final LoadResultConsumer INSTANCE = new LoadResultConsumer(null, 0);

    public final Object target;
    public final int kind;

    public LoadResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (target instanceof FreeStickerCutoutFragment) {
            FreeStickerCutoutFragment fragment = (FreeStickerCutoutFragment) target;
            Logger2.log("FreeStickerCutoutFragment", "load image failed: " + value);
            fragment.hideLoading();
            CommonUtils.showToast(fragment.getString(photoeditor.photocollage.fotogrid.photogrid.R.string.jo));
            FragmentFactory.removeFragment(fragment.activity, FreeStickerCutoutFragment.class);
        }
    }
}
