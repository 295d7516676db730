/*
 * ImageView that wraps its image, and its background when borderEnabled is set, in RoundedDrawable
 * instances. It pushes the view's corner radii, border width and colors, oval flag, tile modes and
 * scale type into them. It also overlays a foreground drawable and optional select and pro badge
 * bitmaps. The constructor reads styled attributes and then calls refreshDrawable for the image
 * and updateBorderDrawable(true) for the background. Shape setters store the new value, then call
 * refreshDrawable and updateBorderDrawable(false) so both drawables match. onDraw paints the image
 * (optionally shrunk), then the badges, then the foreground.
 */
package com.fenneno.collagemaker.view.roundimageview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.HashSet;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.AnalyticsHelper;
import unnamed.DensityUtils;
import unnamed.LogFormat;
import unnamed.RoundedDrawable;

public class RoundedImageView extends AppCompatImageView {
    public static final Shader.TileMode DEFAULT_TILE_MODE = Shader.TileMode.CLAMP;
    /**
     * Ordered so that the integer scale-type attribute can be used directly as an index into this
     * array.
     */
    public static final ScaleType[] SCALE_TYPES = new ScaleType[]{ScaleType.MATRIX, ScaleType.FIT_XY, ScaleType.FIT_START, ScaleType.FIT_CENTER, ScaleType.FIT_END, ScaleType.CENTER, ScaleType.CENTER_CROP, ScaleType.CENTER_INSIDE};
    private static final String TAG = "RoundedImageView";
    public int backgroundResId;
    public Drawable backgroundDrawable;
    public ScaleType scaleType;
    public int imageResId;
    public Drawable imageDrawable;
    public int foregroundResId;
    public Drawable foregroundDrawable;
    /**
     * Array order is 0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right, as read in
     * applyToDrawable.
     */
    public final float[] cornerRadii = new float[]{0.0F, 0.0F, 0.0F, 0.0F};
    public ColorStateList borderColors;
    public float borderWidth;
    public ColorFilter colorFilter;
    /**
     * colorFilterSet gates applyColorFilterToImage, and applyColorFilter decides whether the
     * filter is actually set; setColorFilter turns both on together.
     */
    public boolean colorFilterSet;
    public boolean applyColorFilter;
    public boolean oval;
    public boolean borderEnabled;
    public Shader.TileMode tileModeX;
    public Shader.TileMode tileModeY;
    public boolean drawForegroundScaled;
    public boolean showSelectIcon;
    public boolean showProIcon;
    public Paint iconPaint;
    public Matrix selectIconMatrix;
    public Matrix proIconMatrix;
    public Bitmap selectIcon;
    public Bitmap proIcon;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // -16777216 is opaque black (0xFF000000), which is the fallback border color used
        // throughout.
        this.borderColors = ColorStateList.valueOf(-16777216);
        this.borderWidth = 0.0F;
        this.colorFilter = null;
        this.colorFilterSet = false;
        this.applyColorFilter = false;
        this.oval = false;
        this.borderEnabled = false;
        this.tileModeX = this.tileModeY = DEFAULT_TILE_MODE;
        this.drawForegroundScaled = false;
        // Fields are still null at this point of construction, so every instance decodes its own
        // copy of both badge bitmaps.
        if (selectIcon == null) {
            selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.p2);
            proIcon = BitmapFactory.decodeResource(getResources(), R.drawable.pk);
        }
        if (iconPaint == null) {
            iconPaint = new Paint(1);
            iconPaint.setStyle(Paint.Style.FILL);
            iconPaint.setColor(-16777216);
            iconPaint.setAntiAlias(true);
        }

        if (selectIconMatrix == null) {
            selectIconMatrix = new Matrix();
        }
        if (proIconMatrix == null) {
            proIconMatrix = new Matrix();
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundedImageView, defStyleAttr, 0);
        // A missing attribute yields -1, which falls back to FIT_CENTER; any other value must be a
        // valid SCALE_TYPES index.
        int index = a.getInt(1, -1);
        if (index >= 0) {
            this.setScaleType(SCALE_TYPES[index]);
        } else {
            this.setScaleType(ScaleType.FIT_CENTER);
        }
        // A default of -1 makes absent dimension attributes show up as negative values, which the
        // loops below treat as unset.
        float defaultRadius = a.getDimensionPixelSize(5, -1);
        this.cornerRadii[0] = (float) a.getDimensionPixelSize(8, -1);
        this.cornerRadii[1] = (float) a.getDimensionPixelSize(9, -1);
        this.cornerRadii[2] = (float) a.getDimensionPixelSize(7, -1);
        this.cornerRadii[3] = (float) a.getDimensionPixelSize(6, -1);
        boolean isCornerRadiusSet;
        isCornerRadiusSet = false;

        int count = this.cornerRadii.length;
        // Negative (unset) per-corner radii are clamped to 0, and any non-negative value counts as
        // an explicit setting.
        for (index = 0; index < count; ++index) {
            float radius = this.cornerRadii[index];
            if (radius < 0.0F) {
                this.cornerRadii[index] = 0.0F;
            } else {
                isCornerRadiusSet = true;
            }
        }

        // The general radius fills all four corners only when no per-corner attribute was given.
        // For example, only the general radius at 12 px gives {12,12,12,12}, while one corner set
        // to 8 leaves the others at 0.
        if (!isCornerRadiusSet) {
            if (defaultRadius < 0.0F) {
                defaultRadius = 0.0F;
            }

            count = this.cornerRadii.length;

            for (index = 0; index < count; ++index) {
                this.cornerRadii[index] = defaultRadius;
            }
        }

        this.borderWidth = (float) a.getDimensionPixelSize(4, -1);
        if (this.borderWidth < 0.0F) {
            this.borderWidth = 0.0F;
        }

        this.borderColors = a.getColorStateList(3);
        if (this.borderColors == null) {
            this.borderColors = ColorStateList.valueOf(-16777216);
        }

        this.borderEnabled = a.getBoolean(10, false);
        this.oval = a.getBoolean(11, false);
        this.showSelectIcon = a.getBoolean(16, false);
        this.showProIcon = a.getBoolean(15, false);
        this.drawForegroundScaled = a.getBoolean(2, false);
        // The two-axis tile mode is applied first and the per-axis attributes then override it. -2
        // marks an absent attribute, and tileModeForValue returns null for values other than 0 to
        // 2.
        index = a.getInt(12, -2);
        if (index != -2) {
            this.setTileModeX(tileModeForValue(index));
            this.setTileModeY(tileModeForValue(index));
        }

        index = a.getInt(13, -2);
        if (index != -2) {
            this.setTileModeX(tileModeForValue(index));
        }

        index = a.getInt(14, -2);
        if (index != -2) {
            this.setTileModeY(tileModeForValue(index));
        }
        // Reapplies the attributes just read to any image drawable already installed during super
        // construction.
        refreshDrawable();
        updateBorderDrawable(true);
        if (this.borderEnabled) {
            // updateBorderDrawable(true) has just wrapped the background in a RoundedDrawable, so
            // it is reinstalled only when borderEnabled is set.
            super.setBackgroundDrawable(this.backgroundDrawable);
        }
        // Foreground comes from attribute index 0 and may be null, which setForeground accepts.
        this.setForeground(a.getDrawable(0));
        a.recycle();
    }

    /**
     * Maps the attribute integers 0, 1 and 2 to CLAMP, REPEAT and MIRROR; any other value returns
     * null.
     */
    public static Shader.TileMode tileModeForValue(int value) {
        switch (value) {
            case 0:
                return Shader.TileMode.CLAMP;
            case 1:
                return Shader.TileMode.REPEAT;
            case 2:
                return Shader.TileMode.MIRROR;
            default:
                return null;
        }
    }

    /**
     * Copies the view's shape and border settings onto a RoundedDrawable, recursing into every
     * layer of a LayerDrawable; any other drawable type is left as it is. The shader matrix is
     * recomputed only when the scale type changes, and a tile-mode change only flags a shader
     * rebuild and invalidates.
     */
    public final void applyToDrawable(Drawable drawable,
                                      ScaleType scaleType) {
        if (drawable == null) {
            return;
        }

        if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            int index = 0;
            for (int N = ld.getNumberOfLayers(); index < N; index += 1) {
                applyToDrawable(ld.getDrawable(index), scaleType);
            }
            return;
        }

        if (!(drawable instanceof RoundedDrawable)) {
            return;
        }

        RoundedDrawable d = (RoundedDrawable) drawable;

        // A null scale type is treated as FIT_CENTER.
        if (scaleType == null) {
            scaleType = ScaleType.FIT_CENTER;
        }
        if (d.scaleType != scaleType) {
            d.scaleType = scaleType;
            d.updateShaderMatrix();
        }

        d.borderWidth = this.borderWidth;
        d.borderPaint.setStrokeWidth(this.borderWidth);

        ColorStateList colors = this.borderColors;

        if (colors == null) {
            colors = ColorStateList.valueOf(Color.TRANSPARENT);
        }
        d.borderColors = colors;
        // The border paint takes the color for the drawable's current state, falling back to
        // opaque black.
        d.borderPaint.setColor(colors.getColorForState(d.getState(), -16777216));

        d.oval = this.oval;

        if (d.tileModeX != this.tileModeX) {
            d.tileModeX = this.tileModeX;
            d.rebuildShader = true;
            d.invalidateSelf();
        }

        if (d.tileModeY != this.tileModeY) {
            d.tileModeY = this.tileModeY;
            d.rebuildShader = true;
            d.invalidateSelf();
        }

        float[] bRadii = this.cornerRadii;
        if (bRadii != null) {
            float topLeft = bRadii[0];
            float topRight = bRadii[1];
            float bottomLeft = bRadii[2];
            float bottomRight = bRadii[3];
            // we only support one nonzero radius at a time, for now.
            HashSet distinctRadii = new HashSet(4);
            distinctRadii.add(topLeft);
            distinctRadii.add(topRight);
            distinctRadii.add(bottomLeft);
            distinctRadii.add(bottomRight);
            // remove all 0 before check
            distinctRadii.remove(0.0f);
            // Zero radii are ignored, so at most one distinct nonzero value is allowed. For
            // example, {8,8,0,0} gives cornerRadius 8 with rounded flags {true,true,false,false},
            // while {8,4,0,0} throws.
            if (distinctRadii.size() > 1) {
                throw new IllegalArgumentException("Multiple nonzero corner radii not yet supported.");
            } else if (distinctRadii.isEmpty()) {
                d.cornerRadius = 0.0f;
            } else {
                float corners = (float) distinctRadii.iterator().next();//如果不是全size为0，就取那个不为0的值
                // A lone nonzero radius that is negative, NaN or infinite is rejected with
                // IllegalArgumentException.
                if (!Float.isInfinite(corners) && !Float.isNaN(corners) && corners >= 0.0f) {
                    d.cornerRadius = corners;
                } else {
                    throw new IllegalArgumentException("Invalid radius value: " + corners);
                }
            }
            boolean[] cornersRounded = d.cornersRounded;
            cornersRounded[0] = topLeft > 0.0f;
            cornersRounded[1] = topRight > 0.0f;
            cornersRounded[2] = bottomLeft > 0.0f;
            cornersRounded[3] = bottomRight > 0.0f;
        }

        // Runs for every RoundedDrawable processed, including the background, but it only ever
        // touches imageDrawable.
        applyColorFilterToImage();
    }

    /**
     * Does nothing until setColorFilter has been called. It then mutates the image drawable so the
     * filter does not reach other drawables sharing its constant state.
     */
    public final void applyColorFilterToImage() {
        if (this.imageDrawable != null) {
            if (!this.colorFilterSet) {
                return;
            }

            this.imageDrawable = this.imageDrawable.mutate();
            if (this.applyColorFilter) {
                this.imageDrawable.setColorFilter(this.colorFilter);
            }
        }
    }

    @Override
    public void drawableHotspotChanged(float x, float y) {
        super.drawableHotspotChanged(x, y);
        if (this.foregroundDrawable != null) {
            this.foregroundDrawable.setHotspot(x, y);
        }
    }

    /**
     * Keeps the foreground's state, such as pressed or focused, in step with the view and redraws.
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        int[] drawableState = this.getDrawableState();
        if (this.foregroundDrawable != null) {
            this.foregroundDrawable.setState(drawableState);
        }
        invalidate();
    }

    /**
     * Parameters arrive as topLeft, topRight, bottomRight, bottomLeft, but they are stored in
     * array order, with bottom-left at index 2 and bottom-right at index 3. Identical values
     * return early, with no refresh.
     */
    public void setCornerRadii(float topLeft, float topRight,
                               float bottomRight, float bottomLeft) {
        float[] radii = this.cornerRadii;
        if (radii[0] == topLeft && radii[1] == topRight
                && radii[2] == bottomLeft && radii[3] == bottomRight) {
            return;
        }
        radii[0] = topLeft;
        radii[1] = topRight;
        radii[3] = bottomRight;
        radii[2] = bottomLeft;

        refreshDrawable();
        updateBorderDrawable(false);
        invalidate();
    }

    /**
     * Has no effect unless borderEnabled is set. Pass true only when the background has just been
     * replaced and still needs wrapping in a RoundedDrawable; false reapplies the settings to the
     * existing background.
     */
    public final void updateBorderDrawable(boolean wrapBackground) {
        if (borderEnabled) {
            if (wrapBackground) {
                backgroundDrawable = RoundedDrawable.fromDrawable(backgroundDrawable);
            }
            applyToDrawable(backgroundDrawable, ScaleType.FIT_XY);
        }
    }

    public int getBorderColor() {
        // Returns the state list's default color, ignoring any state-specific colors.
        return this.borderColors.getDefaultColor();
    }

    /**
     * @return The border color.
     */
    public ColorStateList getBorderColors() {
        return borderColors;
    }

    /**
     * @return The border width in pixels
     */
    public float getBorderWidth() {
        return borderWidth;
    }

    /**
     * @return The maximum of all the corner radii.
     */
    public float getCornerRadius() {
        return getMaxCornerRadius();
    }

    /**
     * Starts from 0, so the result is never negative even if radii were set negative through
     * setCornerRadii.
     */
    public float getMaxCornerRadius() {
        float maxRadius = 0;
        for (float r : cornerRadii) {
            maxRadius = Math.max(r, maxRadius);
        }
        return maxRadius;
    }

    /**
     * @return the {@link ScaleType} for the underlying {@link Drawable} of this view.
     */
    @Override
    public ScaleType getScaleType() {
        return scaleType;
    }

    /**
     * @return the {@link Shader.TileMode} for the x axis of the underlying {@link Drawable} of this view.
     */
    public Shader.TileMode getTileModeX() {
        return this.tileModeX;
    }

    /**
     * @return the {@link Shader.TileMode} for the y axis of the underlying {@link Drawable} of this view.
     */
    public Shader.TileMode getTileModeY() {
        return this.tileModeY;
    }

    public final void refreshDrawable() {
        applyToDrawable(imageDrawable, scaleType);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Shrinks the image to the foreground's width minus 3 dp and shifts it by 1.5 dp in scaled
        // units. For example, a 300 px view and foreground at density 2 gives ratio (300 - 6) /
        // 300 = 0.98 and a 3 px shift.
        if (drawForegroundScaled && foregroundDrawable != null) {
            canvas.save();
            float px = (float) (foregroundDrawable.getBounds().width() - DensityUtils.dpToPx(getContext(), 3));
            float ratio = px * 1.0f / getWidth();
            canvas.scale(ratio, ratio);
            float dx = DensityUtils.dpToPx(getContext(), 1.5f);
            canvas.translate(dx, dx);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
        // The select badge is scaled uniformly to the view's width and drawn at the top-left, only
        // while the view is selected.
        if (showSelectIcon && isSelected()) {
            selectIconMatrix.reset();
            float kb = 1.0f * getWidth() / selectIcon.getWidth();
            selectIconMatrix.setScale(kb, kb);
            canvas.drawBitmap(selectIcon, selectIconMatrix, iconPaint);
        }
        // The pro badge is scaled to 16 dp wide and placed 5 dp from the right and 4 dp from the
        // top. For example, at density 2 with a 64 px icon in a 300 px view: ratio 0.5, dx 300 -
        // 32 - 10 = 258, dy 8.
        if (showProIcon) {
            proIconMatrix.reset();
            int px = DensityUtils.dpToPx(getContext(), 16);
            float ratio = (px * 1.0f) / proIcon.getWidth() * 1.0f;
            proIconMatrix.preScale(ratio, ratio);
            int dx = getWidth() - px - DensityUtils.dpToPx(getContext(), 5);
            int dy = DensityUtils.dpToPx(getContext(), 4);
            proIconMatrix.postTranslate(dx, dy);
            canvas.drawBitmap(proIcon, proIconMatrix, iconPaint);
        }
        // The foreground is painted last so it lies over the image and both badges, and only while
        // the view is shown.
        if (foregroundDrawable != null && isShown()) {
            foregroundDrawable.draw(canvas);
        }
    }

    @Override
    public void invalidateDrawable(Drawable dr) {
        // The foreground is not ImageView's own drawable, so its invalidations redraw the whole
        // view.
        if (dr == foregroundDrawable) {
            invalidate();
        } else {
            super.invalidateDrawable(dr);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (foregroundDrawable != null) {
            // Foreground bounds follow the view size, so it always covers the full view.
            foregroundDrawable.setBounds(0, 0, w, h);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Routed through setBackgroundDrawable so that border wrapping applies.
        this.setBackgroundDrawable(background);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setBackgroundColor(int color) {
        // Stores a plain ColorDrawable, which setBackgroundDrawable wraps only when borderEnabled
        // is set.
        this.backgroundDrawable = new ColorDrawable(color);
        this.setBackgroundDrawable(backgroundDrawable);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        this.backgroundDrawable = background;
        updateBorderDrawable(true);
        super.setBackgroundDrawable(this.backgroundDrawable);
    }

    @Override
    public void setBackgroundResource(int resId) {
        // Repeating the same id does nothing. A failed lookup logs a warning and resets the id to
        // 0 so the same id can be retried. A resource id of 0 clears the background.
        if (this.backgroundResId != resId) {
            this.backgroundResId = resId;
            Drawable d = null;

            if (this.backgroundResId != 0) {
                try {
                    Resources r = this.getResources();
                    if (r != null) {
                        d = r.getDrawable(this.backgroundResId);
                    }
                } catch (Exception e) {
                    Log.w(TAG, LogFormat.newBuilder("Unable to find resource: ").append(this.backgroundResId).toString(), e);
                    this.backgroundResId = 0;
                }
            }

            if (d != null) {
                // Resource backgrounds are wrapped here whether or not borderEnabled is set.
                d = RoundedDrawable.fromDrawable(d);
            }

            this.backgroundDrawable = d;
            this.setBackgroundDrawable(this.backgroundDrawable);
        }
    }

    /**
     * @param border_color The color of the border.
     */
    public void setBorderColor(int border_color) {
        setBorderColor(ColorStateList.valueOf(border_color));
    }

    /**
     * @param colors The color of the border.
     */
    public void setBorderColor(ColorStateList colors) {
        // borderColors is never null after construction. A null argument therefore fails the
        // equals check and resets the color to opaque black.
        if (this.borderColors.equals(colors)) {
            return;
        }

        this.borderColors = (colors != null) ? colors
                : ColorStateList.valueOf(-16777216);
        refreshDrawable();
        updateBorderDrawable(false);

        // A zero-width border draws nothing visible, so a redraw is requested only when the width
        // is positive.
        if (this.borderWidth > 0) {
            invalidate();
        }
    }

    /**
     * @param border_width The border width in pixels
     */
    public void setBorderWidth(float border_width) {
        if (this.borderWidth == border_width) {
            return;
        }

        this.borderWidth = border_width;
        refreshDrawable();
        updateBorderDrawable(false);
        invalidate();
    }

    /**
     * @param resId The dimension resource of the border width.
     */
    public void setBorderWidth(int resId) {
        // A call with an int argument resolves to this resource overload, so a literal pixel width
        // must be passed as a float.
        Resources r = this.getResources();
        setBorderWidth(r.getDimension(resId));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        // Filters are compared by reference, so passing an equal but distinct filter object still
        // reapplies it and redraws.
        if (this.colorFilter != cf) {
            this.colorFilter = cf;
            this.applyColorFilter = true;
            this.colorFilterSet = true;
            this.applyColorFilterToImage();

            invalidate();
        }
    }

    /**
     * @param radius The radius in pixels of the corners of the rectangle shaped
     *               drawable.
     */
    public void setCornerRadius(float radius) {
        setCornerRadii(radius, radius, radius, radius);
    }

    /**
     * @param resId The dimension resource of the corner radius.
     */
    public void setCornerRadiusDimen(int resId) {
        Resources r = this.getResources();
        float radius = r.getDimension(resId);
        setCornerRadius(radius);
    }

    /**
     * Detaches the old foreground's callback and pending schedules, then attaches the new one. It
     * syncs the new foreground's state, visibility and bounds to the view. It clears
     * foregroundResId and does not invalidate.
     */
    @Override
    public void setForeground(Drawable foreground) {
        // clean existing foreground
        if (foregroundDrawable != null) {
            foregroundDrawable.setCallback(null);
            unscheduleDrawable(foregroundDrawable);
        }
        if (foreground != null) {
            foreground.setCallback(this);
            if (foreground.isStateful()) {
                foreground.setState(getDrawableState());
            }
            foreground.setVisible(getVisibility() == VISIBLE, false);
            foreground.setBounds(0, 0, getWidth(), getHeight());
        }
        foregroundResId = 0;
        foregroundDrawable = foreground;
    }

    public void setForegroundColor(int color) {
        if (foregroundDrawable != null && foregroundDrawable instanceof ColorDrawable) {
            // An existing ColorDrawable is mutated and recolored in place, so other users of the
            // same drawable resource are not affected.
            ColorDrawable cd = (ColorDrawable) foregroundDrawable.mutate();
            cd.setColor(color);
            foregroundResId = 0;
        } else {
            setForeground(new ColorDrawable(color));
        }
    }

    public void setForegroundResource(int resId) {
        // Resource id 0 clears the foreground, and a repeated nonzero id is skipped. The id is
        // stored after setForeground, because setForeground resets it to 0.
        if (resId != 0 && resId == foregroundResId) {
            return;
        }
        setForeground(resId != 0 ? getContext().getDrawable(resId) : null);
        foregroundResId = resId;
        invalidate();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Clearing imageResId means a later setImageResource with a previous id reloads it instead
        // of being skipped.
        this.imageResId = 0;
        this.imageDrawable = RoundedDrawable.fromDrawable(drawable);
        this.refreshDrawable();
        super.setImageDrawable(this.imageDrawable);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        this.imageResId = 0;
        // A null bitmap clears the image, with no RoundedDrawable created.
        this.imageDrawable = bm != null ? new RoundedDrawable(bm) : null;
        this.refreshDrawable();
        super.setImageDrawable(this.imageDrawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Works like setBackgroundResource: a repeated id is skipped, a failed lookup resets the
        // id to 0, and the loaded drawable is wrapped before refreshDrawable applies the rounding.
        if (this.imageResId != resId) {
            this.imageResId = resId;
            Drawable d = null;

            if (this.imageResId != 0) {
                try {
                    Resources r = this.getResources();
                    if (r != null) {
                        d = r.getDrawable(this.imageResId);
                    }
                } catch (Exception e) {
                    Log.w(TAG, LogFormat.newBuilder("Unable to find resource: ").append(this.imageResId).toString(), e);
                    this.imageResId = 0;
                }
            }

            if (d != null) {
                d = RoundedDrawable.fromDrawable(d);
            }

            this.imageDrawable = d;
            this.refreshDrawable();
            super.setImageDrawable(this.imageDrawable);
        }
    }

    @Override
    public void setImageURI(Uri uri) {
        super.setImageURI(uri);
        // Lets ImageView load the URI, then reroutes the result through setImageDrawable so it
        // gets wrapped and rounded.
        this.setImageDrawable(this.getDrawable());
    }

    /**
     * @param oval Whether the drawable should be an oval.
     */
    public void setOval(boolean oval) {
        this.oval = oval;
        refreshDrawable();
        updateBorderDrawable(false);
        invalidate();
    }

    /**
     * See {@link ImageView#setScaleType(ScaleType)}.
     */
    @Override
    public void setScaleType(ScaleType scaleType) {
        // The field keeps the requested type so RoundedDrawable does the fitting itself. ImageView
        // receives FIT_XY for the fit and center types, CENTER_INSIDE unchanged, and MATRIX as it
        // is.
        if (this.scaleType != scaleType) {
            this.scaleType = scaleType;

            switch (scaleType) {
                case CENTER:
                case CENTER_CROP:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    scaleType = ScaleType.FIT_XY;
                    break;
                case CENTER_INSIDE:
                    scaleType = ScaleType.CENTER_INSIDE;
                    break;
                case MATRIX:
                default:
                    break;
            }

            super.setScaleType(scaleType);
            refreshDrawable();
            updateBorderDrawable(false);
            invalidate();
        }
    }

    public void setShowProIcon(boolean showProIcon) {
        this.showProIcon = showProIcon;
        invalidate();
    }

    public void setShowSelectIcon(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
        invalidate();
    }

    /**
     * <p>Defines how the image's x-axis is tiled or stretched.</p>
     *
     * @param tileModeX X-axis tile mode to be applied to the image.
     *                  Can be Shader.TileMode.CLAMP, Shader.TileMode.REPEAT or Shader.TileMode.MIRROR.
     * @see Shader.TileMode
     */
    public void setTileModeX(Shader.TileMode tileModeX) {
        // Reference equality on the enum skips the refresh when nothing changes; a null mode from
        // tileModeForValue is stored like any other value.
        if (this.tileModeX == tileModeX) {
            return;
        }
        this.tileModeX = tileModeX;
        refreshDrawable();
        updateBorderDrawable(false);
        invalidate();
    }

    /**
     * <p>Defines how the image's y-axis is tiled or stretched.</p>
     *
     * @param tileModeY y-axis tile mode to be applied to the image.
     *                  Can be Shader.TileMode.CLAMP, Shader.TileMode.REPEAT or Shader.TileMode.MIRROR.
     * @see Shader.TileMode
     */
    public void setTileModeY(Shader.TileMode tileModeY) {
        if (this.tileModeY == tileModeY) {
            return;
        }
        this.tileModeY = tileModeY;
        refreshDrawable();
        updateBorderDrawable(false);
        invalidate();
    }
}
