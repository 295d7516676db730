package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws mosaic (or erase) strokes onto a MosaicBrushItem from touches on the edit area
 * (canvasView). Touch points are mapped into the item's bitmap through the inverse of its matrix;
 * the stroke width is the item's defaultStrokeWidth on screen. A stroke is committed on finger up.
 * Once released, touches are ignored.
 */
public class MosaicBrushController implements StrokeBase {
    public MosaicBrushItem brushItem;
    public View canvasView;
    public boolean released;
    public boolean eraserMode;
    public BrushMode brushMode = BrushMode.NORMAL;
    public String brushName = "PACKAGE_NAME_MOSAIC_NORMAL";
    private final Matrix inverse = new Matrix();
    private float lastX;
    private float lastY;

    public MosaicBrushController(MosaicBrushItem brushItem, View canvasView) {
        this.brushItem = brushItem;
        this.canvasView = canvasView;
        if (brushItem != null) {
            brushItem.touchHelper = this;
        }
        // The edit area's touches brush the picture until the screen releases this controller.
        if (canvasView != null) {
            canvasView.setOnTouchListener((view, event) -> onTouchEvent(event));
        }
    }

    /**
     * Picks the brush for the next strokes; eraser strokes remove mosaic. A brush of another mode
     * rebuilds the item's mosaic texture.
     */
    public void setBrush(LabeledValue brush, boolean eraser) {
        this.eraserMode = eraser;
        if (brush != null) {
            this.brushMode = brush.value;
            this.brushName = brush.label;
        }
        if (!eraser && brushItem != null && brushItem.brushMode != brushMode) {
            brushItem.generateMosaic(brushMode);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        MosaicBrushItem item = brushItem;
        if (released || item == null) {
            return false;
        }
        item.matrix.invert(inverse);
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float scale = item.scale > 0 ? (float) item.scale : 1.0F;
                Stroke stroke = new Stroke(item.defaultStrokeWidth / scale, eraserMode ? BrushMode.ERASE : brushMode);
                stroke.packageName = brushName;
                stroke.path.moveTo(point[0], point[1]);
                if (eraserMode && BitmapUtils.isValid(item.mosaicBitmap)) {
                    // The eraser rubs out a copy of the mosaic as it stands when the finger goes down.
                    BitmapUtils.recycle(item.eraserSource);
                    item.eraserSource = item.mosaicBitmap.copy(Bitmap.Config.ARGB_8888, false);
                }
                item.currentStroke = stroke;
                item.historyName = brushName;
                item.pending = true;
                lastX = point[0];
                lastY = point[1];
                return true;
            }
            case MotionEvent.ACTION_MOVE: {
                if (item.currentStroke == null) {
                    return false;
                }
                item.currentStroke.path.quadTo(lastX, lastY, (lastX + point[0]) / 2.0F, (lastY + point[1]) / 2.0F);
                item.currentStroke.edited = true;
                lastX = point[0];
                lastY = point[1];
                if (item.currentStroke.mode == BrushMode.ERASE) {
                    item.updateEraserBitmap();
                } else {
                    item.updatePathBitmap();
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (item.currentStroke != null) {
                    item.currentStroke.path.lineTo(point[0], point[1]);
                    item.commitStroke();
                }
                invalidate();
                return true;
            }
            default:
                return true;
        }
    }

    private void invalidate() {
        if (canvasView != null) {
            canvasView.invalidate();
        }
    }
}
