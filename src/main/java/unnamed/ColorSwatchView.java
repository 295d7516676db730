/*
 * Draws one circular swatch centred in the view, choosing in order: a drawable clipped to the
 * circle, the no-background ring for colour -20, or a filled circle. Each setter stores its value
 * and invalidates, so the next onDraw uses it. setGradientPosition only stores the position for
 * getGradientPosition to return.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A round swatch of the text background panel: a solid colour, or a gradient drawable clipped to
 * the circle. Colour -20 is "no background" and shows an empty ring with a red slash. A checked
 * swatch gets a white ring.
 */
public class ColorSwatchView extends View {
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path clipPath = new Path();
    public int color = Color.GRAY;
    public Drawable drawable;
    public boolean checked;
    public int gradientPosition = -1;
    /**
     * A diameter cap of 24dp; onDraw never goes wider than the view's shorter side.
     */
    public int size = DensityUtils.dp2px(getContext(), 24);

    public ColorSwatchView(Context context) {
        super(context);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtils.dp2px(context, 2));
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        invalidate();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        invalidate();
    }

    public void setSize(int size) {
        this.size = size;
        invalidate();
    }

    public void setGradientPosition(int position) {
        this.gradientPosition = position;
    }

    public int getGradientPosition() {
        return gradientPosition;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A 100x60 view with size 72 gives radius 30.
        float radius = Math.min(size, Math.min(getWidth(), getHeight())) / 2f;
        float stroke = ringPaint.getStrokeWidth();
        // A set drawable wins, so colour -20 only shows the slashed ring when no drawable is set.
        if (drawable != null) {
            clipPath.reset();
            clipPath.addCircle(cx, cy, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clipPath);
            drawable.setBounds((int) (cx - radius), (int) (cy - radius), (int) (cx + radius), (int) (cy + radius));
            drawable.draw(canvas);
            canvas.restore();
        } else if (color == -20) {
            ringPaint.setColor(Color.parseColor("#C8C8C8"));
            // Inset by half the stroke so the ring's outer edge stays within radius.
            canvas.drawCircle(cx, cy, radius - stroke / 2f, ringPaint);
            // sin(45°) puts the slash ends on the circle of radius minus stroke; radius 30 and
            // stroke 6 give an offset near 17.
            float offset = (float) (Math.sin(Math.PI / 4) * (radius - stroke));
            ringPaint.setColor(Color.RED);
            canvas.drawLine(cx - offset, cy + offset, cx + offset, cy - offset, ringPaint);
        } else {
            fillPaint.setColor(color);
            canvas.drawCircle(cx, cy, radius, fillPaint);
        }
        // Drawn last, so the white ring sits over whichever fill was drawn.
        if (checked) {
            ringPaint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius - stroke / 2f, ringPaint);
        }
    }
}
