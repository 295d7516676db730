/*
 * Maps the strength bar's 0 to 100 onto the owner's editParams.strength as a fraction, 75 giving
 * 0.75, and reruns onDataLoaded to show it.
 */
package unnamed;

import com.fenneno.collagemaker.view.SeekBarWithTextView;

/** The filter strength bar: 0 to 100 sets editParams.strength 0 to 1 and applies it. */
public class MainSeekListener implements SeekBarWithTextView.OnSeekBarChangeListener {
    public final BaseEditFragment owner;

    public MainSeekListener(BaseEditFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser) {
        // Only user drags apply a change, so setting the bar's progress from code does not
        // re-render.
        if (fromUser) {
            owner.editParams.strength = progress / 100.0F;
            owner.onDataLoaded();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBarWithTextView seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBarWithTextView seekBar) {
    }
}
