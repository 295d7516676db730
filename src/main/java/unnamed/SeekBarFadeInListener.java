package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.fenneno.collagemaker.view.XSeekBarWithTextView;

/**
 * Ends the fade-in of the value text over a seek bar's thumb: the text is left shown, at its place over the thumb.
 */
public final class SeekBarFadeInListener implements Animation.AnimationListener {
    public final XSeekBarWithTextView seekBar;

    public SeekBarFadeInListener(XSeekBarWithTextView seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        seekBar.progressTextView.setVisibility(View.VISIBLE);
        seekBar.updateTextPosition();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
