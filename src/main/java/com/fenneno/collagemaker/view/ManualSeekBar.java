/*
 * Pairs two mode buttons with a SeekBar and a text label that shows the value. The SeekBar always
 * counts from 0, and progressOffset shifts it: setRange stores min as the offset and max minus min
 * as the bar's maximum, getProgress adds the offset back, and setSeekBarCurrent subtracts it. A
 * click on either button goes through selectMode, which stores the mode, tints the chosen button
 * with color sb and the other with t5, then tells each mode listener. SeekBar changes are handled
 * by a SeekBarChangeListener built with this view.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import unnamed.ListUtils;

public class ManualSeekBar extends FrameLayout implements View.OnClickListener {
    public static final int ZERO = 0;

    public interface OnModeChangedListener {

        /**
         * 模式发生改变
         */
        void onModeChanged();
    }

    public interface OnProgressChangeListener {

        /**
         * progress发生变化
         * @param progress 当前progress的整型值
         * @param fromUser 是否是用户操作
         */
        void onProgressChanged(ManualSeekBar seekBar, int progress, boolean fromUser);

        /**
         * 开始拖动
         */
        void onStartTouch(ManualSeekBar seekBar);

        /**
         * 结束拖动
         */
        void onStopTouch(ManualSeekBar seekBar);
    }

    public ImageView leftButton;

    public ImageView rightButton;

    public SeekBar seekBar;

    public TextView progressText;

    /**
     * selectMode treats 0 as the left button chosen and any other value as the right.
     */
    public int mode = 0;

    /**
     * This is the lower end of the range, added to the bar's 0-based progress.
     */
    public int progressOffset;

    public final List<OnProgressChangeListener> progressListeners = ListUtils.newList();
    public final List<OnModeChangedListener> modeListeners = ListUtils.newList();

    public ManualSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates layout i1 into this view and wires both buttons and the SeekBar.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.i1, this, true);
        leftButton = (ImageView) findViewById(R.id.qg);
        rightButton = (ImageView) findViewById(R.id.rj);
        seekBar = (SeekBar) findViewById(R.id.a0t);
        progressText = (TextView) findViewById(R.id.a9e);
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
    }

/**
 * 选择Mode
 *
 */
    public void selectMode(int mode) {
        setMode(mode);
        if (mode == 0) {
            DrawableCompat.setTint(leftButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.sb));
            DrawableCompat.setTint(rightButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.t5));
        } else {
            DrawableCompat.setTint(rightButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.sb));
            DrawableCompat.setTint(leftButton.getDrawable(), ContextCompat.getColor(getContext(), R.color.t5));
        }
        // Listeners run in the order they were added; null entries are skipped.
        for (OnModeChangedListener l : modeListeners) {
            if (l != null) l.onModeChanged();
        }
    }

/**
 * 设置Range
 *
 */
    public void setRange(int min, int max) {
        // For min -50 and max 50 the bar runs 0 to 100, and bar progress 0 reads as -50.
        progressOffset = min;
        seekBar.setMax(max - min);
        updateProgressText();
    }

    public final void updateProgressText() {
        if (progressText != null) {
            progressText.setText(String.valueOf(getProgress()));
        }
    }

    public int getMode() {
        return mode;
    }

    /**
     * This maps the bar back to the range; with offset -50 a bar progress of 60 returns 10.
     */
    public int getProgress() {
        return progressOffset + seekBar.getProgress();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.qg:
                selectMode(0);
                break;
            case R.id.rj:
                selectMode(1);
                break;
        }
    }

    /**
     * The buttons and SeekBar are set separately because disabling a parent view does not disable
     * its children.
     */
    public void setEnable(boolean enabled) {
        setEnabled(enabled);
        seekBar.setEnabled(enabled);
        if (leftButton != null) {
            leftButton.setEnabled(enabled);
        }
        if (rightButton != null) {
            rightButton.setEnabled(enabled);
        }
    }

    /**
     * This only stores the mode, without the tinting and listener calls that selectMode makes.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSeekBarCurrent(int current) {
        // With offset -50, a current value of 10 sets the bar to 60; SeekBar clamps any value
        // outside 0 to max.
        seekBar.setProgress(current - progressOffset);
        updateProgressText();
    }
}
