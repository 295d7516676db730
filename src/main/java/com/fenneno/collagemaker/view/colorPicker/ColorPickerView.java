/*
 * An HSV color picker that shows a saturation/value square above a horizontal hue strip, each
 * cached in an offscreen bitmap. onSizeChanged lays out both areas inside padding of at least
 * minPadding and drops the caches. onDraw rebuilds the caches lazily and draws a thumb on each
 * area. A touch picks its area on ACTION_DOWN, and updateFromTouch maps later positions to hue, or
 * to saturation and value. After that, onTouchEvent pushes the color to the palette listener. Hue
 * is kept inverted, as 360 minus the HSV hue, wherever it is stored, computed or saved.
 */
package com.fenneno.collagemaker.view.colorPicker;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.ColorCallback;
import unnamed.ColorEditor;
import unnamed.ColorPaletteHost;
import unnamed.ColorPresenter;
import unnamed.DisplayUtil;
import unnamed.GeometryUtil;
import unnamed.Logger;
import unnamed.PaletteColorListener;
import unnamed.PreferencesHelper;
import unnamed.Styleables;

public class ColorPickerView extends View {

    /**
     * An interface for callbacks when a color has been selected.
     */
    public interface OnColorChangedListener {
    }

    public int alpha;
    /**
     * Inverted hue: the default 360 is HSV hue 0. Because saturation and value start at 0, the
     * initial color is opaque black.
     */
    public float hue;
    public OnColorChangedListener colorChangedListener;
    public float saturation;
    public float value;
    public LinearGradient valueGradient;
    public LinearGradient saturationGradient;
    /**
     * satBuffer holds the square rendered for satBuffer.hue and is redrawn only when the hue
     * changes. hueBuffer holds the strip and is rebuilt only after a size change.
     */
    public GradientBuffer satBuffer;
    public GradientBuffer hueBuffer;

    public int sliderTrackerColor;
    public int borderColor;
    public Rect satRect;
    public Rect hueRect;
    public final Paint trackerPaint;
    public final Paint borderPaint;
    public Rect bounds;
    public RectF outlineRect;
    public final int hueSliderHeight;
    public final int gap;
    public final int thumbRadius;
    public final Paint thumbPaint;
    public final int minPadding;
    public final int thumbOffset;
    /**
     * This is satRect grown by the padding on each side, so a press in the margin around the
     * square still selects it; the position is then clamped.
     */
    public Rect satTouchRect;
    public final int cornerRadius;
    public final int hueCornerRadius;
    public Path clipPath;
    public final Paint gradientPaint;
    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP. While it is null, updateFromTouch ignores
     * events.
     */
    public Point touchPoint;

