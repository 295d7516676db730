/*
 * Draws a faint full ring as a track and a white arc over it whose sweep is the stored progress.
 * setProgress stores the new value, reports the old and new values to the one optional listener,
 * then asks for a redraw.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 100. Callers animate
 * a change themselves, over animationDuration milliseconds, by setting each value in turn.
 */
public class CircleProgressView extends View {

    public interface OnChangeListener {
        void onChange(float oldProgress, float newProgress);
    }

    public int currentProgress;
    public int animationDuration = 300;
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private OnChangeListener onChangeListener;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 4 dp in pixels, e.g. 12 px at density 3.
        float strokeWidth = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        // White at alpha 0x33 (51 of 255, about 20%), so the track stays faint under the arc.
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        int oldProgress = currentProgress;
        currentProgress = progress;
        if (onChangeListener != null) {
            // The listener runs before the redraw, and it runs even when the value did not change.
            onChangeListener.onChange(oldProgress, progress);
        }
        invalidate();
    }

    public void setOnChangeListener(OnChangeListener listener) {
        onChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps the whole
        // ring inside the padding.
        float inset = progressPaint.getStrokeWidth() / 2;
        arcRect.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawOval(arcRect, trackPaint);
        // An angle of -90 starts the arc at 12 o'clock, and sweeps grow clockwise on screen.
        // Progress 25 gives 360 * 25 / 100 = 90 degrees, a quarter ring. Values are not clamped,
        // so 100 or more draws the full ring.
        canvas.drawArc(arcRect, -90, 360f * currentProgress / 100, false, progressPaint);
    }
}
