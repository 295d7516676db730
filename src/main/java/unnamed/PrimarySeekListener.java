/*
 * Maps the adjust bar's progress onto one field of the owner's FilterParams, chosen by the owner's
 * selectedAdjustIndex. It then calls owner.onDataLoaded to apply the new value. Only moves made by
 * the user are taken.
 */
package unnamed;

import com.fenneno.collagemaker.view.SeekBarWithTextView;

/**
 * The adjust bar: sets the value of the chosen tool (selectedAdjustIndex) from the bar position,
 * the inverse of BaseEditFragment.updateSeekBarValue, and applies it.
 */
public class PrimarySeekListener implements SeekBarWithTextView.OnSeekBarChangeListener {
    public final BaseEditFragment owner;

    public PrimarySeekListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
        // Moves made from code return here, so placing the bar for a newly chosen tool cannot
        // change that tool's value.
        if (!fromUser) {
            return;
        }
        FilterParams params = owner.editParams;
        switch (owner.selectedAdjustIndex) {
            case 0:
                params.brightness = progress / 50.0F;
                break;
            case 1:
                // Each 50 steps move contrast by 0.3 from a base of 1: progress 25 gives 1.15, and
                // -50 gives 0.7.
                params.contrast = 1.0F + progress * 0.3F / 50.0F;
                break;
            case 2:
                params.saturation = progress / 50.0F;
                break;
            case 3:
                float scaled = progress / 50.0F;
                // Only the warm side is stretched by 1.05: progress 50 gives 2.05, progress -50
                // gives 0.0, and 0 gives 1.
                params.temperature = 1.0F + (scaled > 0.0F ? scaled * 1.05F : scaled);
                break;
            case 4:
                params.fade = progress / 100.0F;
                break;
            case 5:
                params.highlight = 1.0F + progress * 0.75F / 50.0F;
                break;
            case 6:
                params.shadow = 1.0F + progress * 0.55F / 50.0F;
                break;
            // Index 7 has no case. Like any unknown index, it falls to default and returns without
            // calling onDataLoaded.
            case 8:
                params.sharpen = progress / 5.0F;
                break;
            case 9:
                params.vignette = progress / 100.0F;
                break;
            case 10:
                // Softness starts at 0.11 at progress 0 and reaches 0.71 at progress 100.
                params.softness = 0.11F + progress * 0.6F / 100.0F;
                break;
            case 11:
                params.grain = progress * 0.04F / 100.0F;
                break;
            default:
                return;
        }
        owner.onDataLoaded();
    }

    @Override
    public void onStartTrackingTouch(SeekBarWithTextView seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBarWithTextView seekBar) {
    }
}
