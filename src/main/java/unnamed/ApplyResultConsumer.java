package unnamed;

import com.fenneno.collagemaker.fragment.freefragment.FreeStickerCutoutFragment;

import io.reactivex.rxjava3.functions.Consumer;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Result of the free-style cutout's save (StickerSaveTask): loading ends; on success the
 * activity is told and the screen closes, on failure a toast tells so.
 */
public final class ApplyResultConsumer implements Consumer<Boolean> {
    public final FreeStickerCutoutFragment fragment;

    public ApplyResultConsumer(FreeStickerCutoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean success) {
        fragment.hideLoading();
        if (success) {
            fragment.notifyActivity();
            FragmentFactory.removeFragment(fragment.activity, FreeStickerCutoutFragment.class);
        } else {
            AppUtils.showToastOnUiThread(fragment.activity, fragment.getString(R.string.mn));
        }
    }
}
