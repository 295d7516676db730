package unnamed;

import android.view.View;

import com.fenneno.collagemaker.view.NewFeatureHintView;

/**
 * Click on a new-feature hint: its listener hears the click and the hint is dismissed for good.
 * kind is kept for the caller's bookkeeping.
 */
public final class HintClickAction implements View.OnClickListener {
    public final NewFeatureHintView hintView;
    public final int kind;

    public HintClickAction(NewFeatureHintView hintView, int kind) {
        this.hintView = hintView;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (hintView.clickListener != null) {
            hintView.clickListener.onHintClick(view);
        }
        hintView.dismiss();
    }
}
