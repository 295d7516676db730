package com.fenneno.collagemaker.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.ArrayList;

import unnamed.CropHighlight;

/**
 * Image view of the crop screen. The bitmap is fitted and centred in the view; the crop frames
 * (CropHighlight) are drawn over it and follow the finger: inside a frame it moves, near an edge
 * or corner it grows or shrinks.
 */
public class CropImageView extends AppCompatImageView {
    public final ArrayList<CropHighlight> highlights = new ArrayList<>();
    public final Matrix baseMatrix = new Matrix();
    public Bitmap bitmap;
    public CropHighlight motionHighlight;
    public int motionEdge = CropHighlight.GROW_NONE;
    public float lastX;
    public float lastY;

    public CropImageView(Context context) {
        super(context);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setScaleType(ScaleType.MATRIX);
    }

    /** Horizontal scale of a matrix; the crop view never rotates or skews. */
    public float getScale(Matrix matrix) {
        float[] values = new float[9];
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Same as setBitmap; called once the loaded bitmap is set on the view. */
    public void initBitmap(Bitmap bitmap, boolean reset) {
        setBitmap(bitmap, reset);
    }

    /** Shows the bitmap fitted and centred; reset also recomputes the fit for the current size. */
    public void setBitmap(Bitmap bitmap, boolean reset) {
        this.bitmap = bitmap;
        if (getDrawable() == null || reset) {
            super.setImageBitmap(bitmap);
        }
        if (reset || getImageMatrix().isIdentity()) {
            fitBitmap();
        }
    }

    /** Scales the bitmap to fit the view with its aspect ratio kept, and centres it. */
    public void fitBitmap() {
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (bitmap == null || bitmap.isRecycled() || viewWidth <= 0 || viewHeight <= 0) {
            return;
        }
        float bitmapWidth = bitmap.getWidth();
        float bitmapHeight = bitmap.getHeight();
        float scale = Math.min(viewWidth / bitmapWidth, viewHeight / bitmapHeight);
        baseMatrix.reset();
        baseMatrix.postScale(scale, scale);
        baseMatrix.postTranslate((viewWidth - bitmapWidth * scale) / 2.0f, (viewHeight - bitmapHeight * scale) / 2.0f);
        setImageMatrix(baseMatrix);
        for (CropHighlight highlight : highlights) {
            highlight.matrix.set(baseMatrix);
            highlight.refresh();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed && bitmap != null) {
            fitBitmap();
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        this.bitmap = bm;
        if (bm == null) {
            highlights.clear();
        }
    }

    public void addHighlight(CropHighlight highlight) {
        highlights.add(highlight);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (CropHighlight highlight : highlights) {
            highlight.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                for (CropHighlight highlight : highlights) {
                    int edge = highlight.getHit(event.getX(), event.getY());
                    if (edge != CropHighlight.GROW_NONE) {
                        motionEdge = edge;
                        motionHighlight = highlight;
                        lastX = event.getX();
                        lastY = event.getY();
                        highlight.setMode(edge == CropHighlight.MOVE ? CropHighlight.MODE_MOVE : CropHighlight.MODE_GROW);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (motionHighlight != null) {
                    motionHighlight.handleMotion(motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (motionHighlight != null) {
                    motionHighlight.setMode(CropHighlight.MODE_NONE);
                }
                motionHighlight = null;
                motionEdge = CropHighlight.GROW_NONE;
                break;
            default:
                break;
        }
        return true;
    }

    /** The bitmap's bounds on screen. */
    public RectF getImageBounds() {
        RectF bounds = new RectF(0, 0, bitmap != null ? bitmap.getWidth() : 0, bitmap != null ? bitmap.getHeight() : 0);
        getImageMatrix().mapRect(bounds);
        return bounds;
    }
}
