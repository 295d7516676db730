/*
 * Forwards the platform SeekBar callbacks to an owning XSeekBarWithTextView, relaying each event
 * to every non-null entry in the owner's listeners collection. It also fades the owner's progress
 * text in and out around a drag. Progress changes are acted on only when the user made them: the
 * owner's text is refreshed, listeners are notified, and the text is repositioned when
 * showProgressText is set. Touch start fades the text in over 100 ms, and touch stop refreshes it
 * and fades it out over 100 ms.
 */
package com.fenneno.collagemaker.view;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.SeekBar;

import unnamed.SeekBarFadeInListener;
import unnamed.SeekBarFadeOutListener;

public class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final XSeekBarWithTextView owner;

    public SeekBarListener(XSeekBarWithTextView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes are ignored, so listeners only hear about changes driven
        // by a drag.
        if (fromUser) {
            final XSeekBarWithTextView seekBar1 = owner;
            seekBar1.updateText();
            for (XSeekBarWithTextView.ProgressChangeListener listener : seekBar1.listeners) {
                if (listener != null) {
                    // Listeners get the owner's getProgress() rather than the raw progress
                    // argument, and fromUser is always true because only user changes reach this
                    // point.
                    listener.onProgressChanged(seekBar1, seekBar1.getProgress(), true);
                }
            }
            if (seekBar1.showProgressText) {
                seekBar1.updateTextPosition();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        final XSeekBarWithTextView seekBar2 = owner;
        for (XSeekBarWithTextView.ProgressChangeListener listener : seekBar2.listeners) {
            if (listener != null) {
                listener.onStartTrackingTouch(seekBar2);
            }
        }
        if (seekBar2.showProgressText) {
            // View alpha is forced to fully opaque so that only the 0-to-1 animation decides how
            // transparent the text looks.
            seekBar2.progressTextView.setAlpha(1.0F);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(100L);
            // Fill-before shows the starting alpha of 0 straight away, and fill-after keeps the
            // text opaque once the 100 ms have passed.
            alphaAnimation.setFillBefore(true);
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new SeekBarFadeInListener(seekBar2));
            seekBar2.progressTextView.startAnimation(alphaAnimation);
            seekBar2.progressTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        final XSeekBarWithTextView seekBar2 = owner;
        for (XSeekBarWithTextView.ProgressChangeListener listener : seekBar2.listeners) {
            if (listener != null) {
                listener.onStopTrackingTouch(seekBar2);
            }
        }
        // The text is refreshed after listeners have been told about the stop, whether or not the
        // progress text is shown.
        seekBar2.updateText();
        if (seekBar2.showProgressText) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(100L);
            // Fill-after keeps the text fully transparent when the animation ends, while
            // visibility is switched to INVISIBLE at once below.
            alphaAnimation.setFillAfter(true);
            alphaAnimation.setAnimationListener(new SeekBarFadeOutListener(seekBar2));
            seekBar2.progressTextView.startAnimation(alphaAnimation);
            seekBar2.progressTextView.setVisibility(View.INVISIBLE);
        }
    }
}