    public ColorPickerView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);

        this.alpha = 255;
        this.hue = 360.f;
        this.saturation = 0f;
        this.value = 0f;
        this.sliderTrackerColor = 0xFFFFFFFF;
        this.borderColor = 0xFF6E6E6E;
        this.touchPoint = null;

        TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.COLOR_PICKER_VIEW);

        // Index 1 is the tracker color and index 0 the border color.
        this.sliderTrackerColor = a.getColor(1, 0xFFFFFFFF);
        this.borderColor = a.getColor(0, 0xFF6E6E6E);

        a.recycle();

        TypedArray typedArray = context.obtainStyledAttributes(new TypedValue().data,
                new int[]{android.R.attr.textColorSecondary});

        // A color still equal to its default takes the textColorSecondary value, so a style that
        // explicitly sets the default value is replaced as well.
        if (this.borderColor == 0xFF6E6E6E) {
            this.borderColor = typedArray.getColor(0, 0xFF6E6E6E);
        }
        if (this.sliderTrackerColor == 0xFFFFFFFF) {
            this.sliderTrackerColor = typedArray.getColor(0, 0xFFFFFFFF);
        }

        typedArray.recycle();

        hueSliderHeight = DisplayUtil.dpToPx(context, 16f);
        gap = DisplayUtil.dpToPx(context, 10);
        thumbRadius = DisplayUtil.dpToPx(context, 10);
        DisplayUtil.dpToPx(context, 4f);
        DisplayUtil.dpToPx(context, 2f);
        thumbOffset = DisplayUtil.dpToPx(context, 1f);
        cornerRadius = GeometryUtil.dpToPx(8);
        hueCornerRadius = GeometryUtil.dpToPx(9);
        clipPath = new Path();
        minPadding = getResources().getDimensionPixelSize(R.dimen.mk);

        gradientPaint = new Paint();
        thumbPaint = new Paint();
        trackerPaint = new Paint();
        borderPaint = new Paint();

        thumbPaint.setStyle(Paint.Style.STROKE);
        thumbPaint.setStrokeWidth(0f);
        thumbPaint.setAntiAlias(true);

        trackerPaint.setColor(this.sliderTrackerColor);
        trackerPaint.setStyle(Paint.Style.STROKE);
        trackerPaint.setStrokeWidth(DisplayUtil.dpToPx(context, 2));
        trackerPaint.setAntiAlias(true);

        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    private int getPreferredHeight() {
        return DisplayUtil.dpToPx(getContext(), 200f);
    }

    private int getPreferredWidth() {
        return getPreferredHeight() + gap;
    }

    public int getBorderColor() {
        return this.borderColor;
    }

    /**
     * Get the current color this view is showing.
     *
     * @return the current color selected
     */
    public int getColor() {
        // Turns the inverted hue back into an HSV hue, e.g. stored 270 gives HSV 90.
        return Color.HSVToColor(this.alpha, new float[]{360f - this.hue, this.saturation, this.value});
    }

    /**
     * Each padding getter returns at least minPadding. onMeasure and onSizeChanged read these
     * getters, so the layout keeps that margin around the picker.
     */
    @Override
    public int getPaddingBottom() {
        return Math.max(super.getPaddingBottom(), minPadding);
    }

    @Override
    public int getPaddingLeft() {
        return Math.max(super.getPaddingLeft(), minPadding);
    }

    @Override
    public int getPaddingRight() {
        return Math.max(super.getPaddingRight(), minPadding);
    }

    @Override
    public int getPaddingTop() {
        return Math.max(super.getPaddingTop(), minPadding);
    }

    public int getSliderTrackerColor() {
        return this.sliderTrackerColor;
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        final Paint border = borderPaint;
        final Paint tracker = trackerPaint;
        final int radius = cornerRadius;
        final Paint thumb = thumbPaint;
        // bounds is created in onSizeChanged; when the content area has collapsed, nothing is
        // drawn.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        final Rect r = satRect;
        thumb.setStrokeWidth(0f);

        border.setColor(borderColor);
        // satRect is inset 1px from bounds, so this rounded rectangle shows as a 1px frame behind
        // the square.
        canvas.drawRoundRect(bounds.left, bounds.top, r.right + 1, r.bottom + 1, radius, radius, border);

        if (valueGradient == null) {
            valueGradient = new LinearGradient(r.left, r.top, r.left, r.bottom, 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
        }

        // The square is rebuilt when no cache exists yet or when it was rendered for a different
        // hue.
        if ((satBuffer == null) || (satBuffer.hue != hue)) {
            if (satBuffer == null) {
                satBuffer = new GradientBuffer();
            }

            if (satBuffer.bitmap == null) {
                satBuffer.bitmap = Bitmap.createBitmap(r.width(), r.height(), Bitmap.Config.ARGB_8888);
            }

            if (satBuffer.canvas == null) {
                satBuffer.canvas = new Canvas(satBuffer.bitmap);
            }

            final int rgb = Color.HSVToColor(new float[]{360 - this.hue, 1f, 1f});
            saturationGradient = new LinearGradient(r.left, r.top, r.right, r.top, 0xffffffff, rgb, Shader.TileMode.CLAMP);
            // Multiplying white-to-black (vertical) by white-to-pure-hue (horizontal) gives the
            // HSV plane: white at top-left, pure hue at top-right and black along the bottom.
            ComposeShader shader = new ComposeShader(valueGradient, saturationGradient, PorterDuff.Mode.MULTIPLY);
            gradientPaint.setShader(shader);

            satBuffer.canvas.drawRoundRect(0, 0, satBuffer.bitmap.getWidth(), satBuffer.bitmap.getHeight(), radius,
                    radius, gradientPaint);
            satBuffer.hue = hue;

        }

        canvas.drawBitmap(satBuffer.bitmap, null, r, null);

        final float height = r.height();
        final float width = r.width();
        final Point p = new Point();
        // Example: with saturation 0.5 and value 0.25 on a square 200 wide and 160 high at (20,
        // 20), the thumb sits at (120, 140).
        p.x = (int) (saturation * width + r.left);
        p.y = (int) ((1 - value) * height + r.top);

        thumb.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 2));
        thumb.setColor(0xffdddddd);
        canvas.drawCircle(p.x, p.y, thumbRadius, thumb);

        final Rect r1 = hueRect;

        tracker.setStrokeWidth(0f);

        border.setColor(borderColor);
        canvas.drawRoundRect(r1.left - 1, r1.top - 1, r1.right + 1, r1.bottom + 1, radius, radius, borderPaint);

        // The strip does not depend on the current hue, so it is built once per size.
        if (hueBuffer == null) {

            hueBuffer = new GradientBuffer();
            hueBuffer.bitmap = Bitmap.createBitmap(r1.width(), r1.height(), Bitmap.Config.ARGB_8888);
            hueBuffer.canvas = new Canvas(hueBuffer.bitmap);

            // One 1px column per pixel of width; column i gets HSV hue i times the step. On a
            // 360px strip the step is 1 degree, running from red at the left back around toward
            // red at the right.
            final float hueStepSize = 360f / (int) (r1.width() + 0.5f);

            final int[] hueColors = new int[(int) (r1.width() + 0.5f)];

            float hue = 360f;

            for (int i = 0; i < hueColors.length; i++) {
                hueColors[i] = Color.HSVToColor(new float[]{360f - hue, 1f, 1f});
                hue -= hueStepSize;
            }

            final Paint p1 = new Paint();
            p1.setStrokeWidth(0f);

            for (int i = 0; i < hueColors.length; i++) {
                p1.setColor(hueColors[i]);
                hueBuffer.canvas.drawLine(i, 0, i, hueBuffer.bitmap.getHeight(), p1);
            }
        }

        if (clipPath == null) {
            clipPath = new Path();
        } else {
            // addRoundRect appends, so without the reset the path would gain another rectangle on
            // every draw.
            clipPath.reset();
        }

        if (outlineRect == null) {
            outlineRect = new RectF(r1.left - 1, r1.top - 1, r1.right + 1, r1.bottom + 1);
        }

        clipPath.addRoundRect(outlineRect, hueCornerRadius, hueCornerRadius, Path.Direction.CCW);

        // The clip rounds the strip's corners. save/restore keeps it to the bitmap draw, so the
        // thumb drawn afterwards is not cut off.
        canvas.save();
        canvas.clipPath(clipPath);
        canvas.drawBitmap(hueBuffer.bitmap, null, r1, null);
        final float f = hue;
        final float width2 = r1.width();
        // Maps the inverted hue back to a column: width 300 and stored 270 give 300 - 225 = 75
        // pixels right of the strip's left edge.
        p.x = (int) (width2 - f * width2 / 360f + r1.left);
        p.y = r1.top;
        tracker.setStrokeWidth(DisplayUtil.dpToPx(getContext(), 2));
        tracker.setColor(sliderTrackerColor);
        canvas.restore();

        // Half the strip height is the thumb's base radius. The clamp keeps the thumb centre at
        // least that far from each end; e.g. left 21 and height 40 give x no lower than 41.
        int newRight = r1.height() / 2;
        int newLeft = r1.left;

        if (p.x <= newLeft + newRight) {
            p.x = newLeft + newRight;
        } else if (p.x + newRight >= r1.right) {
            p.x = r1.right - newRight;
        }
        // The hue thumb uses the same 2dp light gray stroke as the square's thumb. It is centred
        // vertically on the strip, with a radius of half its height plus thumbOffset.
        canvas.drawCircle(p.x, p.y + newRight, newRight + thumbOffset, thumb);

    }

    @Override
    public final void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        bounds = new Rect();
        bounds.left = getPaddingLeft();
        bounds.right = w - getPaddingRight();
        bounds.top = getPaddingTop();
        bounds.bottom = h - getPaddingBottom();

        // The sizes have changed, so every cache is cleared; the next onDraw rebuilds them.
        valueGradient = null;
        saturationGradient = null;
        satBuffer = null;
        hueBuffer = null;
        // Example: a 300x300 view with padding 20, a 40px strip and a 25px gap gives bounds
        // 20..280. satRect then runs from (21, 21) to (279, 214), and hueRect spans y 241..279.
        satRect = new Rect(bounds.left + 1, bounds.top + 1, bounds.right - 1,
                (bounds.bottom - 1) - hueSliderHeight - gap);
        // The lower part of this rectangle overlaps the gap and the strip. updateFromTouch tests
        // hueRect first, so presses there go to the hue.
        satTouchRect = new Rect(bounds.left + 1 - getPaddingLeft(), bounds.top + 1 - getPaddingTop(),
                bounds.right - 1 + getPaddingRight(),
                (bounds.bottom - 1) - hueSliderHeight - gap + getPaddingBottom());

        hueRect = new Rect(bounds.left + 1, bounds.bottom - hueSliderHeight + 1, bounds.right - 1, bounds.bottom - 1);

        outlineRect = new RectF(hueRect.left - 1, hueRect.top - 1, hueRect.right + 1, hueRect.bottom + 1);
    }

    public final boolean updateFromTouch(final MotionEvent event) {

        if (touchPoint == null) {
            return false;
        }

        final int x = touchPoint.x;
        final int y = touchPoint.y;

        // The area comes from the down point, not the current one, so dragging out of the strip
        // keeps changing the hue; the current x is clamped to the strip.
        if (hueRect.contains(x, y)) {
            float x1 = event.getX();
            final float w = hueRect.width();
            final float left = hueRect.left;
            if (x1 < left) {
                x1 = 0f;
            } else if (x1 > hueRect.right) {
                x1 = w;
            } else {
                x1 -= left;
            }

            // Example: on a 200px strip, a touch 50px from its left edge gives 360 - 90 = 270,
            // which is HSV hue 90.
            this.hue = 360f - (x1 * 360f) / w;
            return true;

        } else if (satTouchRect.contains(x, y)) {
            float x1 = event.getX();
            float y1 = event.getY();
            final float w = satRect.width();
            final float h = satRect.height();
            final float left = satRect.left;

            if (x1 < left) {
                x1 = 0f;
            } else if (x1 > satRect.right) {
                x1 = w;
            } else {
                x1 -= left;
            }
            final float top = satRect.top;

            if (y1 < top) {
                y1 = 0f;
            } else if (y1 > satRect.bottom) {
                y1 = h;
            } else {
                y1 -= top;
            }

            final float dy = y1;
            final float satScale = 1f / w;
            final float valScale = 1f / h;

            final float[] sv = new float[2];
            sv[0] = satScale * x1;
            // The top edge gives value 1 and the bottom edge 0. Example: x 50 and y 40 into a
            // 200x160 square give saturation 0.25 and value 0.75.
            sv[1] = 1f - valScale * dy;

            saturation = sv[0];
            value = sv[1];
            return true;
        } else {
            return false;
        }

    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // The touch point is only taken on ACTION_DOWN, so a drag keeps working on the area it started in.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Logger.log("ColorPickerView", "onTouchEvent: " + event.getX() + " " + event.getY());
                touchPoint = new Point((int) event.getX(), (int) event.getY());
                break;
            // touchPoint is cleared before updateFromTouch runs, so the release event returns
            // false and goes to super; the last MOVE position stays as the color.
            case MotionEvent.ACTION_UP:
                touchPoint = null;
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            default:
                return super.onTouchEvent(event);
        }

        if (updateFromTouch(event)) {
            if (colorChangedListener != null) {
                final int color = Color.HSVToColor(
                        alpha,
                        new float[]{360f - hue, saturation, value});

                // The listener must be a PaletteColorListener whose host is a ColorPaletteHost, or
                // these casts throw.
                final PaletteColorListener listenerWrapper = (PaletteColorListener) colorChangedListener;
                final ColorPaletteHost host = (ColorPaletteHost) listenerWrapper.host;
                host.colorEdited = true;
                // The first palette entry holds the picked color, and the adapter's e is called
                // with index 0.
                host.colors.get(0).color = color;
                host.getColorAdapter().e(0);
                final ColorCallback callback = host.colorCallback;
                if (callback != null) {
                    ColorEditor.PaletteCallback editorCallback = (ColorEditor.PaletteCallback) callback;
                    // selectedColor must be set first, because applyColor and saveColor both read
                    // it from the editor.
                    editorCallback.outer.selectedColor = color;
                    ColorEditor editor = editorCallback.outer;
                    ((ColorPresenter) editor.presenter)
                            .applyColor(editor.selectedColor, editor.colorTarget);
                    PreferencesHelper.saveColor(editor.prefsContext, editor.selectedColor);
                }
            }
            invalidate();
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        int width;
        int height;

        //Get measure spec modes and sizes
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);

        //Account for padding
        width -= getPaddingLeft() + getPaddingRight();
        height -= getPaddingBottom() + getPaddingTop();

        // With only one side exact, the other side is derived from it when the result fits (height
        // = width - gap, or width = height + gap). With both exact, the sizes are left unchanged.
        if ((widthMode == MeasureSpec.EXACTLY) || (heightMode == MeasureSpec.EXACTLY)) {
            if ((widthMode == MeasureSpec.EXACTLY) && (heightMode != MeasureSpec.EXACTLY)) {
                final int h = width - gap;
                if (h <= height) {
                    height = h;
                }
            } else if ((widthMode != MeasureSpec.EXACTLY) && (heightMode == MeasureSpec.EXACTLY)) {
                final int w = height + gap;
                if (w <= width) {
                    width = w;
                }
            }
        } else {
            // Example: AT_MOST 400x600 with padding 20, gap 25 and a 40px strip gives h = 360 - 25
            // + 40 = 375. That fits 560, so the view measures 400x415.
            final int h = width - gap + hueSliderHeight;
            final int w = height + gap;

            final boolean fitsHeight = h <= height;
            final boolean fitsWidth = w <= width;

            if (fitsHeight && fitsWidth) {
                height = h;
            } else if (fitsHeight && !fitsWidth) {
                height = h;
            } else if (fitsWidth) {
                width = w;
            }

        }

        width += getPaddingLeft();
        width += getPaddingRight();
        height += getPaddingTop();
        height += getPaddingBottom();

        setMeasuredDimension(width, height);

    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only a Bundle is unpacked; any other state goes to super unchanged.
        if (state instanceof Bundle) {
            final Bundle b = (Bundle) state;
            this.alpha = b.getInt("alpha");
            this.hue = b.getFloat("hue");
            this.saturation = b.getFloat("sat");
            this.value = b.getFloat("val");
            state = b.getParcelable("instanceState");
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    public final Parcelable onSaveInstanceState() {

        final Bundle state = new Bundle();
        state.putParcelable("instanceState", super.onSaveInstanceState());
        state.putInt("alpha", this.alpha);
        // The inverted hue is saved as is, and restoring assigns it back directly.
        state.putFloat("hue", this.hue);
        state.putFloat("sat", this.saturation);
        state.putFloat("val", this.value);

        return state;
    }

    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    /**
     * Set the current color this view should show.
     *
     * @param color The color to show.
     */
    public void setColor(final int color) {
        final int alpha = Color.alpha(color);
        final int red = Color.red(color);
        final int blue = Color.blue(color);
        final int green = Color.green(color);

        final float[] hsv = new float[3];
        Color.RGBToHSV(red, green, blue, hsv);

        this.alpha = alpha;
        // Example: red 0xFFFF0000 gives HSV hue 0, stored as 360, with saturation and value 1.
        // This setter only invalidates; the listener path in onTouchEvent does not run.
        this.hue = 360f - hsv[0];
        this.saturation = hsv[1];
        this.value = hsv[2];

        invalidate();
    }

    public void setOnColorChangedListener(final OnColorChangedListener listener) {
        this.colorChangedListener = listener;
    }

    public void setSliderTrackerColor(final int color) {
        this.sliderTrackerColor = color;
        // The paint is updated as well, so the next draw uses the new color without rebuilding
        // anything.
        this.trackerPaint.setColor(this.sliderTrackerColor);
        invalidate();
    }

    /**
     * Offscreen bitmap, a canvas drawing into it, and the inverted hue the bitmap was last
     * rendered for, which onDraw compares before redrawing the square.
     */
    public final class GradientBuffer {
        public Canvas canvas;
        public float hue;
        public Bitmap bitmap;
    }

}
