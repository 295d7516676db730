/*
 * RoundedImageView that can also draw a caption near the bottom-left and, when selected, a
 * rounded-rectangle stroke around the whole canvas. The constructor sets up a 2 dp stroke in a
 * color resource and a 12 sp white Roboto Medium text paint. It sets borderWidth2 to 2 dp and
 * cornerRadius to twice that. onDraw paints the base image first, then the caption, then the
 * selection border on top. setHasSelected redraws at once, while setText and setRadius take effect
 * only on the next draw.
 */
package com.fenneno.collagemaker.view.roundimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.text.TextPaint;
import android.util.AttributeSet;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.DensityUtils;
import unnamed.Logger;

public class BorderRoundedImageView extends RoundedImageView {

    public String text;
    public boolean selected = false;
    public Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public float borderWidth2 = 0;
    public float cornerRadius = 0;

    public BorderRoundedImageView(Context context, AttributeSet attrs) {
        // Passes -1 as the default style attribute to the RoundedImageView constructor, which
        // hands it on to obtainStyledAttributes.
        super(context, attrs, -1);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(getResources().getColor(R.color.sb));
        borderPaint.setStrokeWidth(DensityUtils.dpToPx(context, 2));
        textPaint.setColor(-1);
        textPaint.setTextSize(DensityUtils.spToPx(context, 12));
        textPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Roboto-Medium.ttf"));
        borderWidth2 = DensityUtils.dpToPx(context, 2);
        cornerRadius = borderWidth2 * 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
            if (text != null) {
                // Left inset of the caption is 6 dp.
                float f = DensityUtils.dpToPx(getContext(), 6);
                // baseline sits one text height above the bottom edge
                float textHeight;
                if (text != null) {
                    Rect bounds = new Rect();
                    textPaint.getTextBounds(text, 0, text.length(), bounds);
                    textHeight = bounds.height();
                } else {
                    textHeight = 0;
                }
                // Worked example: on a 200 px canvas with text bounds 30 px high, the baseline is
                // at y = 170.
                float height = canvas.getHeight() - textHeight;
                // A black shadow with radius 5, offset 1 px downward, is set on the paint on every
                // draw that has text.
                textPaint.setShadowLayer(5, 0, 1, Color.BLACK);
                canvas.drawText(text, f, height, textPaint);
            }
            if (selected) {
                int width = canvas.getWidth();
                int height = canvas.getHeight();
                // The stroke is centred on its path, so insetting by half its width keeps it
                // inside the canvas. For example, 2 dp at density 3 is 6 px, which gives a 3 px
                // inset on each side.
                canvas.drawRoundRect(borderWidth2 / 2, borderWidth2 / 2,
                        width - borderWidth2 / 2, height - borderWidth2 / 2,
                        cornerRadius, cornerRadius, borderPaint);
            }
        } catch (Exception e) {
            // Any exception while drawing is logged and swallowed, so a failing frame is left
            // partly drawn instead of crashing the view.
            Logger.log("ImageBorderView", "onDraw e = " + e);
            e.printStackTrace();
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return super.onSaveInstanceState();
    }

    /**
     * Overrides the parent's int overload, but only recolors the selection stroke paint; the
     * parent's borderColors are not touched.
     */
    @Override
    public void setBorderColor(int color) {
        if (borderPaint != null) {
            borderPaint.setColor(color);
        }
    }

    public void setHasSelected(boolean hasSelected) {
        this.selected = hasSelected;
        invalidate();
    }

    public void setRadius(float radius) {
        // Only stores the value, with no invalidate; the new radius shows on the next onDraw.
        this.cornerRadius = radius;
    }

    public void setText(String text) {
        this.text = text;
    }
}
