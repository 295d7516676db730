/*
 * Draws a bitmap through a BitmapShader as an oval, a rounded rectangle or a plain rectangle, with
 * an optional stroked border on top. Callers set the public fields. onBoundsChange copies the new
 * bounds and runs updateShaderMatrix, which works out borderRect, drawableRect and shaderMatrix
 * for the scale type and flags the shader for rebuilding. draw then rebuilds the shader if
 * flagged, paints the shape, and paints over any corners that are meant to stay square. A change
 * to scaleType or borderWidth has no effect on the geometry until updateShaderMatrix runs again.
 * fromDrawable and drawableToBitmap turn other drawables into this type.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.Log;
import android.widget.ImageView.ScaleType;

/**
 * Drawable that draws a bitmap with rounded corners (or as an oval) and an optional border.
 * RoundedImageView wraps its image and background into it and pushes radii, border, oval and
 * tile modes into the public fields.
 */
public class RoundedDrawable extends Drawable {
    /**
     * Log tag used when drawableToBitmap cannot render a drawable.
     */
    public static final String TAG = "RoundedDrawable";

    /**
     * Copy of the drawable's bounds, set in onBoundsChange and read by every scale type in
     * updateShaderMatrix.
     */
    public final RectF bounds = new RectF();
    public final RectF drawableRect = new RectF();
    /**
     * Source rectangle (0, 0, bitmapWidth, bitmapHeight), used as the input to setRectToRect and
     * mapRect.
     */
    public final RectF bitmapRect = new RectF();
    public final Bitmap bitmap;
    public final Paint bitmapPaint;
    public final int bitmapWidth;
    public final int bitmapHeight;
    /**
     * The border stroke is centred on this rectangle's edge, which is inset by half the border
     * width so the stroke's outer edge meets the target edge. For example, a 100 px wide box with
     * a 4 px border gives 2..98, and the stroke covers 0..100.
     */
    public final RectF borderRect = new RectF();
    public final Paint borderPaint;
    /**
     * Maps bitmap pixels to canvas coordinates; draw applies it only when both tile modes are
     * CLAMP.
     */
    public final Matrix shaderMatrix = new Matrix();
    /**
     * Scratch rectangle reused for each square-corner patch, so draw allocates no rectangles.
     */
    public final RectF squareCornersRect = new RectF();

    public Shader.TileMode tileModeX = Shader.TileMode.CLAMP;
    public Shader.TileMode tileModeY = Shader.TileMode.CLAMP;
    /**
     * When true, the next draw builds a new BitmapShader. Changing tileModeX or tileModeY needs
     * this set again before the new modes are used.
     */
    public boolean rebuildShader = true;

    /**
     * One radius for both axes of every rounded corner.
     */
    public float cornerRadius = 0f;
    // [topLeft, topRight, bottomLeft, bottomRight]
    public final boolean[] cornersRounded = new boolean[]{true, true, true, true};

    /**
     * When true, the oval is drawn and cornerRadius and cornersRounded are not read.
     */
    public boolean oval = false;
    public float borderWidth = 0;
    /**
     * borderPaint takes the colour for the current state from this list in onStateChange.
     */
    public ColorStateList borderColors = ColorStateList.valueOf(Color.BLACK);
    public ScaleType scaleType = ScaleType.FIT_CENTER;

