/*
 * Draws one colour as a filled circle, the largest that fits inside the padding, centred in the
 * padded area. setColor keeps the string for getColor and parses it for the paint.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A swatch of the color lists: a filled circle of one color, kept as the "#RRGGBB" string the
 * color lists hold.
 */
public class SimpleColorView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String color;

    public SimpleColorView(Context context) {
        this(context, null);
    }

    public SimpleColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setColor(String color) {
        this.color = color;
        // Color.parseColor takes "#RRGGBB", "#AARRGGBB" or a colour name and throws
        // IllegalArgumentException for anything else.
        paint.setColor(Color.parseColor(color));
        invalidate();
    }

    public String getColor() {
        return color;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setColor is called.
        if (color == null) {
            return;
        }
        // E.g. 100 x 60 px with 10 px padding on each side gives min(80, 40) / 2 = 20.
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0F;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0F;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0F;
        canvas.drawCircle(cx, cy, radius, paint);
    }
}
