package unnamed;

import android.os.Bundle;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutBgFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutFragment;

import io.reactivex.rxjava3.functions.Consumer;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * One consumer class for two cutout screens; accept casts target to the screen it was made for.
 * For the cutout screen it takes the result of preparing the background step: with a cutout, the
 * background screen opens, else a toast tells so and the cutout bar comes back. For the background
 * screen it takes the load error: loading ends, the controls come back and a toast tells so.
 */
public final class CutoutResultConsumer implements Consumer<Object> {
    public final Object target;

    public CutoutResultConsumer(Object target) {
        this.target = target;
    }

    @Override
    public void accept(Object value) {
        if (target instanceof ImageCutoutFragment) {
            ImageCutoutFragment fragment = (ImageCutoutFragment) target;
            fragment.hideLoadingView();
            if (Boolean.TRUE.equals(value)) {
                fragment.applyEditorMode(2);
                Bundle args = new Bundle();
                args.putBoolean("IsShowBackgroundView", fragment.showBackgroundView);
                // Over the cutout screen, which stays: its header, seek bar and editor are shared.
                fragment.showFragmentInContainer(ImageCutoutBgFragment.class, args, R.id.na, true, true);
            } else {
                AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
                fragment.resetBottomBar();
            }
        } else {
            ImageCutoutBgFragment fragment = (ImageCutoutBgFragment) target;
            Logger2.log("ImageCutoutBgFragment", "load cutout background failed: " + value);
            fragment.hideLoadingView();
            fragment.setControlsEnabled(true);
            AppUtils.showToast(AppUtils.getStringRes(R.string.mn), 1);
        }
    }
}