    /**
     * The bitmap must be non-null, since its width and height are read at once.
     */
    public RoundedDrawable(Bitmap bitmap) {
        this.bitmap = bitmap;

        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        bitmapRect.set(0, 0, bitmapWidth, bitmapHeight);

        bitmapPaint = new Paint();
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);

        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColors.getColorForState(getState(), Color.BLACK));
        borderPaint.setStrokeWidth(borderWidth);
    }

    /** Wraps a drawable; a LayerDrawable has each layer wrapped, others are turned into a bitmap. */
    public static Drawable fromDrawable(Drawable drawable) {
        // A null drawable falls through and is returned as null.
        if (drawable != null) {
            if (drawable instanceof RoundedDrawable) {
                // just return if it's already a RoundedDrawable
                return drawable;
            } else if (drawable instanceof LayerDrawable) {
                LayerDrawable ld = (LayerDrawable) drawable;
                int num = ld.getNumberOfLayers();

                // loop through layers to and change to RoundedDrawables if possible
                for (int i = 0; i < num; i++) {
                    Drawable d = ld.getDrawable(i);
                    // From API 23 a layer is replaced by index; older releases replace it through
                    // the layer's id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ld.setDrawable(i, fromDrawable(d));
                    } else {
                        ld.setDrawableByLayerId(ld.getId(i), fromDrawable(d));
                    }
                }
                // The same LayerDrawable instance is returned, with its layers changed in place.
                return ld;
            }

            // try to get a bitmap from the drawable and
            Bitmap bm = drawableToBitmap(drawable);
            // If no bitmap can be made, the original drawable is returned unwrapped.
            if (bm != null) {
                return new RoundedDrawable(bm);
            }
        }
        return drawable;
    }

    /**
     * A BitmapDrawable gives back its own bitmap. Any other drawable is drawn into a new ARGB_8888
     * bitmap at its intrinsic size, at least 2x2. A drawable with no intrinsic size (-1) gets 2x2.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        Bitmap bitmap;
        int width = Math.max(drawable.getIntrinsicWidth(), 2);
        int height = Math.max(drawable.getIntrinsicHeight(), 2);
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // This changes the bounds of the drawable that was passed in.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w(TAG, "Failed to create bitmap from drawable!");
            bitmap = null;
        }

        return bitmap;
    }

    @Override
    public boolean isStateful() {
        // Only state-dependent border colours make this drawable stateful, so only then do state
        // changes reach onStateChange.
        return borderColors.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        int newColor = borderColors.getColorForState(state, 0);
        // Returning true only on a real colour change asks for a redraw just when the border looks
        // different.
        if (borderPaint.getColor() != newColor) {
            borderPaint.setColor(newColor);
            return true;
        } else {
            return super.onStateChange(state);
        }
    }

    /** Recomputes the drawable and border rectangles and the shader matrix for the scale type. */
    public void updateShaderMatrix() {
        float scale;
        float dx;
        float dy;

        switch (scaleType) {
            case CENTER:
                // CENTER: the unscaled bitmap is centred in the inset box and rounded to whole
                // pixels. A 96 px box and a 50 px bitmap give (46 * 0.5 + 0.5) = 23.5, which
                // becomes 23.
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();
                shaderMatrix.setTranslate((int) ((borderRect.width() - bitmapWidth) * 0.5f + 0.5f),
                        (int) ((borderRect.height() - bitmapHeight) * 0.5f + 0.5f));
                break;

            case CENTER_CROP:
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);

                shaderMatrix.reset();

                dx = 0;
                dy = 0;

                // Compares aspect ratios by cross-multiplying. A bitmap wider than the box is
                // scaled to the box height and centred horizontally. A 200x100 bitmap in a 100x100
                // box gives scale 1 and dx = -50.
                if (bitmapWidth * borderRect.height() > borderRect.width() * bitmapHeight) {
                    scale = borderRect.height() / (float) bitmapHeight;
                    dx = (borderRect.width() - bitmapWidth * scale) * 0.5f;
                } else {
                    scale = borderRect.width() / (float) bitmapWidth;
                    dy = (borderRect.height() - bitmapHeight * scale) * 0.5f;
                }

                shaderMatrix.setScale(scale, scale);
                // Adds half the border because the scale and offsets were worked out in
                // borderRect, which is inset from bounds.
                shaderMatrix.postTranslate((int) (dx + 0.5f) + borderWidth / 2,
                        (int) (dy + 0.5f) + borderWidth / 2);
                break;

            case CENTER_INSIDE:
                shaderMatrix.reset();

                // CENTER_INSIDE never enlarges. A 200x200 bitmap in 100x50 bounds gets scale
                // min(0.5, 0.25) = 0.25, so dx = 25 and dy = 0.
                if (bitmapWidth <= bounds.width() && bitmapHeight <= bounds.height()) {
                    scale = 1.0f;
                } else {
                    scale = Math.min(bounds.width() / (float) bitmapWidth,
                            bounds.height() / (float) bitmapHeight);
                }

                dx = (int) ((bounds.width() - bitmapWidth * scale) * 0.5f + 0.5f);
                dy = (int) ((bounds.height() - bitmapHeight * scale) * 0.5f + 0.5f);

                shaderMatrix.setScale(scale, scale);
                shaderMatrix.postTranslate(dx, dy);

                // The border frames where the image lands. The matrix is then rebuilt so the
                // bitmap fills the inset frame.
                borderRect.set(bitmapRect);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            // Any scale type not listed here, such as MATRIX, is handled as FIT_CENTER.
            default:
            case FIT_CENTER:
                borderRect.set(bitmapRect);
                // This first matrix only locates the fitted bitmap. mapRect moves borderRect there
                // before the matrix is replaced by one that fills the inset rectangle.
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.CENTER);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_END:
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.END);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            case FIT_START:
                borderRect.set(bitmapRect);
                shaderMatrix.setRectToRect(bitmapRect, bounds, Matrix.ScaleToFit.START);
                shaderMatrix.mapRect(borderRect);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;

            // FIT_XY stretches the bitmap over the inset bounds and does not keep its aspect
            // ratio.
            case FIT_XY:
                borderRect.set(bounds);
                borderRect.inset(borderWidth / 2, borderWidth / 2);
                shaderMatrix.reset();
                shaderMatrix.setRectToRect(bitmapRect, borderRect, Matrix.ScaleToFit.FILL);
                break;
        }

        // The bitmap fill and the border stroke share one rectangle, so the inner half of the
        // stroke covers the bitmap's edge.
        drawableRect.set(borderRect);
        rebuildShader = true;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        // Must be copied before updateShaderMatrix, which reads this.bounds.
        this.bounds.set(bounds);

        updateShaderMatrix();
    }

    @Override
    public void draw(Canvas canvas) {
        if (rebuildShader) {
            BitmapShader bitmapShader = new BitmapShader(bitmap, tileModeX, tileModeY);
            // With any repeat or mirror mode the local matrix is left unset, so tiles are laid out
            // in canvas coordinates at the bitmap's own pixel size.
            if (tileModeX == Shader.TileMode.CLAMP && tileModeY == Shader.TileMode.CLAMP) {
                bitmapShader.setLocalMatrix(shaderMatrix);
            }
            bitmapPaint.setShader(bitmapShader);
            rebuildShader = false;
        }

        if (oval) {
            if (borderWidth > 0) {
                canvas.drawOval(drawableRect, bitmapPaint);
                canvas.drawOval(borderRect, borderPaint);
            } else {
                canvas.drawOval(drawableRect, bitmapPaint);
            }
        } else {
            // If any corner is rounded, the whole shape is drawn rounded and the square corners
            // are patched afterwards.
            if (any(cornersRounded)) {
                float radius = cornerRadius;
                if (borderWidth > 0) {
                    canvas.drawRoundRect(drawableRect, radius, radius, bitmapPaint);
                    canvas.drawRoundRect(borderRect, radius, radius, borderPaint);
                    // The patches come after the round shapes so they cover the rounded corners.
                    // The border lines come last so they lie on top of the bitmap patches.
                    redrawBitmapForSquareCorners(canvas);
                    redrawBorderForSquareCorners(canvas);
                } else {
                    canvas.drawRoundRect(drawableRect, radius, radius, bitmapPaint);
                    redrawBitmapForSquareCorners(canvas);
                }
            } else {
                canvas.drawRect(drawableRect, bitmapPaint);
                if (borderWidth > 0) {
                    canvas.drawRect(borderRect, borderPaint);
                }
            }
        }
    }

    private void redrawBitmapForSquareCorners(Canvas canvas) {
        // Nothing is patched when every corner is rounded, or when the radius is 0 and the round
        // rectangle is already square.
        if (all(cornersRounded)) {
            // no square corners
            return;
        }

        if (cornerRadius == 0) {
            return; // no round corners
        }

        float left = drawableRect.left;
        float top = drawableRect.top;
        float right = left + drawableRect.width();
        float bottom = top + drawableRect.height();
        float radius = cornerRadius;

        // Each patch is a radius-sized square at the corner, filled through the same shader. With
        // drawableRect from 0 to 100 and a radius of 10, an unrounded top-left corner is patched
        // with (0, 0, 10, 10).
        if (!cornersRounded[0]) {
            squareCornersRect.set(left, top, left + radius, top + radius);
            canvas.drawRect(squareCornersRect, bitmapPaint);
        }

        if (!cornersRounded[1]) {
            squareCornersRect.set(right - radius, top, right, top + radius);
            canvas.drawRect(squareCornersRect, bitmapPaint);
        }

        if (!cornersRounded[3]) {
            squareCornersRect.set(right - radius, bottom - radius, right, bottom);
            canvas.drawRect(squareCornersRect, bitmapPaint);
        }

        if (!cornersRounded[2]) {
            squareCornersRect.set(left, bottom - radius, left + radius, bottom);
            canvas.drawRect(squareCornersRect, bitmapPaint);
        }
    }

    private void redrawBorderForSquareCorners(Canvas canvas) {
        if (all(cornersRounded)) {
            // no square corners
            return;
        }

        if (cornerRadius == 0) {
            return; // no round corners
        }

        float left = drawableRect.left;
        float top = drawableRect.top;
        float right = left + drawableRect.width();
        float bottom = top + drawableRect.height();
        float radius = cornerRadius;
        // Lines start half a border width beyond the corner, so the stroke's outer edge reaches
        // the corner of the stroke's outer outline.
        float offset = borderWidth / 2;

        if (!cornersRounded[0]) {
            canvas.drawLine(left - offset, top, left + radius, top, borderPaint);
            canvas.drawLine(left, top - offset, left, top + radius, borderPaint);
        }

        if (!cornersRounded[1]) {
            canvas.drawLine(right - radius - offset, top, right, top, borderPaint);
            canvas.drawLine(right, top - offset, right, top + radius, borderPaint);
        }

        if (!cornersRounded[3]) {
            canvas.drawLine(right - radius - offset, bottom, right + offset, bottom, borderPaint);
            canvas.drawLine(right, bottom - radius, right, bottom, borderPaint);
        }

        if (!cornersRounded[2]) {
            canvas.drawLine(left - offset, bottom, left + radius, bottom, borderPaint);
            canvas.drawLine(left, bottom - radius, left, bottom, borderPaint);
        }
    }

    /**
     * True if at least one entry is true; an empty array gives false.
     */
    private static boolean any(boolean[] booleans) {
        for (boolean b : booleans) {
            if (b) {
                return true;
            }
        }
        return false;
    }

    /**
     * False if any entry is false; an empty array gives true.
     */
    private static boolean all(boolean[] booleans) {
        for (boolean b : booleans) {
            if (!b) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getOpacity() {
        // Rounded or oval corners leave transparent pixels, so the drawable is never reported as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getAlpha() {
        // Alpha, colour filter, dither and bitmap filtering act on bitmapPaint only; the border
        // paint keeps its own settings.
        return bitmapPaint.getAlpha();
    }

    @Override
    public void setAlpha(int alpha) {
        bitmapPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public ColorFilter getColorFilter() {
        return bitmapPaint.getColorFilter();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        bitmapPaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    public void setDither(boolean dither) {
        bitmapPaint.setDither(dither);
        invalidateSelf();
    }

    @Override
    public void setFilterBitmap(boolean filter) {
        bitmapPaint.setFilterBitmap(filter);
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        // The intrinsic size is the bitmap's pixel size, whatever the bounds or border.
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }
}
