package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.fenneno.collagemaker.view.XSeekBarWithTextView;

/**
 * Ends the fade-out of the value text over a seek bar's thumb: the text is left hidden.
 */
public final class SeekBarFadeOutListener implements Animation.AnimationListener {
    public final XSeekBarWithTextView seekBar;

    public SeekBarFadeOutListener(XSeekBarWithTextView seekBar) {
        this.seekBar = seekBar;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        seekBar.progressTextView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
