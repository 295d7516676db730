/*
 * Turns horizontal drags and flings into rotation changes. ACTION_MOVE converts finger movement
 * into scale units. On release, a fast enough swipe starts the Scroller, and computeScroll reads
 * it back frame by frame. Both paths pass through updateValue, the only place that clamps the
 * value, reports to the listener and redraws. The Scroller works in pixels, (value - minValue) *
 * unitWidth, so every conversion goes through unitWidth. setDegree moves the scale and also syncs
 * lastValue, so nothing is reported for that jump.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import unnamed.DensityUtils;

/**
 * Horizontal ruler for fine rotation. The scale runs from minValue to maxValue with the middle
 * (25) meaning 0 degrees; one unit is one degree and unitWidth pixels wide. Dragging or flinging
 * moves the scale under the centre marker and reports each change to the listener.
 */
public class RotateScaleBar extends View {

    /** Receives the change since the last report and the current rotation, both in degrees. */
    public interface Listener {
        void onRotationChanged(float delta, float rotation);
    }

    public float minValue = 0f;
    public float maxValue = 50f;
    public float value = 25f;
    /**
     * Value at the last report or setDegree, so updateValue can send only the change since then;
     * e.g. 25 to 27.5 reports a delta of 2.5.
     */
    public float lastValue = 25f;
    public float unitWidth;
    public final Scroller scroller;
    public Listener listener;

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public VelocityTracker velocityTracker;
    /**
     * X of the previous touch event; each move uses only the distance since that event.
     */
    public float lastX;
    public final int minFlingVelocity;
    public final int maxFlingVelocity;

    public RotateScaleBar(Context context) {
        this(context, null);
    }

    public RotateScaleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RotateScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        unitWidth = DensityUtils.dpToPx(context, 8);
        linePaint.setColor(Color.parseColor("#99FFFFFF"));
        linePaint.setStrokeWidth(DensityUtils.dpToPx(context, 1));
        centerPaint.setColor(Color.WHITE);
        centerPaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void setOnScrollListener(Listener listener) {
        this.listener = listener;
    }

    /** Moves the scale to the given rotation without reporting it. */
    public void setDegree(float degree) {
        // Degrees become scale units around 25 and are clamped; e.g. -30 gives -5, clamped to 0,
        // and 10 gives 35.
        value = Math.max(minValue, Math.min(maxValue, 25f + degree));
        lastValue = value;
        // Stops any running fling so it cannot carry the scale away from the rotation just set.
        scroller.forceFinished(true);
        scroller.setFinalX(Math.round((value - minValue) * unitWidth));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getWidth() / 2f;
        float height = getHeight();
        // Pixel distance of the value from minValue; subtracting it from centerX puts the value
        // under the centre line. E.g. width 400, unitWidth 16, value 25: offset 400, and tick 25
        // lands at 200 - 400 + 400 = 200.
        float offset = (value - minValue) * unitWidth;
        for (int i = (int) minValue; i <= (int) maxValue; i++) {
            float x = centerX - offset + (i - minValue) * unitWidth;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Every fifth unit gets a longer tick.
            float tick = (i % 5 == 0) ? height / 2f : height / 4f;
            // The tick is centred vertically: half the view height for long ticks, a quarter for
            // short ones.
            canvas.drawLine(x, (height - tick) / 2f, x, (height + tick) / 2f, linePaint);
        }
        // Drawn last so the centre marker lies over the ticks.
        canvas.drawLine(centerX, 0, centerX, height, centerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Created on the first event of a gesture and recycled at up or cancel.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastX = event.getX();
                // Stops the parent from intercepting the rest of this gesture.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive dx and raises the value; e.g. 16 px with
                // unitWidth 16 is one degree.
                float dx = lastX - event.getX();
                lastX = event.getX();
                updateValue(value + dx / unitWidth);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                if (Math.abs(velocityX) > minFlingVelocity) {
                    int startX = Math.round((value - minValue) * unitWidth);
                    // The velocity is negated so the fling moves the same way as a drag, and the
                    // fling is bounded to the scale's pixel span.
                    scroller.fling(startX, 0, -velocityX, 0, 0, Math.round((maxValue - minValue) * unitWidth), 0, 0);
                    invalidate();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        // Every event is consumed so the whole gesture stays with this view.
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        // While the fling runs, its pixel position is turned back into a value; updateValue's
        // invalidate requests the next frame until the fling ends.
        if (scroller.computeScrollOffset()) {
            updateValue(minValue + scroller.getCurrX() / unitWidth);
        }
    }

    public void updateValue(float newValue) {
        // The delta is taken after clamping, so pushing past either end gives 0 and no report.
        value = Math.max(minValue, Math.min(maxValue, newValue));
        float delta = value - lastValue;
        lastValue = value;
        if (delta != 0f && listener != null) {
            listener.onRotationChanged(delta, value - 25f);
        }
        invalidate();
    }
}
