package com.fenneno.collagemaker.view;

import android.widget.SeekBar;

/**
 * Relays the inner SeekBar of a ManualSeekBar to its progress listeners, with the bar's value
 * (offset by the range start) in place of the raw progress, and keeps the shown number current.
 */
public final class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final ManualSeekBar manualSeekBar;

    public SeekBarChangeListener(ManualSeekBar manualSeekBar) {
        this.manualSeekBar = manualSeekBar;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        manualSeekBar.updateProgressText();
        for (ManualSeekBar.OnProgressChangeListener listener : manualSeekBar.progressListeners) {
            if (listener != null) {
                listener.onProgressChanged(manualSeekBar, manualSeekBar.getProgress(), fromUser);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        for (ManualSeekBar.OnProgressChangeListener listener : manualSeekBar.progressListeners) {
            if (listener != null) {
                listener.onStartTouch(manualSeekBar);
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        for (ManualSeekBar.OnProgressChangeListener listener : manualSeekBar.progressListeners) {
            if (listener != null) {
                listener.onStopTouch(manualSeekBar);
            }
        }
    }
}
