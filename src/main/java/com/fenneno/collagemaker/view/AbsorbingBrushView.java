/*
 * Draws a color-pick indicator: a brush bitmap anchored at a target point and, above it, a white
 * disc with a smaller disc in the palette color inside it. SetTarget copies the point and offsets,
 * derives the bitmap's top edge and the circle's centre, then invalidates so onDraw paints from
 * those fields. The palette color starts at a fixed dark gray, and resetPaletteColor returns to
 * it.
 */
package com.fenneno.collagemaker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BitmapUtil;
import unnamed.DebugLog;
import unnamed.GeometryUtil;

public class AbsorbingBrushView extends View {

    public final Bitmap mBrushBitmap;
    public final Paint mPaint;
    public int mOffsetX;
    public int mPaletteColor;
    public final Point mPoint;
    public int mY;
    public int mX1;
    public final RectF mOuterRect;
    public int mInnerRadius;
    public final RectF mInnerRect;
    public int mRadius;
    public int mX;

    public AbsorbingBrushView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaletteColor = Color.parseColor("#2B2B2B");
        mPaint = new Paint();
        mPaint.setColor(-1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(0f);
        mPaint.setAntiAlias(true);
        mPoint = new Point();
        mBrushBitmap = BitmapUtil.decodeResource(getResources(), R.drawable.t4);
        mOuterRect = new RectF();
        mInnerRect = new RectF();
    }

    public final void resetPaletteColor() {
        mPaletteColor = Color.parseColor("#2B2B2B");
        invalidate();
    }

    public final void SetTarget(int offsetY, int offsetX, Point point, int set_color) {
        mOffsetX = offsetX;
        mPoint.set(point.x, point.y);
        int alpha = Color.alpha(set_color);
        // Only a fully opaque color replaces the palette color; a translucent sample such as alpha
        // 128 leaves the previous color shown.
        if (set_color != 0 && alpha >= 255) {
            mPaletteColor = set_color;
        }
        // The bitmap's bottom edge lands at the point's y plus offsetY, so mX holds the bitmap's
        // top edge.
        mX = mPoint.y + offsetY - mBrushBitmap.getHeight();
        // Half the bitmap width; onDraw adds it so the circle is centred over the bitmap, whose
        // left edge is the point's x plus mOffsetX.
        mX1 = mBrushBitmap.getWidth() / 2;
        mRadius = GeometryUtil.dpToPx(36) / 2;
        mInnerRadius = GeometryUtil.dpToPx(32) / 2;
        // The circle centre sits one radius plus 10dp above the bitmap top, which leaves a 10dp
        // gap under the circle.
        mY = mX - GeometryUtil.dpToPx(10) - mRadius;
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (mPoint != null) {
            mPaint.setColor(-1);
            canvas.drawBitmap(mBrushBitmap, mPoint.x + mOffsetX, mX, mPaint);
            mOuterRect.left = (mPoint.x - mRadius) + mX1 + mOffsetX;
            mOuterRect.top = (mY - mRadius);
            mOuterRect.right = (mPoint.x + mRadius) + mX1 + mOffsetX;
            mOuterRect.bottom = (mY + mRadius);
            // A full 360-degree arc with the fill style paints a disc; the inner disc (16dp
            // against 18dp) then covers it and leaves a 2dp white rim.
            canvas.drawArc(mOuterRect, 0.0f, 360.0f, false, mPaint);
            mPaint.setColor(mPaletteColor);
            DebugLog.logAppended(new StringBuilder("mPaletteColor = "), mPaletteColor, "AbsorbingBrushView");
            mInnerRect.left = (mPoint.x - mInnerRadius) + mX1 + mOffsetX;
            mInnerRect.top = (mY - mInnerRadius);
            mInnerRect.right = (mPoint.x + mInnerRadius) + mX1 + mOffsetX;
            mInnerRect.bottom = (mY + mInnerRadius);
            canvas.drawArc(mInnerRect, 0.0f, 360.0f, false, mPaint);
        }

    }
}
