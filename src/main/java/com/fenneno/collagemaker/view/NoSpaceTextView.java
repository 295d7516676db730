/*
 * A text view that is sized and drawn to its text's ink bounds rather than its line height, so no
 * font padding surrounds the glyphs. onMeasure fills textBounds from the paint after the normal
 * measure, and onDraw uses them. Until the first measure, textBounds is null and the default
 * drawing runs.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class NoSpaceTextView extends AppCompatTextView {
    public Rect textBounds;

    public NoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Draw the text shifted by its bounds so that no font padding remains around it.
        if (textBounds != null) {
            String text = getText().toString();
            int left = textBounds.left;
            int top = textBounds.top;
            Paint paint = getPaint();
            paint.setColor(getCurrentTextColor());
            // Bounds are measured from the baseline, so top is negative; with top -20 the baseline
            // is drawn at y 20 and the ink starts at 0.
            canvas.drawText(text, -(float) left, -(float) top, paint);
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textBounds == null) {
            textBounds = new Rect();
        }
        Rect rect = textBounds;
        if (rect != null) {
            getPaint().getTextBounds(getText().toString(), 0, getText().length(), textBounds);
            // The ink rectangle replaces super's size, without adding padding or applying the
            // measure spec limits.
            setMeasuredDimension(rect.width(), rect.height());
        }
    }
}
