/*
 * Applies the colour panel's tint bar. Only changes made by the user count. The progress divided
 * by 100 becomes the shadow tint on tab 0 or the highlight tint on tab 1. owner.onDataLoaded then
 * redraws with the new value.
 */
package unnamed;

import com.fenneno.collagemaker.view.SeekBarWithTextView;

/** The tint bar of the colour panel: 0 to 100 sets the shadow (tab 0) or highlight (tab 1) tint. */
public class SecondarySeekListener implements SeekBarWithTextView.OnSeekBarChangeListener {
    public final BaseEditFragment owner;

    public SecondarySeekListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
        // Values set by code are ignored, so restoring the bar's position does not cause a redraw.
        if (!fromUser) {
            return;
        }
        if (owner.colorTabIndex == 0) {
            // For example, a progress of 40 gives a tint of 0.4.
            owner.editParams.shadowTint = progress / 100.0F;
        } else if (owner.colorTabIndex == 1) {
            owner.editParams.highlightTint = progress / 100.0F;
        } else {
            // On any other tab nothing is stored and no redraw happens.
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
