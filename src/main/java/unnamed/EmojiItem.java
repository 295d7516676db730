package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * A tattoo: a sticker laid over a photo that can be stretched from the handles at the middle of
 * its four edges and partly rubbed out. With handles hidden a touch draws an eraser stroke;
 * strokes holds the strokes in drawing order and extraStrokes the undone ones for redo. Strokes
 * are kept in the item's own units, so they follow the item when it moves.
 */
public class EmojiItem extends BaseItem2 {

    public Uri stickerUri;
    // The edge handle icon.
    public Bitmap cornerIcon;
    // Touch areas of the four edge handles: left, top, right and bottom.
    public RectF scratchRectD = new RectF();
    public RectF scratchRectE = new RectF();
    public RectF scratchRectF = new RectF();
    public RectF scratchRectG = new RectF();
    public List<Stroke> strokes = new ArrayList<>();
    public List<Stroke> extraStrokes = new ArrayList<>();
    public Stroke currentStroke;
    // Eraser width in screen pixels, 15 to 60.
    public float brushSize = 30.0f;
    // Opacity of the tattoo, 0 to 1.
    public float alpha = 1.0f;
    // Paint the tattoo is drawn with; its alpha follows alpha.
    public Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    // Committed to the edit; unsaved tattoos are removed when the edit is cancelled.
    public boolean saved;
    // Left as it is on apply, without saving its state again.
    public boolean frozen;
    // Being adjusted in the tattoo screen.
    public boolean editing = true;
    // Stays in edit mode when the others leave it.
    public boolean pinned;

    public EmojiItem(Uri stickerUri, Bitmap bitmap) {
        this.stickerUri = stickerUri;
        cornerIcon = BitmapUtils.fromDrawable(ContextCompat.getDrawable(context, R.drawable.d0), false);
        eraserPaint.setStyle(Paint.Style.STROKE);
        eraserPaint.setStrokeJoin(Paint.Join.ROUND);
        eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        srcPoints[0] = 0.0f;
        srcPoints[1] = 0.0f;
        srcPoints[2] = width;
        srcPoints[3] = 0.0f;
        srcPoints[4] = width;
        srcPoints[5] = height;
        srcPoints[6] = 0.0f;
        srcPoints[7] = height;
        srcPoints[8] = width / 2.0f;
        srcPoints[9] = height / 2.0f;
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    /** Starts an eraser stroke at the screen point (x, y). */
    public void beginStroke(float x, float y) {
        float[] point = toItemPoint(x, y);
        currentStroke = new Stroke(brushSize / getScale(), BrushMode.ERASE);
        currentStroke.path.moveTo(point[0], point[1]);
    }

    public void addStrokePoint(PointF pointF) {
        if (currentStroke != null) {
            float[] point = toItemPoint(pointF.x, pointF.y);
            currentStroke.path.lineTo(point[0], point[1]);
        }
    }

    /** Ends the stroke at pointF and keeps it; a new stroke clears what could be redone. */
    public void finishStroke(PointF pointF) {
        if (currentStroke != null) {
            addStrokePoint(pointF);
            strokes.add(currentStroke);
            extraStrokes.clear();
            currentStroke = null;
        }
    }

    public boolean hasStrokes() {
        return !strokes.isEmpty();
    }

    public boolean isEditable() {
        return editing;
    }

    public void rotateAbout(float degrees, float px, float py) {
        rotate(degrees, px, py);
    }

    /** Stretches the item by sx and sy about (px, py). */
    public void scaleAbout(float sx, float sy, float px, float py) {
        matrix.postScale(sx, sy, px, py);
        matrix.mapPoints(mappedPoints, srcPoints);
    }

    private float[] toItemPoint(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point;
    }

    /**
     * Draws the tattoo with the strokes rubbed out of it on a layer of its own, then the edge
     * handles while it is selected and editing.
     */
    @Override
    public void draw(Canvas canvas) {
        Bitmap bitmap = BitmapLoader.load(context, stickerUri);
        if (!BitmapUtils.isValid(bitmap)) {
            return;
        }
        canvas.save();
        canvas.concat(matrix);
        canvas.setDrawFilter(drawFilter);
        strokePaint.setAlpha((int) (alpha * 255.0f));
        RectF bounds = new RectF(0.0f, 0.0f, bitmap.getWidth(), bitmap.getHeight());
        int layer = canvas.saveLayer(bounds, null);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, strokePaint);
        for (Stroke stroke : strokes) {
            eraserPaint.setStrokeWidth(stroke.strokeWidth);
            canvas.drawPath(stroke.path, eraserPaint);
        }
        if (currentStroke != null) {
            eraserPaint.setStrokeWidth(currentStroke.strokeWidth);
            canvas.drawPath(currentStroke.path, eraserPaint);
        }
        canvas.restoreToCount(layer);
        canvas.restore();
        if (selected && editing && !handlesHidden && BitmapUtils.isValid(cornerIcon)) {
            float halfWidth = cornerIcon.getWidth() / 2.0f;
            float halfHeight = cornerIcon.getHeight() / 2.0f;
            for (int i = 0; i < 8; i += 2) {
                int next = (i + 2) % 8;
                float cx = (mappedPoints[i] + mappedPoints[next]) / 2.0f;
                float cy = (mappedPoints[i + 1] + mappedPoints[next + 1]) / 2.0f;
                canvas.drawBitmap(cornerIcon, cx - halfWidth, cy - halfHeight, null);
            }
        }
    }
}
