package com.fenneno.collagemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * A SeekBar of the text colour panel with its value as text beside it. The value runs from
 * minValue to maxValue; the bar's raw progress is the value minus minValue, so a caller that
 * changes the range also sets seekBar's max to maxValue - minValue and calls refreshText.
 */
public class TextSeekBarWithTextView extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    /** Told the value (not the raw progress) of a moved bar, and when a drag ends. */
    public interface OnSeekChangeListener {
        void applyProgress(LinearLayout seekBar, SeekBar view, int progress, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public final SeekBar seekBar;
    public final TextView progressText;
    public int minValue = 0;
    public int maxValue = 100;
    public OnSeekChangeListener listener;

    public TextSeekBarWithTextView(Context context) {
        this(context, null);
    }

    public TextSeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        seekBar = new SeekBar(context);
        seekBar.setMax(maxValue - minValue);
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        progressText = new TextView(context);
        progressText.setGravity(Gravity.CENTER);
        progressText.setMinEms(2);
        addView(progressText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        seekBar.setOnSeekBarChangeListener(this);
        refreshText();
    }

    public void setOnSeekBarChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    /** Shows the value, e.g. range -50..50 and value 10 puts the raw progress at 60. */
    public void setSeekBarCurrent(int current) {
        seekBar.setProgress(current - minValue);
        refreshText();
    }

    public int getProgress() {
        return minValue + seekBar.getProgress();
    }

    public void refreshText() {
        progressText.setText(String.valueOf(getProgress()));
    }

    /** setEnabled on the layout does not reach its children, so each control is enabled too. */
    public void setEnable(boolean enabled) {
        setEnabled(enabled);
        seekBar.setEnabled(enabled);
        progressText.setEnabled(enabled);
    }

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        refreshText();
        if (listener != null) {
            listener.applyProgress(this, bar, getProgress(), fromUser);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar bar) {
        if (listener != null) {
            listener.onStopTrackingTouch(bar);
        }
    }
}
