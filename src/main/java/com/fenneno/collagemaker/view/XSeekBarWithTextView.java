package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The editors' seek bar: a SeekBar over a range (the value is the range start plus the raw
 * progress), with the value shown above the thumb while it is dragged. It can also offer two
 * modes (for example size and feather) as two titles above the bar, a switch icon at its start
 * (the eraser) and a tip line. The views are built here; the screens show the parts they need.
 */
public class XSeekBarWithTextView extends LinearLayout {

    public interface ProgressChangeListener {
        void onProgressChanged(XSeekBarWithTextView view, int progress, boolean fromUser);

        void onStartTrackingTouch(XSeekBarWithTextView view);

        void onStopTrackingTouch(XSeekBarWithTextView view);
    }

    /** Told when a mode title is tapped, with the mode picked (0 or 1). */
    public interface ModeChangeListener {
        void onModeChanged(int mode);
    }

    /** Told when the switch icon at the start of the bar is tapped. */
    public interface SwitchClickListener {
        void onSwitchClicked();
    }

    public final List<ProgressChangeListener> listeners = new ArrayList<>();
    /** The same list as listeners; some screens name it so. */
    public final List<ProgressChangeListener> progressListeners = listeners;
    public final List<ModeChangeListener> modeListeners = new ArrayList<>();
    public final List<SwitchClickListener> switchListeners = new ArrayList<>();

    public SeekBar seekBar;
    public TextView progressTextView;
    public ImageView modeIcon;
    public LinearLayout modeSwitchLayout;
    public TextView[] modeTitles = new TextView[2];
    public TextView tipLayout;
    public boolean showProgressText = true;
    public int progressOffset;
    public int mode;

    public XSeekBarWithTextView(Context context) {
        super(context);
        init(context);
    }

    public XSeekBarWithTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        setOrientation(VERTICAL);

        modeSwitchLayout = new LinearLayout(context);
        modeSwitchLayout.setOrientation(HORIZONTAL);
        modeSwitchLayout.setGravity(Gravity.CENTER);
        for (int i = 0; i < 2; i++) {
            final int index = i;
            TextView title = new TextView(context);
            title.setPadding(dp(12), dp(4), dp(12), dp(4));
            title.setOnClickListener(v -> {
                setMode(index);
                for (ModeChangeListener listener : new ArrayList<>(modeListeners)) {
                    if (listener != null) {
                        listener.onModeChanged(index);
                    }
                }
            });
            modeTitles[i] = title;
            modeSwitchLayout.addView(title);
        }
        addView(modeSwitchLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        tipLayout = new TextView(context);
        tipLayout.setGravity(Gravity.CENTER);
        tipLayout.setTextColor(Color.WHITE);
        addView(tipLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        modeIcon = new ImageView(context);
        modeIcon.setOnClickListener(v -> {
            for (SwitchClickListener listener : new ArrayList<>(switchListeners)) {
                if (listener != null) {
                    listener.onSwitchClicked();
                }
            }
        });
        row.addView(modeIcon, new LayoutParams(dp(36), dp(36)));

        FrameLayout barFrame = new FrameLayout(context);
        progressTextView = new TextView(context);
        progressTextView.setTextColor(Color.WHITE);
        progressTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        progressTextView.setVisibility(INVISIBLE);
        barFrame.addView(progressTextView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
        seekBar = new SeekBar(context);
        FrameLayout.LayoutParams barParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        barParams.topMargin = dp(18);
        barFrame.addView(seekBar, barParams);
        row.addView(barFrame, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        reset();
    }

    public void addListener(ProgressChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Back to a plain bar: no modes, no switch, no tip, mode 0. */
    public void reset() {
        modeSwitchLayout.setVisibility(GONE);
        modeIcon.setVisibility(GONE);
        tipLayout.setVisibility(GONE);
        setMode(0);
    }

    public void setRange(int min, int max) {
        progressOffset = min;
        seekBar.setMax(max - min);
        updateText();
    }

    public int getProgress() {
        return progressOffset + seekBar.getProgress();
    }

    /** Sets the value, for example 60 on a range from 1 shows the raw progress 59. */
    public void setSeekBarCurrent(int current) {
        seekBar.setProgress(current - progressOffset);
        updateText();
        updateTextPosition();
    }

    public int getMode() {
        return mode;
    }

    /** Picks the mode; its title is shown white, the other grey. */
    public void setMode(int mode) {
        this.mode = mode;
        for (int i = 0; i < modeTitles.length; i++) {
            modeTitles[i].setTextColor(i == mode ? Color.WHITE : Color.GRAY);
        }
    }

    public void setModeTitles(int firstTitle, int secondTitle) {
        modeTitles[0].setText(firstTitle);
        modeTitles[1].setText(secondTitle);
        modeTitles[0].setVisibility(VISIBLE);
        modeTitles[1].setVisibility(VISIBLE);
        modeSwitchLayout.setVisibility(VISIBLE);
    }

    /** Names the bar with one title, the one of the given mode; the other is hidden. */
    public void setTitle(int title, int mode) {
        modeTitles[mode].setText(title);
        modeTitles[1 - mode].setVisibility(GONE);
        modeTitles[mode].setVisibility(VISIBLE);
        modeSwitchLayout.setVisibility(VISIBLE);
        setMode(mode);
    }

    public void setShowEraser(boolean show) {
        modeIcon.setVisibility(show ? VISIBLE : GONE);
    }

    /** The frame is enabled with its parts, which setEnabled alone does not reach. */
    public void setEnable(boolean enabled) {
        setEnabled(enabled);
        seekBar.setEnabled(enabled);
        modeIcon.setEnabled(enabled);
        for (TextView title : modeTitles) {
            title.setEnabled(enabled);
        }
        setAlpha(enabled ? 1.0f : 0.5f);
    }

    public void updateText() {
        progressTextView.setText(String.valueOf(getProgress()));
    }

    /** Keeps the value text centred over the thumb. */
    public void updateTextPosition() {
        int max = seekBar.getMax();
        if (max <= 0) {
            return;
        }
        int track = seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight();
        float thumbX = seekBar.getPaddingLeft() + track * (seekBar.getProgress() / (float) max);
        if (getLayoutDirection() == LAYOUT_DIRECTION_RTL) {
            thumbX = seekBar.getWidth() - thumbX;
        }
        progressTextView.setTranslationX(thumbX - progressTextView.getWidth() / 2.0f);
    }
}
