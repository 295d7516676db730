/*
 * Shows a before/after comparison of a photo: the original bitmap fills the view through a shared
 * matrix, and the enhanced bitmap is drawn through the same matrix but clipped to the area right
 * of a vertical divider, with pre-rendered "before" and "after" labels, a divider strip and a
 * handle on top. loadImage must run after measurement, since it decodes and places the image using
 * viewWidth and viewHeight, and it leaves the image covering the view. A one-finger touch near the
 * divider drags it and updates clipRect. Gestures with two or more pointers reach onDrag and
 * onScale through the OnTouchGestureListener callbacks, and those pan and zoom the matrix within
 * edge and scale limits. orgPos holds five reference points of the bitmap and curPos their view
 * positions, remapped after every matrix change and used for the edge and center checks.
 */
package com.fenneno.collagemaker.item.editorview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Collection;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BitmapUtil;
import unnamed.EnhanceGestureListener;
import unnamed.GestureDetectorHelper;
import unnamed.Logger;
import unnamed.OnTouchGestureListener;
import unnamed.ResourceLoader;
import unnamed.StringUtils;
import unnamed.TouchHelper;
import unnamed.TouchHelperRunnable;
import unnamed.TypefaceLoader;

/**
 * Implements OnTouchGestureListener so the TouchHelper built in the constructor can report pans
 * and zooms back to onDrag and onScale.
 */
public final class EnhanceEditorView extends View implements OnTouchGestureListener {
  public final String logTag;
  
  /**
   * Copy of imageMatrix taken at the end of loadImage, holding the initial cover-the-view
   * placement.
   */
  public Matrix savedMatrix;
  
  /**
   * Maps bitmap pixels to view coordinates. The original and the enhanced bitmap are both drawn
   * through it, so they move together while panning and zooming, and every change to it is
   * followed by remapping curPos.
   */
  public final Matrix imageMatrix;
  
  /**
   * Set bits 3 are ANTI_ALIAS_FLAG plus FILTER_BITMAP_FLAG, applied to every draw on the view
   * canvas so scaled bitmaps are smoothed.
   */
  public final PaintFlagsDrawFilter drawFilter;
  
  public Bitmap originalBitmap;
  
  public Bitmap enhancedBitmap;
  
  public final GestureDetectorHelper gestureDetector;
  
  /**
   * Closest the divider may come to either side of the view; onTouchEvent keeps dividerX within
   * sliderMinX and viewWidth - sliderMinX.
   */
  public final int sliderMinX;
  
  /**
   * Half-width of the band around dividerX where ACTION_DOWN starts a divider drag.
   */
  public final int handleHitRadius;
  
  public final TouchHelper touchHelper;
  
  public static final int DEFAULT_MODE;
  
  /**
   * When true, onDraw shows only the original and skips the enhanced image, labels, divider and
   * handle.
   */
  public boolean showOriginalOnly;
  
  /**
   * Last pan step applied by onDrag on each axis, zero on an axis whose edge check stopped it.
   */
  public float translateX;
  
  public float translateY;
  
  /**
   * Pointer count for the current gesture: in this class it is reset to 1 on ACTION_DOWN and
   * raised on each ACTION_POINTER_DOWN, never lowered, so once a second finger has touched,
   * divider moves stop until a new gesture.
   */
  public int activePointers;
  
  public boolean isDragging;
  
  public int viewWidth;
  
  public int viewHeight;
  
  public int originalBitmapWidth;
  
  public int originalBitmapHeight;
  
  public int viewCenterX;
  
  public int viewCenterY;
  
  /**
   * Scale at which the whole bitmap fits in the view; onScale recenters instead of zooming at or
   * below it.
   */
  public float minImageScale;
  
  /**
   * Current total scale of imageMatrix, multiplied by each accepted pinch factor.
   */
  public float imageScale;
  
  /**
   * Cover scale set by setOrgFullscreen; onScale allows zooming up to five times this.
   */
  public float imageOrgScale;
  
  public final RectF handleBounds;
  
  public final RectF dividerBounds;
  
  public final RectF orgImageRect;
  
  /**
   * Region from the divider to the right edge where the enhanced bitmap shows. In this class it is
   * set only while dragging, so it stays empty until the divider is first moved.
   */
  public final Rect clipRect;
  
