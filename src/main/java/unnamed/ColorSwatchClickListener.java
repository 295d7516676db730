package unnamed;

import android.view.View;

/**
 * A swatch of the colour panel: its tag is the palette index. On the shadow tab it sets the shadow
 * colour from colorPaletteB, on the highlight tab the highlight colour from colorPaletteA (entry 0
 * is no tint), then applies it.
 */
public class ColorSwatchClickListener implements View.OnClickListener {
    public final BaseEditFragment owner;

    public ColorSwatchClickListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        int index = (Integer) v.getTag();
        if (owner.colorTabIndex == 0) {
            owner.editParams.shadowColor = owner.colorPaletteB[index];
        } else if (owner.colorTabIndex == 1) {
            owner.editParams.highlightColor = owner.colorPaletteA[index];
        } else {
            return;
        }
        owner.updateColorSwatches(true);
        owner.updateSecondarySeekBar();
        owner.onDataLoaded();
    }
}
