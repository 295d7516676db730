package com.fenneno.collagemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A SeekBar with the current value shown as text beside it. The shown and reported value is
 * progressOffset plus the raw SeekBar progress (see setRange). With reverse text on, the text
 * shows max minus the value, e.g. an inverted opacity bar.
 */
public class SeekBarWithTextView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    public interface OnSeekBarChangeListener {
        void onProgressChanged(SeekBarWithTextView seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBarWithTextView seekBar);

        void onStopTrackingTouch(SeekBarWithTextView seekBar);
    }

    public final SeekBar seekBar;
    public final TextView progressText;
    public int progressOffset;
    public boolean enableReverseText;
    public OnSeekBarChangeListener listener;

    public SeekBarWithTextView(Context context) {
        this(context, null);
    }

    public SeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(100);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        progressText.setMinEms(2);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(this);
        updateProgressText();
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        this.listener = listener;
    }

    public void setRange(int min, int max) {
        progressOffset = min;
        seekBar.setMax(max - min);
        updateProgressText();
    }

    public int getProgress() {
        return progressOffset + seekBar.getProgress();
    }

    public int getMax() {
        return progressOffset + seekBar.getMax();
    }

    /** Converts a real value to raw progress, e.g. range -50..50, current 10 gives raw 60. */
    public void setSeekBarCurrent(int current) {
        seekBar.setProgress(current - progressOffset);
        updateProgressText();
    }

    public void setSeekBarThumbDrawable(int resId) {
        seekBar.setThumb(getContext().getResources().getDrawable(resId));
    }

    public void setEnableReverseText(boolean reverse) {
        this.enableReverseText = reverse;
        updateProgressText();
    }

    /** setEnabled on the layout does not reach its children, so each control is enabled too. */
    public void setEnable(boolean enabled) {
        setEnabled(enabled);
        seekBar.setEnabled(enabled);
        progressText.setEnabled(enabled);
    }

    public final void updateProgressText() {
        int value = enableReverseText ? getMax() - getProgress() + progressOffset : getProgress();
        progressText.setText(String.valueOf(value));
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        updateProgressText();
        if (listener != null) {
            listener.onProgressChanged(this, getProgress(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStartTrackingTouch(this);
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStopTrackingTouch(this);
        }
    }
}
