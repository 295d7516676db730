/*
 * Keeps one optional foreground drawable and is its callback, so animated drawables such as
 * ripples can ask for redraws. Its state and hotspot follow the view's, and onDraw paints it over
 * the image.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

/**
 * An image with a drawable drawn over it. The drawable follows the view's pressed and selected
 * states, so a ripple or selector foreground shows the touch.
 */
public class RippleImageView extends AppCompatImageView {
    public Drawable foregroundDrawable;

    public RippleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForegroundResource(int resId) {
        if (foregroundDrawable != null) {
            // The old drawable is detached so it no longer invalidates this view.
            foregroundDrawable.setCallback(null);
        }
        // A resId of 0 clears the foreground.
        foregroundDrawable = resId != 0 ? ContextCompat.getDrawable(getContext(), resId) : null;
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(this);
            // The current state is copied at once, so a drawable set while the view is pressed or
            // selected shows that state.
            foregroundDrawable.setState(getDrawableState());
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (foregroundDrawable != null) {
            // The bounds are reset on each draw, so the drawable covers the whole view, padding
            // included, after any resize.
            foregroundDrawable.setBounds(0, 0, getWidth(), getHeight());
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (foregroundDrawable != null && foregroundDrawable.isStateful()) {
            foregroundDrawable.setState(getDrawableState());
            invalidate();
        }
    }

    @Override
    public boolean verifyDrawable(Drawable who) {
        // Without this check the drawable's invalidate requests are ignored, and a ripple would
        // not animate.
        return who == foregroundDrawable || super.verifyDrawable(who);
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (foregroundDrawable != null) {
            // The hotspot lets a ripple start at the touch point.
            foregroundDrawable.setHotspot(x, y);
        }
    }
}