  /**
   * Source and destination rects for the label bitmaps, rewritten on each draw to crop a label the
   * divider overlaps.
   */
  public final Rect beforeSrcRect;
  
  public final Rect beforeDstRect;
  
  public final Rect afterSrcRect;
  
  public final Rect afterDstRect;
  
  /**
   * Divider position in view pixels; starts at 0 and changes only in whole-pixel steps while
   * dragging.
   */
  public int dividerX;
  
  public final Paint bitmapPaint;
  
  /**
   * Handle, divider and label images are built once in the constructor; the handle is null when
   * its drawable is missing.
   */
  public final Bitmap handleBitmap;
  
  public final Bitmap dividerBitmap;
  
  public final Bitmap beforeLabelBitmap;
  
  public final Bitmap afterLabelBitmap;
  
  /**
   * Five points as x,y pairs, four corners then the center: orgPos is in bitmap pixels, curPos is
   * the same points mapped by imageMatrix into view coordinates.
   */
  public float[] orgPos;
  
  public float[] curPos;
  
  /**
   * X of the last processed touch during a divider drag, shifted to carry sub-pixel remainders
   * forward.
   */
  public float touchDownX;
  
  public EnhanceEditorView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
    this.logTag = "EnhanceEditorView";
    this.savedMatrix = new Matrix();
    this.imageMatrix = new Matrix();
    this.drawFilter = new PaintFlagsDrawFilter(0, 3);
    this.minImageScale = 1.0F;
    this.imageScale = 1.0F;
    this.imageOrgScale = 1.0F;
    this.handleBounds = new RectF();
    this.dividerBounds = new RectF();
    this.orgImageRect = new RectF();
    this.clipRect = new Rect();
    this.beforeSrcRect = new Rect();
    this.beforeDstRect = new Rect();
    this.afterSrcRect = new Rect();
    this.afterDstRect = new Rect();
    this.bitmapPaint = new Paint(3);
    Paint strokePaint = new Paint(3);
    EnhanceGestureListener gestureListener = new EnhanceGestureListener(this);
    this.orgPos = new float[10];
    this.curPos = new float[10];
    this.gestureDetector = new GestureDetectorHelper(context, gestureListener);
    TouchHelper touchHelper = new TouchHelper(context);
    // The helper's runnable runs on its own thread, and the helper calls back into this view
    // through listener; onTouchEvent feeds it every event.
    Runnable touchRunnable = new TouchHelperRunnable(touchHelper);
    (new Thread(touchRunnable)).start();
    touchHelper.listener = this;
    this.touchHelper = touchHelper;
    // Render the handle drawable into a bitmap of its intrinsic size
    Drawable handleDrawable = ResourceLoader.getDrawable(context, R.drawable.compare_handle);
    Bitmap handle;
    if (handleDrawable == null) {
      handle = null;
    } else {
      handle = Bitmap.createBitmap(handleDrawable.getIntrinsicWidth(), handleDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
      Canvas handleCanvas = new Canvas(handle);
      handleDrawable.setBounds(0, 0, handleCanvas.getWidth(), handleCanvas.getHeight());
      handleDrawable.draw(handleCanvas);
    }
    this.handleBitmap = handle;
    this.dividerBitmap = BitmapUtil.createFromResource(getResources(), R.drawable.compare_divider);
    strokePaint.setStrokeWidth(context.getResources().getDimension(R.dimen.compare_stroke_width));
    strokePaint.setColor(-1);
    strokePaint.setStyle(Paint.Style.STROKE);
    strokePaint.setShadowLayer(2.0F, 1.0F, 1.0F, ResourceLoader.getColor(context, R.color.compare_text_color));
    // All slider geometry scales from one base dimension: with a base of 3 px the divider edge
    // margin is 6, the hit radius 60 and the label top 15.
    int dimensionPixelOffset = context.getResources().getDimensionPixelOffset(R.dimen.compare_base_offset);
    this.sliderMinX = dimensionPixelOffset * 2;
    this.handleHitRadius = dimensionPixelOffset * 20;
    this.labelTop = dimensionPixelOffset * 5;
    this.labelMargin = context.getResources().getDimensionPixelOffset(R.dimen.compare_label_margin);
    int horizontalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.compare_label_padding);
    int verticalPadding = getContext().getResources().getDimensionPixelOffset(R.dimen.compare_base_offset);
    String beforeText = getContext().getString(R.string.text_before);
    String afterText = getContext().getString(R.string.after);
    TextPaint paint = new TextPaint(3);
    paint.setAntiAlias(true);
    paint.setColor(getResources().getColor(R.color.compare_text_color));
    paint.setTypeface(TypefaceLoader.load(getContext(), "Poppins-SemiBold.ttf"));
    paint.setTextSize(getContext().getResources().getDimension(R.dimen.compare_label_text_size));
    paint.setStyle(Paint.Style.FILL_AND_STROKE);
    // Each layout is exactly as wide as its widest line, so StaticLayout does not wrap it further
    // and centers shorter lines within that width.
    float beforeTextWidth = measureMaxLineWidth(paint, beforeText);
    float afterTextWidth = measureMaxLineWidth(paint, afterText);
    StaticLayout beforeLayout = StaticLayout.Builder.obtain(beforeText, 0, beforeText.length(), paint, (int)beforeTextWidth).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
    StaticLayout afterLayout = StaticLayout.Builder.obtain(afterText, 0, afterText
        .length(), paint, (int)afterTextWidth).setAlignment(Layout.Alignment.ALIGN_CENTER).build();
    Drawable labelBackground = ResourceLoader.getDrawable(getContext(), R.drawable.bg_compare_label);
    // Each label bitmap is the text block plus padding on every side: 80 px of text with 12 px
    // horizontal and 3 px vertical padding gives a 104 px wide bitmap, 6 px taller than the
    // layout.
    this.beforeLabelBitmap = BitmapUtil.createBitmap((int)(beforeTextWidth + (horizontalPadding * 2)), beforeLayout.getHeight() + verticalPadding * 2, Bitmap.Config.ARGB_8888);
    this.afterLabelBitmap = BitmapUtil.createBitmap((int)(afterTextWidth + (horizontalPadding * 2)), afterLayout.getHeight() + verticalPadding * 2, Bitmap.Config.ARGB_8888);
    // Pre-render the "before" label: background, then padded text
    if (BitmapUtil.isValid(this.beforeLabelBitmap)) {
      Canvas canvas = new Canvas(this.beforeLabelBitmap);
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
      if (labelBackground != null) {
        labelBackground.setBounds(0, 0, this.beforeLabelBitmap.getWidth(), this.beforeLabelBitmap.getHeight());
        labelBackground.draw(canvas);
      } 
      canvas.translate(horizontalPadding, verticalPadding);
      beforeLayout.draw(canvas);
      // beforeSrcRect starts as the whole label; onDraw narrows it when the divider crops the
      // label.
      Rect rect = this.beforeSrcRect;
      int width = this.beforeLabelBitmap.getWidth();
      rect.set(0, 0, width, this.beforeLabelBitmap.getHeight());
    } 
    // Pre-render the "after" label the same way
    if (BitmapUtil.isValid(this.afterLabelBitmap)) {
      Canvas canvas = new Canvas(this.afterLabelBitmap);
      canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
      if (labelBackground != null) {
        labelBackground.setBounds(0, 0, this.afterLabelBitmap.getWidth(), this.afterLabelBitmap.getHeight());
        labelBackground.draw(canvas);
      } 
      canvas.translate(horizontalPadding, verticalPadding);
      afterLayout.draw(canvas);
      Rect rect = this.afterSrcRect;
      int width = this.afterLabelBitmap.getWidth();
      rect.set(0, 0, width, this.afterLabelBitmap.getHeight());
    } 
  }
  
  public final int labelTop;
  
  public final int labelMargin;
  
  @Override
  public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    this.viewWidth = MeasureSpec.getSize(widthMeasureSpec);
    this.viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    setMeasuredDimension(this.viewWidth, this.viewHeight);
  }
  
  /**
   * Returns false when decoding yields no usable bitmap; otherwise it fills orgPos, computes a
   * centered fit placement, then replaces it with the cover placement from setOrgFullscreen and
   * saves that in savedMatrix.
   */
  public final boolean loadImage(Uri uri) {
    this.originalBitmap = BitmapUtil.decodeSampled(getContext(), this.viewWidth, this.viewHeight, uri, Bitmap.Config.ARGB_8888, true);
    if (!BitmapUtil.isValid(this.originalBitmap))
      return false; 
    Bitmap bitmap = this.originalBitmap;
    if (bitmap != null) {
      this.originalBitmapWidth = bitmap.getWidth();
      this.originalBitmapHeight = bitmap.getHeight();
    } 
    boolean bool = false;
    if (BitmapUtil.isValid(this.originalBitmap)) {
      bool = true;
      // The fit scale (the smaller ratio) is kept only as minImageScale; setOrgFullscreen
      // overwrites imageScale.
      this.imageScale = Math.min(this.viewWidth * 1.0F / this.originalBitmapWidth, this.viewHeight * 1.0F / this.originalBitmapHeight);
      int viewHeight = this.viewHeight;
      int orgBmpHeight = this.originalBitmapHeight;
      float heightRate = (float) viewHeight / orgBmpHeight;
      int viewWidth = this.viewWidth;
      int orgBmpWidth = this.originalBitmapWidth;
      float widthRate = (float) viewWidth / orgBmpWidth;
      String str = "heightRate:" + heightRate + " widthRate:" + widthRate + " mViewHeight:" + viewHeight + " mViewWidth:" + viewWidth + "  mOrgBmpHeight:" + orgBmpHeight + "  mOrgBmpWidth:" + orgBmpWidth;
      Logger.debug(this.logTag, str);
      // Example: a 1080x1920 view and a 1000x1000 bitmap give widthRate 1.08 and heightRate 1.92,
      // so the fit scale is 1.08.
      this.minImageScale = Math.min(heightRate, widthRate);
      RectF rectF1 = this.orgImageRect;
      rectF1.set(0.0F, 0.0F, this.originalBitmapWidth * 1.0F, this.originalBitmapHeight * 1.0F);
      // Four corners (clockwise from top-left) followed by the center point
      this.orgPos[0] = rectF1.left;
      this.orgPos[1] = rectF1.top;
      this.orgPos[2] = rectF1.right;
      this.orgPos[3] = rectF1.top;
      this.orgPos[4] = rectF1.right;
      this.orgPos[5] = rectF1.bottom;
      this.orgPos[6] = rectF1.left;
      this.orgPos[7] = rectF1.bottom;
      this.orgPos[8] = rectF1.centerX();
      this.orgPos[9] = rectF1.centerY();
      this.viewCenterX = this.viewWidth / 2;
      this.viewCenterY = this.viewHeight / 2;
      float imgScale = Math.min(heightRate, widthRate);
      this.imageMatrix.reset();
      this.imageMatrix.postScale(imgScale, imgScale);
      this.imageMatrix.mapPoints(this.curPos, this.orgPos);
      // Centers the scaled bitmap: on each axis, half the view size minus half the scaled bitmap
      // size.
      this.imageMatrix.postTranslate(this.viewWidth / 2.0F - this.originalBitmapWidth * imgScale / 2.0F, this.viewHeight / 2.0F - this.originalBitmapHeight * imgScale / 2.0F);
      this.imageMatrix.mapPoints(this.curPos, this.orgPos);
    } 
    Bitmap bitmap1 = this.originalBitmap;
    setOrgFullscreen(bitmap1);
    this.savedMatrix = new Matrix(this.imageMatrix);
    return bool;
  }
  
  private final void setOrgFullscreen(Bitmap bitmap) {
    if (!BitmapUtil.isValid(bitmap))
      return; 
    float orgViewHeightRate = (float) this.viewHeight / this.originalBitmapHeight;
    float orgViewWidthRate = (float) this.viewWidth / this.originalBitmapWidth;
    // The larger ratio makes the image cover the view and crops the other axis. With the same
    // 1080x1920 view and 1000x1000 bitmap the scale is 1.92, the scaled size 1920x1920 and the
    // shift x = 540 - 960 = -420, y = 0, so curPos[0] becomes -420 and curPos[2] 1500.
    float imgScale = Math.max(orgViewHeightRate, orgViewWidthRate);
    this.imageMatrix.reset();
    this.imageScale = imgScale;
    this.imageOrgScale = imgScale;
    this.imageMatrix.postScale(imgScale, imgScale);
    this.imageMatrix.mapPoints(this.curPos, this.orgPos);
    this.imageMatrix.postTranslate(this.viewWidth / 2.0F - this.originalBitmapWidth * imgScale / 2.0F, this.viewHeight / 2.0F - this.originalBitmapHeight * imgScale / 2.0F);
    this.imageMatrix.mapPoints(this.curPos, this.orgPos);
  }
  
  /**
   * These accessors hand out and take the arrays themselves; onDrag, onScale and the mapPoints
   * calls expect ten values in each.
   */
  public final float[] getCurPos() {
    return this.curPos;
  }
  
  public final void setCurPos(float[] floatArray) {
    this.curPos = floatArray;
  }
  
  public final float[] getOrgPos() {
    return this.orgPos;
  }
  
  public final void setOrgPos(float[] floatArray) {
    this.orgPos = floatArray;
  }
  
  public final float getTranslateX() {
    return this.translateX;
  }
  
  public final void setTranslateX(float float1) {
    this.translateX = float1;
  }
  
  public final float getTranslateY() {
    return this.translateY;
  }
  
  public final void setTranslateY(float float1) {
    this.translateY = float1;
  }
  
  @Override
  public final boolean onTouchEvent(MotionEvent event) {
    // Touches are refused until an original and a valid enhanced bitmap exist; returning false on
    // ACTION_DOWN means the rest of that gesture is not delivered here.
    if (this.originalBitmapWidth <= 0 || this.originalBitmapHeight <= 0 || 
      !BitmapUtil.isValid(this.enhancedBitmap))
      return false; 
    // The gesture detector sees every event before the divider handling.
    if (this.gestureDetector != null)
      this.gestureDetector.onTouchEvent(event); 
    boolean result = false;
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        this.activePointers = 1;
        float downX = event.getX();
        // Dragging starts only when the touch lands near the divider
        if (downX > this.dividerX - this.handleHitRadius && downX < this.dividerX + this.handleHitRadius) {
          // Example: with dividerX 500 and a radius of 60, downs with x strictly between 440 and
          // 560 start a drag.
          this.touchDownX = downX;
          result = true; 
        }
        this.isDragging = result;
        break;
      case MotionEvent.ACTION_MOVE:
        if (this.activePointers == 1) {
          float x = event.getX();
          float deltaX = x - this.touchDownX;
          if (this.isDragging) {
            float newDividerX = (this.dividerX + deltaX);
            // Clamp example: sliderMinX 6, dividerX 10 and deltaX -7.5 give 2.5, so deltaX becomes
            // -4 and the divider stops at 6.
            if (newDividerX < this.sliderMinX) {
              deltaX = (this.sliderMinX - this.dividerX);
            } else {
              int maxX = this.viewWidth - this.sliderMinX;
              if (newDividerX > maxX)
                deltaX = (maxX - this.dividerX); 
            } 
            // The step is truncated to whole pixels, and touchDownX is held back by the dropped
            // fraction, so it is carried into the next move.
            this.dividerX += (int) deltaX;
            this.clipRect.set(this.dividerX, 0, this.viewWidth, this.viewHeight);
            // Example: deltaX 3.7 moves the divider 3 px and sets touchDownX to x - 0.7, so the
            // next move's delta includes the leftover 0.7.
            this.touchDownX = x - (deltaX - (int) deltaX);
          } 
        } 
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        this.activePointers++;
        break;
    } 
    // Every event also reaches the TouchHelper, which drives onDrag and onScale; the view is then
    // redrawn and the event consumed, whichever branch ran.
    TouchHelper touchHelper = this.touchHelper;
    touchHelper.handle(event);
    invalidate();
    return true;
  }
  
  @Override
  public final void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.setDrawFilter(this.drawFilter);
    if (BitmapUtil.isValid(this.originalBitmap)) {
      if (this.showOriginalOnly) {
        Bitmap bitmap = this.originalBitmap;
        canvas.drawBitmap(bitmap, this.imageMatrix, null);
        return;
      } 
      // The original covers the whole view; the enhanced copy is later drawn over it only to the
      // right of the divider.
      canvas.drawBitmap(this.originalBitmap, this.imageMatrix, this.bitmapPaint);
      if (BitmapUtil.isValid(this.enhancedBitmap) && BitmapUtil.isValid(this.beforeLabelBitmap)) {
        int left = this.labelMargin;
        int heightBitmap = this.beforeLabelBitmap.getHeight();
        int widthBitmap = this.beforeLabelBitmap.getWidth();
        // The before label is skipped entirely once the divider is at or left of its margin.
        if (this.dividerX > left) {
          // Crop the "before" label at the divider when it does not fully fit
          if (widthBitmap + this.labelMargin * 2 > this.dividerX) {
            // Example: labelMargin 20, label width 100, dividerX 80: 140 > 80, so the label's left
            // 60 px are drawn from x 20 to 80.
            this.beforeSrcRect.set(0, 0, Math.min(this.dividerX - left, widthBitmap), heightBitmap);
            this.beforeDstRect.set(left, this.labelTop, Math.min(this.dividerX, widthBitmap + left), heightBitmap + this.labelTop);
          } else {
            this.beforeSrcRect.set(0, 0, widthBitmap, heightBitmap);
            this.beforeDstRect.set(left, this.labelTop, widthBitmap + left, heightBitmap + this.labelTop);
          }  
          canvas.drawBitmap(this.beforeLabelBitmap, this.beforeSrcRect, this.beforeDstRect, null);
        }
      } 
    } 
    // This pass runs even when the original is invalid; save and restoreToCount keep the clip from
    // affecting the labels, divider and handle drawn after it.
    if (BitmapUtil.isValid(this.enhancedBitmap)) {
      int checkPoint = canvas.save();
      try {
        canvas.clipRect(this.clipRect);
        Bitmap bitmap = this.enhancedBitmap;
        canvas.drawBitmap(bitmap, this.imageMatrix, this.bitmapPaint);
      } finally {
        canvas.restoreToCount(checkPoint);
      } 
      if (BitmapUtil.isValid(this.afterLabelBitmap)) {
        int labelWidth = this.afterLabelBitmap.getWidth();
        int labelHeight = this.afterLabelBitmap.getHeight();
        // The after label is hidden once the divider comes within labelMargin of the right edge.
        if (this.dividerX < this.viewWidth - this.labelMargin) {
          // Crop the "after" label from the left when the divider overlaps it
          if (this.dividerX < this.viewWidth - this.labelMargin * 2 - labelWidth) {
            this.afterSrcRect.set(0, 0, labelWidth, labelHeight);
            this.afterDstRect.set(this.viewWidth - labelWidth - this.labelMargin, this.labelTop, this.viewWidth - this.labelMargin, labelHeight + this.labelTop);
          } else {
            // Example: viewWidth 1080, margin 20, width 100, dividerX 1000: sx = 100 - 60 = 40 and
            // the destination runs from max(1000, 960) = 1000 to 1060, so the label's right 60 px
            // stay visible beside the divider.
            int sx = Math.max(labelWidth - (this.viewWidth - this.dividerX - this.labelMargin), 0);
            int sy = this.viewWidth - labelWidth - this.labelMargin;
            this.afterSrcRect.set(sx, 0, labelWidth, labelHeight);
            this.afterDstRect.set(Math.max(this.dividerX, sy), this.labelTop, this.viewWidth - this.labelMargin, labelHeight + this.labelTop);
          }  
          canvas.drawBitmap(this.afterLabelBitmap, this.afterSrcRect, this.afterDstRect, null);
        }
      } 
      if (BitmapUtil.isValid(this.dividerBitmap)) {
        // The divider strip is stretched to the full view height and centered on dividerX; with an
        // odd width, integer halving drops one pixel.
        this.dividerBounds.set((this.dividerX - this.dividerBitmap.getWidth() / 2), 0.0F, (this.dividerX + this.dividerBitmap.getWidth() / 2), this.viewHeight);
        canvas.drawBitmap(this.dividerBitmap, null, this.dividerBounds, null);
      } 
      if (BitmapUtil.isValid(this.handleBitmap)) {
        float left = this.dividerX - this.handleBitmap.getWidth() / 2.0F;
        // The handle keeps its natural size, is centered on the divider and has its top at 60% of
        // the canvas height.
        float top = canvas.getHeight() * 0.6F;
        this.handleBounds.set(left, top, (left + this.handleBitmap.getWidth()), (top + this.handleBitmap.getHeight()));
        canvas.drawBitmap(this.handleBitmap, null, this.handleBounds, null);
      } 
    } 
  }
  
  /**
   * Long side over short side, so orientation does not matter: 4000x3000 and 3000x4000 both give
   * about 1.333; 1 when no bitmap is loaded.
   */
  public final float getOrgImageRatio() {
    return BitmapUtil.isValid(this.originalBitmap) ? ((Math.max(this.originalBitmap.getWidth(), this.originalBitmap.getHeight()) * 1.0F) / (Math.min(this.originalBitmap.getWidth(), this.originalBitmap
      .getHeight()) * 1.0F)) : 1.0F;
  }
  
  @Override
  public final void onDrag(MotionEvent event, float deltaX, float deltaY) {
    // Single-pointer drags are left to the divider; a null event passes this check and pans.
    if (event != null && event.getPointerCount() == 1)
      return; 
    this.translateX = deltaX;
    this.translateY = deltaY;
    // Stop moving in a direction once that image edge reaches the view edge
    if (this.curPos[0] + deltaX >= 0.0D && deltaX > 0.0F)
      this.translateX = 0.0F; 
    if (this.curPos[1] + deltaY >= 0.0D && deltaY > 0.0F)
      this.translateY = 0.0F; 
    // The right check uses the top-right corner x (curPos[2]) and the bottom check the
    // bottom-right y (curPos[5]). A step that would cross an edge is dropped whole, not shortened:
    // with curPos[0] at -5 and deltaX 10, translateX becomes 0 and the image stays at -5.
    if (this.curPos[2] + this.translateX <= this.viewWidth && deltaX < 0.0F)
      this.translateX = 0.0F; 
    if (this.curPos[5] + this.translateY <= this.viewHeight && deltaY < 0.0F)
      this.translateY = 0.0F; 
    this.imageMatrix.postTranslate(this.translateX, this.translateY);
    this.imageMatrix.mapPoints(this.curPos, this.orgPos);
    String str = "onDrag translateX:" + this.translateX + " translateY:" + this.translateY;
    Logger.debug(this.logTag, str);
  }
  
  @Override
  public final void onScale(MotionEvent event, float deltaScale, float focusX, float focusY) {
    // The event is dereferenced here, so it must not be null; single-pointer events never zoom.
    if (event.getPointerCount() == 1)
      return; 
    float toScale = this.imageScale * deltaScale;
    String str = "onScale scaleFactor:" + deltaScale + " minImageScale:" + this.minImageScale + " toScale:" + toScale + " mImageScale:" + this.imageScale + " mImageOrgScale:" + this.imageOrgScale;
    Logger.debug(this.logTag, str);
    // Example: a cover scale of 1.92 caps zoom at 9.6, while the floor is the fit scale, such as
    // 1.08.
    float maxScale = this.imageOrgScale * 5;
    // Steps past the cap are ignored. A step at or below the floor leaves the scale alone and only
    // moves the image center back to the view center.
    if (toScale > maxScale || toScale <= this.minImageScale) {
      if (toScale <= this.minImageScale) {
        this.imageMatrix.postTranslate(this.viewCenterX - this.curPos[8], this.viewCenterY - this.curPos[9]);
        this.imageMatrix.mapPoints(this.curPos, this.orgPos);
      } 
      return;
    } 
    boolean shrinking = toScale < this.imageScale;
    this.imageScale = toScale;
    // Scaling about the pinch focus keeps the point under the fingers fixed.
    this.imageMatrix.postScale(deltaScale, deltaScale, focusX, focusY);
    this.imageMatrix.mapPoints(this.curPos, this.orgPos);
    // When zooming out, pull the image center back towards the view center
    if (shrinking) {
      // Example: deltaScale 0.9 with the image center 100 px left of the view center moves it 10
      // px toward the center.
      float x = (this.viewCenterX - this.curPos[8]) * (1 - deltaScale);
      float y = (this.viewCenterY - this.curPos[9]) * (1 - deltaScale);
      String str1 = "onScale x:" + x + " y:" + y + " mViewCenterX:" + this.viewCenterX + " curPos[8]:" + this.curPos[8];
      Logger.debug(this.logTag, str1);
      this.imageMatrix.postTranslate(x, y);
      this.imageMatrix.mapPoints(this.curPos, this.orgPos);
    } 
  }
  
  /**
   * Splits the text on the system line separator (default "\n"), skips null pieces and returns the
   * widest line's width, or 0 when no line has any width.
   */
  public static float measureMaxLineWidth(TextPaint paint, String text) {
    float f = 0.0F;
    String str = System.getProperty("line.separator", "\n");
    for (String line : ((Collection<?>) StringUtils.split(text, new String[] { str })).toArray(new String[0])) {
      if (line != null) {
        float lineWidth = paint.measureText(line);
        if (lineWidth > f)
          f = lineWidth; 
      } 
    } 
    return f;
  }
  
  static {
    DEFAULT_MODE = 0;
  }
}
