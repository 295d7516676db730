package unnamed;

import android.view.View;

import com.fenneno.collagemaker.fragment.imagefragment.ImageCustomStickerEraserFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCustomStickerFilterFragment;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * The menu of the selected custom sticker (a photo put on the photo) in the grid editor: crop,
 * filter, cut out (erase and restore parts of it by brush), flip either way; a tap on the mask around the menu closes it and drops the
 * selection. The last constructor argument is kept from the shared click-listener shape; only the
 * edit presenter's menu (2) is handled.
 */
public final class StickerMenuClickListener implements View.OnClickListener {
    public final ImageEditPresenter presenter;
    public final int kind;

    public StickerMenuClickListener(ImageEditPresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        EditView editView = presenter.view;
        if (editView == null) {
            return;
        }
        CustomStickerItem sticker = EditorSession.getSelectedCustomSticker();
        int id = view.getId();
        if (id == R.id.j5) {
            editView.showCustomStickerMenu(false);
            editView.setSeekBarVisible(false);
            EditorSession.deselectAll();
            editView.invalidateAll();
            return;
        }
        if (sticker == null) {
            return;
        }
        if (id == R.id.gk) {
            editView.startCustomStickerCrop();
        } else if (id == R.id.gm) {
            editView.showFragment(ImageCustomStickerFilterFragment.class, null, false, true, true);
        } else if (id == R.id.gl) {
            // The eraser panel opens on its erase tab; closing it ends the adjusting.
            sticker.setAdjusting(true);
            sticker.eraseMode = true;
            editView.addFragment(ImageCustomStickerEraserFragment.class, null, R.id.mo, true, true);
        } else if (id == R.id.gi || id == R.id.gj) {
            // Mirrors the sticker along the axis of the button; the sticker draws itself mirrored.
            boolean horizontal = id == R.id.gi;
            if (horizontal) {
                sticker.flipHorizontal = !sticker.flipHorizontal;
            } else {
                sticker.flipVertical = !sticker.flipVertical;
            }
            EditorSession.setChanged(true);
            editView.invalidateAll();
        }
    }
}
