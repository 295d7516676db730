/*
 * Implements a background-removal editing view that keeps the working cutout in
 * mOverlayDrawingCache, a bitmap the size of the decoded image, and paints it to the screen
 * through mImageMatrix. setOrgImageUri must run after onMeasure, because it fits the image to
 * mViewWidth and mViewHeight, creates the work bitmaps and canvases, and pushes the baseline undo
 * record. In erase, restore and lasso modes (1, 2, 3), onTouchEvent collects a BrushPath in bitmap
 * pixels, renderOverlay composites it into the temporary mBmpEraserRepairLayer, and commitStroke
 * copies that layer back into the overlay and snapshots it into BitmapCache. onDrag and onScale,
 * the OnTouchGestureListener callbacks, pan and zoom the image in the other modes and move and
 * scale the shape in mode 4, whose handles are dragged inside onTouchEvent. onDraw chooses what to
 * paint from removeBgEditMode and showOriginal, and adds the finger marker and a magnifier while a
 * stroke is drawn.
 */
package com.fenneno.collagemaker.item.editorview;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.CornerPathEffect;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;

import photoeditor.photocollage.fotogrid.photogrid.R;

import unnamed.BitmapCache;
import unnamed.BitmapUtil;
import unnamed.BrushPath;
import unnamed.CanvasDrawFilterFactory;
import unnamed.CollectionUtil;
import unnamed.ConfigProvider;
import unnamed.DebugLog;
import unnamed.DimensionUtil;
import unnamed.DisplayInfo;
import unnamed.GeometryUtil;
import unnamed.GestureCallback;
import unnamed.GestureDetectorHelper;
import unnamed.LassoImagePaintFactory;
import unnamed.LassoPaintFactory;
import unnamed.LazyValue;
import unnamed.Logger;
import unnamed.MathUtil;
import unnamed.MinWidthFactory;
import unnamed.OnTouchGestureListener;
import unnamed.PaintFactory;
import unnamed.PaintOverlayFactory;
import unnamed.PreferencesHelper;
import unnamed.RemoveBgEditorListener;
import unnamed.RepairBgPaintFactory;
import unnamed.ResetTouchTask;
import unnamed.ShapeModel;
import unnamed.ShapePaintFactory;
import unnamed.ShapeRectPaintFactory;
import unnamed.TouchEventCallback;
import unnamed.TouchHelper;
import unnamed.TouchHelperFactory;
import unnamed.UndoRecord;

/**
 * The view passes itself to TouchEventCallback, GestureCallback and ResetTouchTask in the
 * constructor, and its fields are public, so outside code can read or replace the state described
 * below.
 */
public final class RemoveBgEditorView extends View implements OnTouchGestureListener {
    /**
     * Edit mode value for the automatic cutout; onDraw shows mOverlayDrawingCache unchanged in
     * this mode, and setAutoAiCutout checks undo records against the same value 0.
     */
    public static final int MODE_AUTO_CUTOUT = 0;
    /**
     * Last touch position in whole pixels, set at the start of each event onTouchEvent handles;
     * the magnifier centers its content on it.
     */
    public int touchY;
    /**
     * Size of the last bitmap made by createCutoutBitmap: the path bounds capped to the display
     * size with their aspect ratio kept.
     */
    public int saveWith;
    public int saveHeight;
    public Bitmap saveBitmap;
    /**
     * Drawn inside the magnifier, under the image, when valid.
     */
    public Bitmap magnifierBgBitmap;
    /**
     * When non-null, onDraw fills bounds with it before drawing the image.
     */
    public BitmapShader backgroundShader;
    /**
     * Vertical gap in pixels between the finger and the point that paints; copied from
     * mDrawPaintOffset at each down and up, so a changed setting applies from the next gesture.
     */
    public int paintOffset;
    /**
     * Working cutout at the decoded image's size; it starts as a copy of the original, is edited
     * by commitStroke and setAutoAiCutout, and is what undo snapshots copy.
     */
    public Bitmap mOverlayDrawingCache;
    /**
     * Scratch result of the stroke in progress, rebuilt from the overlay on each renderOverlay
     * call; while it is valid onDraw shows it instead of the overlay, and commitStroke sets it and
     * its canvas back to null.
     */
    public Bitmap mBmpEraserRepairLayer;
    public Canvas mBmpEraserRepairCanvas;
    /**
     * Set to the decoded bitmap's width and height in setOrgImageUri.
     */
    public float scaleWith;
    /**
     * Touch-down point on a shape handle; non-null while a handle drag runs, which makes onDrag
     * and onScale leave the shape alone. Cleared on up or cancel.
     */
    public PointF shapeTouchDown;
    public float scaleHeight;
    public Bitmap scratchBitmap;
    /**
     * Angle in degrees from the finger to the shape center for the rotate handle; lastAngle holds
     * the previous sample so each move applies only the difference.
     */
    public float currentAngle;
    public Canvas overlayCanvas;
    public float lastAngle;
    /**
     * Total rotation applied to the shape in degrees, kept between -360 and 360 by the modulo;
     * edge handles undo and reapply it so stretching follows the shape's own axes.
     */
    public float mRotate;
    public ShapeModel shapeModel;
    /**
     * Upper bound for shapeScale, set in setShapeModel; resize steps that would reach it are
     * rejected.
     */
    public float maxShapeScale;
    public int mViewWidth;
    /**
     * Which handle was pressed: 0 rotate, 1 left, 2 top, 3 right, 4 bottom, as set in onTouchDown.
     */
    public int shapeControlIndex;
    /**
     * Stroke in progress in bitmap pixel coordinates; a new one is made at each touch down in
     * brush modes.
     */
    public BrushPath brushPath;
    public int mViewHeight;
    /**
     * True from a first-finger down until another pointer goes down or up; onDrag moves the shape
     * only while it is set.
     */
    public boolean canDragShape;
    /**
     * Lasso outline in screen coordinates, grown by one point per onDraw frame.
     */
    public BrushPath lassoScreenPath;
    public int mOrgBmpWidth;
    /**
     * Set once a move adds a point to the stroke; commitStroke requires it and clears it.
     */
    public boolean hasStroke;
    /**
     * Lasso outline drawn inside the magnifier, also grown per frame.
     */
    public BrushPath lassoMagnifierPath;
    public int mOrgBmpHeight;
    /**
     * Last accepted stroke point in screen coordinates, with the paint offset already taken off y.
     * lastX and lastY both 0 mean no gesture is under way, and the next move then acts as a touch
     * down.
     */
    public float lastX;
    /**
     * Lasso outline in bitmap coordinates, closed and filled as a mask by renderOverlay in mode 3.
     */
    public BrushPath lassoPath;
    /**
     * Scale that fits the bitmap inside the view: the smaller of the two view-to-bitmap ratios.
     */
    public float mOrgImageScale;
    public float lastY;
    /**
     * View width divided by bitmap width, set in setOrgImageUri; setShapeModel uses it to derive
     * maxShapeScale.
     */
    public float withScale;
    /**
     * Screen position of the touch down, y minus the paint offset; the up handler compares against
     * it to tell a tap from a stroke.
     */
    public float downX;
    public Bitmap mBitmapOrg;
    public float downY;
    public RemoveBgEditorListener removeBgEditorListener;
    /**
     * Shape outline in its own 35-unit box coordinates; null when no shape is placed or after the
     * delete handle is hit.
     */
    public Path shapePath;
    /**
     * Area filled with backgroundShader and used as the saved layer's bounds in onDraw.
     */
    public RectF bounds;
    public Bitmap shapeBitmap;
    /**
     * True after the first accepted move of a brush gesture; gates the magnifier and the on-screen
     * lasso outline.
     */
    public boolean isDrawing;
    public Canvas shapeCanvas;
    /**
     * Pointers seen in the current gesture: 1 at down plus one per extra pointer. From 2 up, moves
     * no longer extend the stroke and the up does not commit.
     */
    public int pointerCount;
    public int touchX;
    /**
     * When true, onDraw shows the unedited image instead of the edit.
     */
    public boolean showOriginal;
    /**
     * Edit mode: -1 ignores touches and shows the original, 0 shows the overlay as is, 1 erases, 2
     * restores, 3 keeps what a lasso encloses, 4 edits a shape over the fitted original.
     */
    public int removeBgEditMode = -1;
    /**
     * Copy of the fitted matrix made when the image loads; setAutoAiCutout restores mImageMatrix
     * from it, and shape mode draws the original with it, ignoring pan and zoom.
     */
    public Matrix mImageMatrixOrg = new Matrix();
    /**
     * Maps bitmap pixels to view pixels; two-finger pans and pinches post onto it, and strokes map
     * through its inverse.
     */
    public Matrix mImageMatrix = new Matrix();
    /**
     * Maps the shape path onto the view; moves, pinches and handle drags post onto it.
     */
    public final Matrix shapeMatrix = new Matrix();
    /**
     * Fitted image area in view coordinates, the limit for the shape's center when it is dragged.
     */
    public RectF mImageRect = new RectF();
    public Path mImageRectPath = new Path();
    /**
     * Finger position for the on-screen marker and lasso; (0,0) counts as unset, and onMeasure
     * then puts it at the view center.
     */
    public final PointF touchPoint = new PointF();
    public final Paint circlePaint = new Paint(1);
    /**
     * Magnifier square; the constructor later widens it by the corner radius to build the frame
     * path.
     */
    public final RectF magnifierRect = new RectF();
    /**
     * Magnification of the loupe content; 1 shows the area at screen size.
     */
    public final float magnifierScaleX;
    public final float magnifierScaleY;
    public final Matrix magnifierMatrix;
    public final Path magnifierClipPath;
    public final Path magnifierFramePath;
    /**
     * Holders for the paints and filters, read through the private getters near the end of the
     * class.
     */
    public final LazyValue canvasDrawFilterLazy;
    public final LazyValue paintOverlayLazy;
    public Rect mRectOrg;
    /**
     * Zoom limits: imageScale may range from 0.2 to 15 times baseImageScale, the fitted scale.
     * With a base of 0.5, pinches are accepted while the result stays within 0.1 to 7.5.
     */
    public float baseImageScale;
    /**
     * Current zoom relative to bitmap pixels; a new stroke divides the brush width by it so the
     * stroke keeps its on-screen width.
     */
    public float imageScale;
    /**
     * Transfer modes reused by renderOverlay, createCutoutBitmap and the shape drawing.
     */
    public final PorterDuffXfermode srcInXfermode;
    public final PorterDuffXfermode srcXfermode;
    public final PorterDuffXfermode multiplyXfermode;
    public final PorterDuffXfermode srcOverXfermode;
    /**
     * Keeps only the parts of a drawn bitmap lying where the target already has alpha; restore
     * mode uses it to bring back original pixels under the stroke.
     */
    public final Paint srcInPaint;
    /**
     * Position of the last up or cancel, y minus the paint offset; set to (-1,-1) on down.
     */
    public final PointF upPoint;
    /**
     * Blur amount for new strokes: 101 minus the stored hardness, so a harder brush gives a
     * smaller value.
     */
    public int mBrushFeather;
    /**
     * Scratch path reused on each shape frame to hold shapePath mapped by shapeMatrix.
     */
    public final BrushPath transformedShapePath;
    public final Paint bitmapPaint;
    /**
     * Bounds of the shape path in its own units, grown by one unit on each side; the frame and
     * handles sit on its corners and edge midpoints.
     */
    public final RectF shapeBounds;
    /**
     * Hit areas of the handle icons in view coordinates, refreshed each time the icons are drawn;
     * onTouchDown tests the touch against them.
     */
    public final RectF deleteRect;
    public final RectF rotateRect;
    public final RectF leftRect;
    public final RectF topRect;
    public final RectF rightRect;
    public final RectF bottomRect;
    public final LazyValue shapePaintLazy;
    public final LazyValue shapeRectPaintLazy;
    /**
     * Scratch arrays for mapping handle positions through shapeMatrix; the code reads their first
     * two entries.
     */
    public final float[] rotateIconPos;
    public final float[] deleteIconPos;
    public final float[] leftIconPos;
    public final float[] topIconPos;
    public final float[] rightIconPos;
    public final float[] bottomIconPos;
    /**
     * Shape-bounds corners mapped to the view, the frame onDraw outlines.
     */
    public final float[] cornerTopLeft;
    public final float[] cornerBottomLeft;
    public final float[] cornerTopRight;
    public final float[] cornerBottomRight;
    /**
     * Finger distance from the current pivot at the previous move; 0 after a handle press, so the
     * first move only records a baseline and ratios are formed from the second move on.
     */
    public float lastDistance;
    /**
     * Ten floats: the shape-bounds corners top-left, top-right, bottom-right, bottom-left, then
     * the center, in path units. curPos holds the same points mapped by shapeMatrix and is
     * refreshed after each change, so the size checks read current edge lengths.
     */
    public float[] orgPos;
    public float[] curPos;
    /**
     * Shape center in view coordinates, taken when a handle is pressed; rotation and scaling pivot
     * on it for the rest of that drag.
     */
    public final float[] shapeCenter;
    /**
     * Accumulated shape scale, compared with maxShapeScale; each accepted resize multiplies it by
     * the step ratio, one-axis stretches included.
     */
    public float shapeScale;
    /**
     * Smallest allowed shape side in pixels for handle drags, read through getMinWidth; pinches
     * use a fixed 60 dp instead.
     */
    public final LazyValue minWidthLazy;
    /**
     * Undo history of UndoRecord entries holding the edit mode and a BitmapCache key; the first
     * entry is the baseline pushed when an image loads. saveToUndoStack empties redoList on each
     * push.
     */
    public final ArrayList undoList;
    public final ArrayList redoList;
    /**
     * Draw filter adding anti-alias, bitmap filtering and dither (flags 1, 2 and 4) on the repair
     * canvas while a stroke is drawn.
     */
    public final PaintFlagsDrawFilter overlayDrawFilter;
    public final LazyValue paintLazy;
    public final LazyValue repairBgPaintLazy;
    public final LazyValue lassoPaintLazy;
    public final LazyValue lassoImagePaintLazy;
    /**
     * Posted 500 ms after a secondary pointer lifts, and removed when another pointer goes down.
     */
    public final ResetTouchTask resetTouchTask;
    /**
     * Matrices reused by setAutoAiCutout to stretch the AI result and the original to the
     * overlay's size.
     */
    public final Matrix aiResultMatrix;
    public final Matrix orgBitmapMatrix;
    public Context mContext;
    public final ConfigProvider configProvider;
    /**
     * 2 dp taken off the brush circle's radius so the marker sits inside the stroke edge.
     */
    public final float circleInset;
    /**
     * Display size in pixels, read once in the constructor; drawCornerIcon keeps corner icons
     * within it.
     */
    public int widthPixels;
    public int heightPixels;
    /**
     * Sees each event first in onTouchEvent, before this view's own handling.
     */
    public final GestureDetectorHelper gestureDetector;
    /**
     * Sees each event last in onTouchEvent, after strokes and handles were updated.
     */
    public final TouchHelper touchHelper;
    /**
     * Magnifier layout in pixels: its inset from the view's top-left, the side of the image
     * square, and the frame side, which adds the frame width.
     */
    public final float magnifierMargin;
    public final float magnifierSize;
    public final float magnifierFrameSize;
    /**
     * Brush diameter in view pixels; marker circles use it directly, new strokes use it divided by
     * imageScale.
     */
    public float mBrushWidth;
    public final Bitmap deleteIcon;
    public final Bitmap rotateIcon;
    public final Bitmap leftIcon;
    public final Bitmap topIcon;
    public final Bitmap rightIcon;
    public final Bitmap bottomIcon;
    /**
     * Distance in pixels the paint point sits above the finger; the dot marking the finger itself
     * is drawn only when it is above 0.
     */
    public int mDrawPaintOffset;
    /**
     * Radius of the dot drawn at the finger.
     */
    public float mFingerPointRadius;

    /**
     * Sets up paints, magnifier geometry and handle icons, and reads brush size, hardness and
     * finger offset from shared preferences. No image is loaded here; setOrgImageUri must follow
     * once the view is measured.
     */
    public RemoveBgEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        magnifierScaleX = 1.0F;
        magnifierScaleY = 1.0F;
        magnifierMatrix = new Matrix();
        magnifierClipPath = new Path();
        magnifierFramePath = new Path();
        canvasDrawFilterLazy = new LazyValue<>(CanvasDrawFilterFactory.INSTANCE);
        paintOverlayLazy = new LazyValue<>(PaintOverlayFactory.INSTANCE);
        mRectOrg = new Rect();
        baseImageScale = 1.0F;
        imageScale = 1.0F;
        srcInXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        new PorterDuffXfermode(PorterDuff.Mode.DST_OVER);
        multiplyXfermode = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        srcOverXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER);
        // Flags 3 turn on anti-aliasing and bitmap filtering.
        srcInPaint = new Paint(3);
        upPoint = new PointF();
        mBrushFeather = 10;
        transformedShapePath = new BrushPath(MyApp.getAppContext());
        bitmapPaint = new Paint(3);
        shapeBounds = new RectF();
        deleteRect = new RectF();
        rotateRect = new RectF();
        leftRect = new RectF();
        topRect = new RectF();
        rightRect = new RectF();
        bottomRect = new RectF();
        shapePaintLazy = new LazyValue<>(ShapePaintFactory.INSTANCE);
        shapeRectPaintLazy = new LazyValue<>(ShapeRectPaintFactory.INSTANCE);
        rotateIconPos = new float[2];
        deleteIconPos = new float[2];
        leftIconPos = new float[10];
        topIconPos = new float[10];
        rightIconPos = new float[10];
        bottomIconPos = new float[10];
        cornerTopLeft = new float[2];
        cornerBottomLeft = new float[2];
        cornerTopRight = new float[2];
        cornerBottomRight = new float[2];
        new Paint();
        lastDistance = 1.0F;
        orgPos = new float[10];
        curPos = new float[10];
        shapeCenter = new float[2];
        shapeScale = 0.9F;
        minWidthLazy = new LazyValue<>(MinWidthFactory.INSTANCE);
        undoList = new ArrayList<>();
        redoList = new ArrayList<>();
        overlayDrawFilter = new PaintFlagsDrawFilter(0, 7);
        paintLazy = new LazyValue<>(PaintFactory.INSTANCE);
        repairBgPaintLazy = new LazyValue<>(RepairBgPaintFactory.INSTANCE);
        lassoPaintLazy = new LazyValue<>(LassoPaintFactory.INSTANCE);
        lassoImagePaintLazy = new LazyValue<>(LassoImagePaintFactory.INSTANCE);
        // Both callbacks hold this view and are handed to the gesture and touch helpers created a
        // few lines below.
        TouchEventCallback touchEventCallback = new TouchEventCallback(this);
        GestureCallback gestureCallback = new GestureCallback(this);
        resetTouchTask = new ResetTouchTask(this, 2);
        aiResultMatrix = new Matrix();
        orgBitmapMatrix = new Matrix();
        mContext = context;
        // Used below as the magnifier's corner radius.
        int dimensionPixelOffset = getResources().getDimensionPixelOffset(R.dimen.or);
        configProvider = ConfigProvider.getInstance();
        circleInset = DimensionUtil.dpToPxFloat(context, 2.0F);
        // Captured once; a later rotation or resize changes them only through the setters.
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        gestureDetector = new GestureDetectorHelper(mContext, gestureCallback);
        touchHelper = TouchHelperFactory.create(context, this, touchEventCallback);
        magnifierMargin = getResources().getDimensionPixelOffset(R.dimen.o4);
        magnifierSize = getResources().getDimensionPixelSize(R.dimen.c2);
        magnifierFrameSize = magnifierSize + getResources().getDimensionPixelSize(R.dimen.or);
        SharedPreferences sharedPreferences = MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0);
        // Stored brush size is a percent, with 0 meaning unset and taken as 40. It maps linearly
        // onto 5 to 50 dp: 40 gives 0.4 * 45 + 5 = 23 dp, 100 gives 50 dp.
        int brushWidthPercent = sharedPreferences.getInt("ManualPainWith", 0);
        mBrushWidth = DimensionUtil.dpToPx(context, (brushWidthPercent == 0 ? 40 : brushWidthPercent) / 100.0F * 45 + 5);
        SharedPreferences sharedPreferences1 = MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0);
        // Stored hardness, 0 meaning unset and taken as 20; the default gives a feather of 101 -
        // 20 = 81, and hardness 100 gives 1.
        int hardness = sharedPreferences1.getInt("ManualPainHardness", 0);
        mBrushFeather = 101 - (hardness == 0 ? 20 : hardness);
        Paint paint = new Paint(7);
        paint.setFilterBitmap(true);
        paint.setDither(true);
        Paint.Style style = Paint.Style.STROKE;
        paint.setStyle(style);
        Paint.Join join = Paint.Join.ROUND;
        paint.setStrokeJoin(join);
        Paint.Cap cap = Paint.Cap.ROUND;
        paint.setStrokeCap(cap);
        paint.setPathEffect(new CornerPathEffect(20.0F));
        paint.setStrokeWidth(mBrushWidth);
        Context context1 = mContext;
        if (context1 != null) {
            paint.setColor(ContextCompat.getColor(context1, R.color.e_));
        }
        paint.setXfermode(srcInXfermode);
        // The holder paints are configured here, before any draw reads them.
        getMRepairBgPaint().setColor(ContextCompat.getColor(context, R.color.s3));
        getMShapePaint().setAntiAlias(true);
        getMShapePaint().setAntiAlias(true);
        getMShapePaint().setColor(ContextCompat.getColor(context, R.color.sf));
        // Lasso outline: dashed stroke, 20 px on and 5 px off.
        getMLassoPaint().setStyle(style);
        getMLassoPaint().setStrokeWidth(context.getResources().getDimension(R.dimen.fa));
        getMLassoPaint().setColor(ContextCompat.getColor(context, R.color.sj));
        getMLassoPaint().setPathEffect(new DashPathEffect(new float[]{20.0F, 5.0F}, 0.0F));
        Paint.Style fillStyle = Paint.Style.FILL;
        // Solid anti-aliased fill, used as the lasso mask in renderOverlay.
        getMLassoImagePaint().setStyle(fillStyle);
        getMLassoImagePaint().setAntiAlias(true);
        getMLassoImagePaint().setColor(-1);
        // Shape frame outline; onDraw resets its stroke width on each shape frame.
        getMShapeRectPaint().setAntiAlias(true);
        getMShapeRectPaint().setColor(ContextCompat.getColor(context, R.color.sj));
        getMShapeRectPaint().setStyle(style);
        getMShapeRectPaint().setStrokeWidth(context.getResources().getDimension(R.dimen.c0) / 2.0F);
        srcInPaint.setAntiAlias(true);
        srcInPaint.setFilterBitmap(true);
        srcInPaint.setDither(true);
        srcInPaint.setXfermode(srcInXfermode);
        // Marker circle paint; onDraw resets its color and style before each use.
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(getResources().getColor(R.color.t8));
        circlePaint.setStyle(fillStyle);
        // Stroke paint for brush strokes on the repair layer; round joins and caps plus the corner
        // effect smooth the polyline. renderOverlay sets its width, blur, color and transfer mode
        // per stroke.
        getMPaintOverlay().setAntiAlias(true);
        getMPaintOverlay().setFilterBitmap(true);
        getMPaintOverlay().setDither(true);
        getMPaintOverlay().setStyle(style);
        getMPaintOverlay().setStrokeJoin(join);
        getMPaintOverlay().setStrokeCap(cap);
        getMPaintOverlay().setPathEffect(new CornerPathEffect(20.0F));
        getMPaintOverlay().setStrokeWidth(mBrushWidth);
        // Magnifier clip: a square of magnifierSize placed magnifierMargin from the top-left,
        // corners rounded by the radius; the frame is the same square grown right and down by the
        // radius. With margin 16, size 200 and radius 8, the clip spans (16,16)-(216,216) and the
        // frame (16,16)-(224,224).
        float margin = magnifierMargin;
        float end = magnifierSize + margin;
        magnifierRect.set(margin, margin, end, end);
        float radius = dimensionPixelOffset;
        Path.Direction direction = Path.Direction.CW;
        magnifierClipPath.addRoundRect(magnifierRect, radius, radius, direction);
        magnifierRect.bottom = magnifierRect.bottom + radius;
        magnifierRect.right = magnifierRect.right + radius;
        magnifierFramePath.addRoundRect(magnifierRect, radius, radius, direction);
        // Icons for the delete and rotate corner handles.
        deleteIcon = BitmapUtil.decodeResource(getResources(), R.drawable.p8);
        rotateIcon = BitmapUtil.decodeResource(getResources(), R.drawable.sg);
        BitmapUtil.decodeResource(getResources(), R.drawable.jo);
        // One drawable rasterized four times so each edge handle has its own bitmap.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.cw);
        leftIcon = BitmapUtil.drawableToBitmap(drawable, false);
        topIcon = BitmapUtil.drawableToBitmap(drawable, false);
        rightIcon = BitmapUtil.drawableToBitmap(drawable, false);
        bottomIcon = BitmapUtil.drawableToBitmap(drawable, false);
        float density = context.getResources().getDisplayMetrics().density;
        // Stored offset is doubled and read as dp: the default 20 gives 40 dp.
        mDrawPaintOffset = DimensionUtil.dpToPx(mContext,
                PreferencesHelper.getPreferences(MyApp.getAppContext()).getInt("RemoveBGEraserOffset", 20) * 2.0F);
        mFingerPointRadius = getResources().getDimensionPixelSize(R.dimen.p3);
    }

    /**
     * Pans the image or, in shape mode, moves the shape. Brush modes and modes 0 and -1 pan, but
     * only when the event has more than one pointer, so one-finger moves stay free for strokes.
     * Other modes take the shape branch and return there whether or not anything moves.
     */
    @Override
    public final void onDrag(MotionEvent event, float dx, float dy) {
        if (!isBrushMode()) {
            int mode = this.removeBgEditMode;
            if (mode != 0 && mode != -1) {
                // The shape follows the finger only while no handle is held and no second pointer
                // has gone down or up since the first finger touched.
                if (mode == 4 && shapePath != null && shapeTouchDown == null) {
                    if (!canDragShape) {
                        return;
                    }
                    // The center comes from the integer bounds of a Region built from the
                    // transformed path, so it is rounded to whole pixels.
                    Path path = new Path(shapePath);
                    Matrix shapeMatrix = this.shapeMatrix;
                    path.transform(shapeMatrix);
                    RectF pathBounds = new RectF();
                    path.computeBounds(pathBounds, true);
                    Region region = new Region();
                    region.setPath(path, new Region((int) pathBounds.left, (int) pathBounds.top,
                            (int) pathBounds.right, (int) pathBounds.bottom));
                    int centerX = (region.getBounds().right + region.getBounds().left) / 2;
                    float centerY = (region.getBounds().bottom + region.getBounds().top) / 2;
                    // Keep the shape's center inside the image rect
                    RectF imageRect = this.mImageRect;
                    // Example: top 100, center y 120 and dy -50 would give 70, so dy becomes -20
                    // and the center stops at 100. The bottom, left and right checks work the same
                    // way from the unmoved center.
                    float top = imageRect.top;
                    if (centerY + dy < top) {
                        dy = top - centerY;
                    }
                    float newCenterY = centerY + dy;
                    float bottom = imageRect.bottom;
                    if (newCenterY > bottom) {
                        dy = bottom - centerY;
                    }
                    float centerXF = centerX;
                    float movedX = centerXF + dx;
                    float left = imageRect.left;
                    if (movedX < left) {
                        dx = left - centerXF;
                    }
                    float newCenterX = centerXF + dx;
                    float right = imageRect.right;
                    shapeMatrix.postTranslate(newCenterX > right ? right - centerXF : dx, dy);
                    // curPos must follow each matrix change, since the size checks and handle
                    // anchors read it.
                    shapeMatrix.mapPoints(curPos, orgPos);
                }
                return;
            }
        }
        if (event != null && event.getPointerCount() == 1) {
            return;
        }
        Logger.debug("onDrag", "dx=" + dx + ",dy=" + dy);
        mImageMatrix.postTranslate(dx, dy);
    }

    /**
     * Pushes a record of the current mode, snapshots the overlay into BitmapCache under a new key,
     * clears the redo list and tells the listener. The key joins the time in milliseconds with the
     * list size, so two pushes in the same millisecond still get different keys.
     */
    public final void saveToUndoStack() {
        long currentTimeMillis = System.currentTimeMillis();
        ArrayList undoList = this.undoList;
        String undoKey = "Undo_RemoveBG" + currentTimeMillis + "_" + undoList.size();
        int mode = this.removeBgEditMode;
        Logger.debug("RemoveBgEditorView", "addSaveList state=" + mode + "  undoKey=" + undoKey);
        undoList.add(new UndoRecord(Integer.valueOf(mode), undoKey));
        // If the copy runs out of memory, the record stays in the list without a cached bitmap.
        try {
            if (BitmapUtil.isValid(mOverlayDrawingCache)) {
                Bitmap bitmap = mOverlayDrawingCache;
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (copy != null) {
                    BitmapCache.cache.put(undoKey, copy);
                }
            }
        } catch (OutOfMemoryError e) {
            Logger.debug("RemoveBgEditorView", "savePath OutOfMemoryError");
            System.gc();
        }
        // A new edit ends the redo path.
        ArrayList redoList = this.redoList;
        if (redoList.size() > 0) {
            redoList.clear();
        }
        RemoveBgEditorListener listener = this.removeBgEditorListener;
        // Undo is offered only beyond the baseline record pushed on image load: a list of 1 turns
        // it off, 2 turns it on.
        if (listener != null) {
            listener.onUndoStateChanged(undoList.size() > 1);
        }
        RemoveBgEditorListener listener1 = this.removeBgEditorListener;
        if (listener1 != null) {
            listener1.onRedoStateChanged(redoList.size() > 0);
        }
    }

    /**
     * Starts a handle drag: stores the touch, zeroes lastDistance so the first move only records a
     * baseline, and fixes the pivot at the shape-bounds center mapped to the view. lastAngle
     * starts from this touch, so the first rotate step is measured from here and not from the
     * previous drag.
     */
    public final void beginShapeTransform(MotionEvent event) {
        shapeTouchDown = new PointF(event.getX(), event.getY());
        lastDistance = 0.0F;
        RectF shapeBounds = this.shapeBounds;
        float centerX = shapeBounds.centerX();
        float[] center = shapeCenter;
        center[0] = centerX;
        center[1] = shapeBounds.centerY();
        shapeMatrix.mapPoints(center);
        lastAngle = GeometryUtil.angle(new PointF(event.getX(), event.getY()), new PointF(center[0], center[1]));
    }

    /**
     * Draws a handle icon centered on a shape-bounds point mapped through shapeMatrix and stores
     * its hit area in iconRect. While the rotation is within 1 degree of a multiple of 90, an icon
     * leaving the display is shifted inward: a left below 0 becomes 0, a right past widthPixels
     * puts left at widthPixels minus the icon width. The final hit area keeps the shifted left and
     * top with the unshifted right and bottom.
     */
    public final void drawCornerIcon(Canvas canvas, float[] iconPos, float x, float y, RectF iconRect, Bitmap bitmap) {
        if (!BitmapUtil.isValid(bitmap)) {
            return;
        }
        iconPos[0] = x;
        iconPos[1] = y;
        shapeMatrix.mapPoints(iconPos);
        iconRect.set(iconPos[0] - bitmap.getWidth() / 2.0F, iconPos[1] - bitmap.getHeight() / 2.0F,
                bitmap.getWidth() / 2.0F + iconPos[0], bitmap.getHeight() / 2.0F + iconPos[1]);
        float left = iconPos[0] - bitmap.getWidth() / 2.0F;
        float top = iconPos[1] - bitmap.getHeight() / 2.0F;
        float right = bitmap.getWidth() / 2.0F + iconPos[0];
        float bottom = bitmap.getHeight() / 2.0F + iconPos[1];
        double absRotate = Math.abs(mRotate);
        // Keep the icon on screen only while the shape is (nearly) axis-aligned
        if ((absRotate >= -1.0 && absRotate <= 1.0)
                || (89.0 <= absRotate && absRotate <= 91.0)
                || (179.0 <= absRotate && absRotate <= 181.0)
                || (269.0 <= absRotate && absRotate <= 271.0)) {
            if (left < 0.0F) {
                left = 0.0F;
            } else {
                int screenWidth = this.widthPixels;
                if (right > screenWidth) {
                    left = screenWidth - bitmap.getWidth();
                }
            }
            if (top < 0.0F) {
                top = 0.0F;
            } else {
                int screenHeight = this.heightPixels;
                if (bottom > screenHeight) {
                    top = screenHeight - bitmap.getWidth();
                }
            }
        }
        canvas.drawBitmap(bitmap, left, top, getMPaint());
        iconRect.set(left, top, bitmap.getWidth() / 2.0F + iconPos[0], bitmap.getHeight() / 2.0F + iconPos[1]);
    }

    /**
     * Draws an edge handle centered on the mapped point with no shifting, and stores the icon's
     * rectangle as its hit area.
     */
    public final void drawEdgeIcon(Canvas canvas, float[] iconPos, float x, float y, RectF iconRect, Bitmap bitmap) {
        if (!BitmapUtil.isValid(bitmap)) {
            return;
        }
        iconPos[0] = x;
        iconPos[1] = y;
        shapeMatrix.mapPoints(iconPos);
        iconRect.set(iconPos[0] - bitmap.getWidth() / 2.0F, iconPos[1] - bitmap.getHeight() / 2.0F,
                bitmap.getWidth() / 2.0F + iconPos[0], bitmap.getHeight() / 2.0F + iconPos[1]);
        canvas.drawBitmap(bitmap, iconPos[0] - bitmap.getWidth() / 2.0F, iconPos[1] - bitmap.getHeight() / 2.0F,
                getMPaint());
    }

    /**
     * Pinch handler; events with one pointer are ignored. In shape mode with no handle held, the
     * shape scales about the focus unless its shorter side (top or left edge from curPos) would
     * fall to 60 dp or less, or shapeScale would reach maxShapeScale. Brush modes and modes 0 and
     * -1 zoom the image instead.
     */
    @Override
    public final void onScale(MotionEvent event, float scale, float focusX, float focusY) {
        if (event != null && event.getPointerCount() == 1) {
            return;
        }
        if (!isBrushMode()) {
            int mode = this.removeBgEditMode;
            if (mode != 0 && mode != -1) {
                if (mode == 4 && shapeTouchDown == null) {
                    // Example: sides 300 and 150 px with scale 0.5 give 150 and 75; if 60 dp is 90
                    // px, 75 is under the limit and the step is dropped.
                    float[] pos = curPos;
                    float width = GeometryUtil.distance(pos[0], pos[1], pos[2], pos[3]) * scale;
                    float[] pos1 = curPos;
                    if (MathUtil.min(width, GeometryUtil.distance(pos1[0], pos1[1], pos1[6], pos1[7]) * scale)
                            <= GeometryUtil.dpToPx(60.0F)) {
                        return;
                    }
                    float newShapeScale = shapeScale * scale;
                    if (newShapeScale >= maxShapeScale) {
                        return;
                    }
                    setShapeScale(newShapeScale);
                    Matrix shapeMatrix = this.shapeMatrix;
                    shapeMatrix.postScale(scale, scale, focusX, focusY);
                    shapeMatrix.mapPoints(curPos, orgPos);
                }
                return;
            }
        }
        // A rejected step leaves imageScale and the matrix as they are, so a pinch past a limit
        // stalls rather than clamps: at base 1 and scale 14, a step of 1.2 would give 16.8, above
        // 15, and nothing happens.
        float newImageScale = imageScale * scale;
        float base = baseImageScale;
        if (!(newImageScale < 0.2F * base) && !(newImageScale > base * 15.0F)) {
            imageScale = newImageScale;
            mImageMatrix.postScale(scale, scale, focusX, focusY);
        }
    }

    /**
     * Erase, restore and lasso are the modes that draw strokes.
     */
    public final boolean isBrushMode() {
        int mode = this.removeBgEditMode;
        return mode == 1 || mode == 2 || mode == 3;
    }

    public final RemoveBgEditorListener getRemoveBgEditorListener() {
        return removeBgEditorListener;
    }

    /**
     * Starts a gesture. In brush modes it maps the paint point (finger y minus the offset) into
     * bitmap pixels through the inverse of mImageMatrix and starts new brush and lasso paths. In
     * shape mode it checks the delete icon, then the rotate, left, top, right and bottom handles,
     * starting a transform on the first handle hit.
     */
    public final void onTouchDown(MotionEvent event) {
        paintOffset = mDrawPaintOffset;
        touchPoint.set(event.getX(), event.getY());
        upPoint.set(-1.0F, -1.0F);
        downX = lastX = event.getX();
        // Both the down point and the last point carry the offset so painting starts above the
        // finger.
        downY = lastY = event.getY() - paintOffset;
        if (isBrushMode()) {
            isDrawing = false;
            Matrix matrix = new Matrix(mImageMatrix);
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {downX, downY};
            inverse.mapPoints(point);
            float x = point[0];
            float y = point[1];
            lassoScreenPath = new BrushPath(mContext);
            lassoMagnifierPath = new BrushPath(mContext);
            lassoPath = new BrushPath(mContext);
            (this.brushPath = new BrushPath(mContext)).addPoint(new PointF(x, y));
            // Width is kept in bitmap pixels: a 46 px brush at imageScale 2 stores 23, which draws
            // 46 px wide on screen.
            brushPath.setStrokeWidth(mBrushWidth / imageScale);
            brushPath.setFeather(mBrushFeather);
            return;
        }
        int mode = this.removeBgEditMode;
        // Mode 0 has nothing to hit-test.
        if (mode == 0) {
            return;
        }
        if (mode == 4) {
            // Deleting does not return, so a touch that also lies in a handle rect still starts a
            // transform.
            if (deleteRect.contains(event.getX(), event.getY())) {
                shapePath = null;
                RemoveBgEditorListener listener = this.removeBgEditorListener;
                if (listener != null) {
                    listener.onShapeRemoved();
                }
            }
            if (rotateRect.contains(event.getX(), event.getY())) {
                shapeControlIndex = 0;
                beginShapeTransform(event);
                return;
            }
            if (leftRect.contains(event.getX(), event.getY())) {
                shapeControlIndex = 1;
                beginShapeTransform(event);
                return;
            }
            if (topRect.contains(event.getX(), event.getY())) {
                shapeControlIndex = 2;
                beginShapeTransform(event);
                return;
            }
            if (rightRect.contains(event.getX(), event.getY())) {
                shapeControlIndex = 3;
                beginShapeTransform(event);
                return;
            }
            if (bottomRect.contains(event.getX(), event.getY())) {
                shapeControlIndex = 4;
                beginShapeTransform(event);
            }
        }
    }

    /**
     * Fills the area under path with original pixels in a new bitmap. The mask goes down first:
     * path drawn with paint when drawPath is true, otherwise the overlay cropped to the path's
     * bounds. Then mBitmapOrg with SRC_IN keeps original colors only where the mask has alpha. The
     * output fits the bounds into the display with the same aspect ratio; null comes back when the
     * bounds are empty or allocation fails.
     */
    public final Bitmap createCutoutBitmap(Path path, Paint paint, boolean drawPath) {
        Path pathCopy = new Path();
        if (path != null) {
            pathCopy.addPath(path);
        }
        RectF pathBounds = new RectF();
        pathCopy.computeBounds(pathBounds, false);
        String message;
        if (!pathBounds.isEmpty() && !(pathBounds.width() <= 0.0F) && !(pathBounds.height() <= 0.0F)) {
            Rect displayRect = DisplayInfo.displayRect;
            BrushPath brush;
            // Without drawPath the bounds grow by the brush stroke width on each side, covering
            // the stroke beyond its center line; otherwise by 1 px.
            if (!drawPath && (brush = this.brushPath) != null) {
                float inset = -brush.strokeWidth;
                pathBounds.inset(inset, -brush.strokeWidth);
            } else {
                pathBounds.inset(-1.0F, -1.0F);
            }
            // Example on a 1080x1920 display: bounds 2000x1000 give ratio 2, saveWith min(1080,
            // 2000) = 1080, saveHeight 540 and scale 0.54. Bounds 400x200 stay 400x200 at scale 1.
            float ratio = pathBounds.width() / pathBounds.height();
            float size;
            float length;
            if (ratio > 1.0F) {
                size = saveWith = (int) Math.min(displayRect.width(), pathBounds.width());
                saveHeight = (int) (size / ratio);
                length = pathBounds.width();
            } else {
                size = saveHeight = (int) Math.min(displayRect.height(), pathBounds.height());
                saveWith = (int) (ratio * size);
                length = pathBounds.height();
            }
            float scale = size / length;
            Logger.debug("RemoveBgEditorView", "saveWith=" + saveWith + ",saveHeight=" + saveHeight);
            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(saveWith, saveHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                bitmap = null;
            }
            if (bitmap != null) {
                PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, 3);
                Canvas canvas = new Canvas(bitmap);
                canvas.setDrawFilter(filter);
                // Scale, then translate so the bounds' top-left lands at the bitmap origin, in the
                // bitmap-pixel space the path and overlay share.
                canvas.scale(scale, scale);
                canvas.translate(-pathBounds.left, -pathBounds.top);
                if (drawPath) {
                    if (path != null) {
                        canvas.drawPath(path, paint);
                    }
                } else if (BitmapUtil.isValid(mOverlayDrawingCache)) {
                    canvas.drawBitmap(mOverlayDrawingCache, 0.0F, 0.0F, paint);
                }
                // The caller's paint keeps this SRC_IN transfer mode after return.
                paint.setXfermode(srcInXfermode);
                canvas.drawBitmap(mBitmapOrg, 0.0F, 0.0F, paint);
                return bitmap;
            }
            message = "create bitmap fail: w = " + saveWith + ", h = " + saveHeight;
        } else {
            message = "\u4fdd\u5b58cutout\u5931\u8d25, rectF = " + pathBounds.toShortString();
        }
        Logger.debug("RemoveBgEditorView", message);
        return null;
    }

    /**
     * Finishes a pending stroke: in brush modes with an overlay canvas, renderOverlay rebuilds the
     * layer from the finished path and the overlay is replaced by it, then the layer and its
     * canvas are dropped so onDraw goes back to the overlay. An undo record is pushed whenever a
     * stroke was pending and true returned; otherwise it does nothing and returns false.
     */
    public final boolean commitStroke() {
        if (hasStroke && brushPath != null) {
            hasStroke = false;
            if (isBrushMode() && overlayCanvas != null) {
                renderOverlay();
                if (BitmapUtil.isValid(mBmpEraserRepairLayer)) {
                    Canvas canvas = overlayCanvas;
                    // Clearing first is what lets erased pixels vanish; drawn over the old
                    // overlay, the layer's transparent areas would leave old pixels showing.
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    Canvas canvas1 = overlayCanvas;
                    Bitmap bitmap = mBmpEraserRepairLayer;
                    canvas1.drawBitmap(bitmap, 0.0F, 0.0F, null);
                    mBmpEraserRepairLayer = null;
                    mBmpEraserRepairCanvas = null;
                }
            }
            saveToUndoStack();
            return true;
        }
        return false;
    }

    /**
     * Loads the image and resets the editor around it; decoding and fitting use mViewWidth and
     * mViewHeight, so the view must be measured. The overlay and shape bitmaps start as copies of
     * the original, history and BitmapCache are cleared, and a baseline undo record is pushed. A
     * null decode does nothing, an invalid bitmap or zero view size only logs, and running out of
     * memory logs and returns before canvases and history are set.
     */
    public final void setOrgImageUri(Uri uri) {
        Context context = this.mContext;
        int viewWidth = this.mViewWidth;
        int viewHeight = this.mViewHeight;
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapUtil.decodeUri(context, viewWidth, viewHeight, uri, config, true);
        this.mBitmapOrg = bitmap;
        if (bitmap != null) {
            String message;
            if (BitmapUtil.isValid(bitmap)) {
                int width = this.mViewWidth;
                if (width > 0) {
                    int height = this.mViewHeight;
                    if (height > 0) {
                        this.mOrgBmpWidth = bitmap.getWidth();
                        float heightRatio = (float) height / (mOrgBmpHeight = bitmap.getHeight());
                        float widthRatio = (float) width / this.mOrgBmpWidth;
                        // The smaller ratio fits the whole image, which is then centered. Example:
                        // a 1000x500 bitmap in a 1080x1920 view gives ratios 1.08 and 3.84, scale
                        // 1.08, a 1080x540 image moved down by 960 - 270 = 690.
                        this.mOrgImageScale = MathUtil.min(heightRatio, widthRatio);
                        withScale = widthRatio;
                        float scale = MathUtil.min(heightRatio, widthRatio);
                        this.mImageMatrix.reset();
                        this.mImageMatrix.postScale(scale, scale);
                        Matrix imageMatrix = this.mImageMatrix;
                        float halfViewWidth = this.mViewWidth / 2.0F;
                        float scaledWidth = this.mOrgBmpWidth * scale;
                        float two = 2;
                        imageMatrix.postTranslate(halfViewWidth - scaledWidth / two,
                                this.mViewHeight / 2.0F - mOrgBmpHeight * scale / two);
                        // Kept so setAutoAiCutout can undo pans and zooms.
                        mImageMatrixOrg = new Matrix(this.mImageMatrix);
                        RectF imageRect = this.mImageRect;
                        float bitmapWidth = this.mOrgBmpWidth;
                        float orgScale = this.mOrgImageScale;
                        // Same fitted rectangle in view coordinates; the example above gives
                        // (0,690)-(1080,1230).
                        imageRect.set(0.0F, 0.0F, bitmapWidth * orgScale, mOrgBmpHeight * orgScale);
                        RectF imageRect1 = this.mImageRect;
                        float halfWidth = this.mViewWidth / 2.0F;
                        float bitmapWidth1 = this.mOrgBmpWidth;
                        float orgScale1 = this.mOrgImageScale;
                        imageRect1.offset(halfWidth - bitmapWidth1 * orgScale1 / two,
                                this.mViewHeight / 2.0F - mOrgBmpHeight * orgScale1 / two);
                        mImageRectPath.addRect(this.mImageRect, Path.Direction.CW);
                        try {
                            mRectOrg.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
                            this.mOrgBmpWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            mOrgBmpHeight = bitmapHeight;
                            int orgWidth = this.mOrgBmpWidth;
                            scaleWith = orgWidth;
                            scaleHeight = bitmapHeight;
                            // The work bitmaps match the decoded image size, the coordinate space
                            // of brush paths.
                            mOverlayDrawingCache = Bitmap.createBitmap(orgWidth, bitmapHeight, config);
                            scratchBitmap = Bitmap.createBitmap(this.mOrgBmpWidth, mOrgBmpHeight, config);
                            this.shapeBitmap = Bitmap.createBitmap(this.mOrgBmpWidth, mOrgBmpHeight, config);
                        } catch (OutOfMemoryError e) {
                            System.gc();
                            message = "OOM occurred when setOrgImageUri, return";
                            Logger.debug("RemoveBgEditorView", message);
                            return;
                        }
                        Bitmap overlayBitmap = mOverlayDrawingCache;
                        if (overlayBitmap != null) {
                            (overlayCanvas = new Canvas(overlayBitmap)).setDrawFilter(getMCanvasDrawFilter());
                            overlayCanvas.drawBitmap(this.mBitmapOrg, 0.0F, 0.0F, null);
                        }
                        Bitmap scratch = scratchBitmap;
                        if (scratch != null) {
                            new Canvas(scratch);
                        }
                        Bitmap shape = this.shapeBitmap;
                        if (shape != null) {
                            (this.shapeCanvas = new Canvas(shape)).setDrawFilter(getMCanvasDrawFilter());
                            this.shapeCanvas.drawBitmap(this.mBitmapOrg, 0.0F, 0.0F, null);
                        }
                        // Both zoom values start at the fitted scale, which anchors the pinch
                        // limits.
                        baseImageScale = imageScale = MathUtil.min(this.mViewWidth * 1.0F / this.mOrgBmpWidth,
                                this.mViewHeight * 1.0F / mOrgBmpHeight);
                        // Old snapshots belong to the previous image, so history and cache are
                        // emptied before the baseline push.
                        this.undoList.clear();
                        this.redoList.clear();
                        BitmapCache.cache.clear();
                        saveToUndoStack();
                        return;
                    }
                }
            }
            message = "Load RemoveBG file Failed!";
            Logger.debug("RemoveBgEditorView", message);
        }
    }

    /**
     * Rebuilds mBmpEraserRepairLayer as the overlay plus the current stroke, leaving
     * mOverlayDrawingCache untouched; onDraw shows the layer while it is valid and commitStroke
     * copies it back. The layer is created at image size when missing and reused after. Stroke
     * width and blur come from brushPath, and the mode picks how the stroke combines.
     */
    public final void renderOverlay() {
        if (!BitmapUtil.isValid(mBmpEraserRepairLayer)) {
            mBmpEraserRepairLayer = BitmapUtil.createBitmap(mOrgBmpWidth, mOrgBmpHeight, Bitmap.Config.ARGB_8888);
        }
        if (BitmapUtil.isValid(mBmpEraserRepairLayer)) {
            if (mBmpEraserRepairCanvas == null) {
                mBmpEraserRepairCanvas = new Canvas(mBmpEraserRepairLayer);
            }
            Canvas canvas = mBmpEraserRepairCanvas;
            PorterDuff.Mode clearMode = PorterDuff.Mode.CLEAR;
            // Starting from a clean copy of the overlay keeps repeated calls during one stroke
            // from stacking earlier renders of it.
            canvas.drawColor(0, clearMode);
            if (BitmapUtil.isValid(mOverlayDrawingCache)) {
                mBmpEraserRepairCanvas.drawBitmap(mOverlayDrawingCache, 0.0F, 0.0F, null);
            }
            Canvas repairCanvas = mBmpEraserRepairCanvas;
            if (repairCanvas != null && this.brushPath != null) {
                Paint overlayPaint = getMPaintOverlay();
                BrushPath brush = this.brushPath;
                overlayPaint.setStrokeWidth(brush.strokeWidth);
                Paint overlayPaint1 = getMPaintOverlay();
                BrushPath brush1 = this.brushPath;
                float blurRadius = brush1.blurRadius;
                // The blur feathers the stroke edge by the path's blur radius.
                overlayPaint1.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
                PaintFlagsDrawFilter drawFilter = this.overlayDrawFilter;
                repairCanvas.setDrawFilter(drawFilter);
                int mode = this.removeBgEditMode;
                if (mode == 1) {
                    // Erase
                    getMPaintOverlay().setColor(0);
                    // MULTIPLY with a fully transparent color erases what lies under the stroke;
                    // the blurred edge erases partly.
                    getMPaintOverlay().setXfermode(multiplyXfermode);
                    repairCanvas.drawPath(this.brushPath, getMPaintOverlay());
                } else {
                    Bitmap source;
                    Paint sourcePaint;
                    if (mode == 2) {
                        // Restore: paint the stroke, then fill it with the original image
                        getMPaintOverlay().setXfermode(srcOverXfermode);
                        getMPaintOverlay().setColor(-16776961);
                        if (!BitmapUtil.isValid(this.mBitmapOrg)) {
                            return;
                        }
                        repairCanvas.setDrawFilter(drawFilter);
                        repairCanvas.drawPath(this.brushPath, getMPaintOverlay());
                        source = this.mBitmapOrg;
                        sourcePaint = this.srcInPaint;
                    } else {
                        if (mode != 3) {
                            return;
                        }
                        // Lasso: keep only the overlay inside the closed lasso path
                        Path lasso = this.lassoPath;
                        if (lasso == null) {
                            return;
                        }
                        // Closing joins the last point to the first so the fill covers the
                        // enclosed area. Clearing drops the overlay copy, leaving only the lasso
                        // mask until the overlay is drawn into it with SRC_IN.
                        lasso.close();
                        repairCanvas.drawColor(0, clearMode);
                        getMLassoImagePaint().setXfermode(srcXfermode);
                        repairCanvas.drawPath(lasso, getMLassoImagePaint());
                        if (!BitmapUtil.isValid(mOverlayDrawingCache)) {
                            return;
                        }
                        getMLassoImagePaint().setXfermode(srcInXfermode);
                        source = mOverlayDrawingCache;
                        sourcePaint = getMLassoImagePaint();
                    }
                    repairCanvas.drawBitmap(source, 0.0F, 0.0F, sourcePaint);
                }
            }
        }
    }

    /**
     * Paints the background, then one of: the unedited image when showOriginal is set, the
     * original in mode -1, the overlay in mode 0, the shape editor in mode 4, or in brush modes
     * the edit with finger marker and magnifier. Content draws through mImageMatrix, except shape
     * mode, which uses the fitted mImageMatrixOrg.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(getMCanvasDrawFilter());
        // The background fill runs in its own layer, restored before the image is drawn.
        int saveLayerAlpha = canvas.saveLayerAlpha(this.bounds, 255, 31);
        if (backgroundShader != null) {
            getMPaint().setShader(backgroundShader);
            canvas.drawRect(this.bounds, getMPaint());
            getMPaint().setShader(null);
        }
        canvas.restoreToCount(saveLayerAlpha);
        if (showOriginal) {
            Bitmap bitmapOrg = this.mBitmapOrg;
            if (bitmapOrg != null) {
                canvas.drawBitmap(bitmapOrg, mImageMatrix, null);
                canvas.restoreToCount(saveLayerAlpha);
            }
        } else {
            int mode = this.removeBgEditMode;
            Bitmap bitmap;
            if (mode != -1) {
                if (mode != 0) {
                    if (mode != 4) {
                        // Restore mode shows the original beneath the edit through the repair
                        // paint, so the areas a stroke can bring back stay visible.
                        if (mode == 2 && BitmapUtil.isValid(this.mBitmapOrg)) {
                            canvas.drawBitmap(this.mBitmapOrg, mImageMatrix, getMRepairBgPaint());
                        }
                        if (BitmapUtil.isValid(mBmpEraserRepairLayer)) {
                            canvas.drawBitmap(mBmpEraserRepairLayer, mImageMatrix, getMPaint());
                        } else if (BitmapUtil.isValid(mOverlayDrawingCache)) {
                            canvas.drawBitmap(mOverlayDrawingCache, mImageMatrix, getMPaint());
                        }
                        PointF touchPoint = this.touchPoint;
                        float x = touchPoint.x;
                        Paint circlePaint = this.circlePaint;
                        // (0,0) means no touch yet.
                        if (x != 0.0F || touchPoint.y != 0.0F) {
                            // Lasso mode adds the touch point to the outline on each frame rather
                            // than per move event, and shows it only once a move was accepted.
                            if (this.removeBgEditMode == 3) {
                                BrushPath lasso = this.lassoScreenPath;
                                if (lasso != null) {
                                    lasso.addPoint(touchPoint);
                                    if (isDrawing) {
                                        canvas.drawPath(lasso, getMLassoPaint());
                                    }
                                }
                            } else {
                                // With an offset, a dot marks the finger and a circle of the brush
                                // radius less circleInset marks the paint point above it.
                                if (mDrawPaintOffset > 0) {
                                    Context context = this.mContext;
                                    if (context != null) {
                                        circlePaint.setColor(ContextCompat.getColor(context, R.color.td));
                                    }
                                    circlePaint.setStyle(Paint.Style.FILL);
                                    canvas.drawCircle(touchPoint.x, touchPoint.y, mFingerPointRadius, circlePaint);
                                }
                                Context context = this.mContext;
                                if (context != null) {
                                    circlePaint.setColor(ContextCompat.getColor(context, R.color.td));
                                }
                                circlePaint.setStyle(Paint.Style.FILL);
                                canvas.drawCircle(touchPoint.x, touchPoint.y - mDrawPaintOffset,
                                        mBrushWidth / 2 - circleInset, circlePaint);
                            }
                        }
                        // Magnifier showing the area under the finger
                        if (isDrawing && this.pointerCount < 2 && BitmapUtil.isValid(this.mBitmapOrg)) {
                            canvas.save();
                            // The frame area is filled, then clipped again to the inner square
                            // offset by half the frame width.
                            canvas.translate(magnifierRect.left - magnifierMargin, 0.0F);
                            canvas.clipPath(magnifierFramePath);
                            canvas.drawColor(-1);
                            canvas.save();
                            float frameOffset = (magnifierFrameSize - magnifierSize) / 2.0F;
                            canvas.translate(frameOffset, frameOffset);
                            canvas.clipPath(magnifierClipPath);
                            if (BitmapUtil.isValid(magnifierBgBitmap)) {
                                float margin = magnifierMargin;
                                canvas.drawBitmap(magnifierBgBitmap, margin, margin, getMPaint());
                            }
                            // Shift so the paint point lands at the magnifier center: with size
                            // 200, scale 1 and touchX 500, offsetX is 100 - 500 = -400, putting x
                            // 500 at 100 from the clip's left, plus the margin. The vertical shift
                            // uses touchY minus the offset the same way.
                            float halfSize = magnifierSize / 2.0F;
                            float offsetX = halfSize - touchX * magnifierScaleX;
                            float margin = magnifierMargin;
                            float offsetY = touchY - paintOffset;
                            float scale = magnifierScaleY;
                            canvas.translate(offsetX + margin, halfSize - offsetY * scale + margin);
                            int currentMode = this.removeBgEditMode;
                            Matrix matrix = magnifierMatrix;
                            if (currentMode == 3) {
                                float inset = magnifierMargin - DimensionUtil.dpToPx(this.mContext, 10.0F);
                                float half = magnifierSize / 2.0F;
                                float pointX = touchX * scale + (inset + half - half);
                                float pointY = touchY * scale + (half - half);
                                matrix.reset();
                                // The image matrix is post-scaled by the loupe factor so the
                                // content matches the translated canvas.
                                matrix.set(mImageMatrix);
                                matrix.postScale(scale, scale);
                                if (BitmapUtil.isValid(mBmpEraserRepairLayer)) {
                                    canvas.drawBitmap(mBmpEraserRepairLayer, matrix, null);
                                } else if (BitmapUtil.isValid(mOverlayDrawingCache)) {
                                    canvas.drawBitmap(mOverlayDrawingCache, matrix, null);
                                }
                                // The magnifier lasso also grows by one point per frame.
                                BrushPath lasso = this.lassoMagnifierPath;
                                if (lasso != null) {
                                    lasso.addPoint(new PointF(pointX, pointY));
                                    canvas.drawPath(lasso, getMLassoPaint());
                                }
                            } else {
                                float inset = magnifierMargin - DimensionUtil.dpToPx(this.mContext, 10.0F);
                                float half = magnifierSize / 2.0F;
                                float pointX = touchX * scale + (inset + half - half);
                                float pointY = (touchY - paintOffset) * scale + (half - half);
                                matrix.reset();
                                matrix.set(mImageMatrix);
                                matrix.postScale(scale, scale);
                                if (BitmapUtil.isValid(mBmpEraserRepairLayer)) {
                                    canvas.drawBitmap(mBmpEraserRepairLayer, matrix, null);
                                } else if (BitmapUtil.isValid(mOverlayDrawingCache)) {
                                    canvas.drawBitmap(mOverlayDrawingCache, matrix, null);
                                }
                                // The brush circle inside the magnifier is scaled like its
                                // content.
                                Context context = this.mContext;
                                if (context != null) {
                                    circlePaint.setColor(ContextCompat.getColor(context, R.color.cc));
                                    circlePaint.setStyle(Paint.Style.FILL);
                                    circlePaint.setStrokeWidth(mBrushWidth);
                                    canvas.drawCircle(pointX, pointY, mBrushWidth * scale / 2 - circleInset, circlePaint);
                                }
                            }
                            canvas.restore();
                        }
                        return;
                    }
                    // Shape mode draws the original at the fitted position, then the shape in a
                    // layer, then the frame and handle icons.
                    if (BitmapUtil.isValid(this.mBitmapOrg)) {
                        canvas.drawBitmap(this.mBitmapOrg, mImageMatrixOrg, bitmapPaint);
                    }
                    // The shape is drawn with SRC inside this layer, which is composited back
                    // using the shape paint on restore.
                    int saveLayer = canvas.saveLayer(null, getMShapePaint(), 31);
                    if (shapeModel != null && this.shapePath != null) {
                        // The frame stroke width is reset on each frame from a dimension divided
                        // by 5.
                        float strokeWidth = getContext().getResources().getDimension(R.dimen.ox) / 5.0F;
                        getMShapeRectPaint().setStrokeWidth(strokeWidth);
                        Path shapePath = this.shapePath;
                        Path transformed = this.transformedShapePath;
                        transformed.set(shapePath);
                        Matrix shapeMatrix = this.shapeMatrix;
                        transformed.transform(shapeMatrix);
                        getMShapePaint().setXfermode(srcXfermode);
                        canvas.drawPath(transformed, getMShapePaint());
                        getMShapePaint().setXfermode(null);
                        canvas.restoreToCount(saveLayer);
                        RectF shapeBounds = this.shapeBounds;
                        float[] topLeft = cornerTopLeft;
                        topLeft[0] = shapeBounds.left;
                        topLeft[1] = shapeBounds.top;
                        shapeMatrix.mapPoints(topLeft);
                        float[] bottomLeft = cornerBottomLeft;
                        bottomLeft[0] = shapeBounds.left;
                        bottomLeft[1] = shapeBounds.bottom;
                        shapeMatrix.mapPoints(bottomLeft);
                        float[] topRight = cornerTopRight;
                        topRight[0] = shapeBounds.right;
                        topRight[1] = shapeBounds.top;
                        shapeMatrix.mapPoints(topRight);
                        float[] bottomRight = cornerBottomRight;
                        bottomRight[0] = shapeBounds.right;
                        bottomRight[1] = shapeBounds.bottom;
                        shapeMatrix.mapPoints(bottomRight);
                        Path frame = new Path();
                        frame.moveTo(topLeft[0], topLeft[1]);
                        frame.lineTo(topRight[0], topRight[1]);
                        frame.lineTo(bottomRight[0], bottomRight[1]);
                        frame.lineTo(bottomLeft[0], bottomLeft[1]);
                        frame.close();
                        canvas.drawPath(frame, getMShapeRectPaint());
                        // Rotate sits on the bottom-right corner, delete on the top-right, the
                        // four edge handles on the edge midpoints; drawing them refreshes their
                        // hit rects.
                        drawCornerIcon(canvas, rotateIconPos, shapeBounds.right, shapeBounds.bottom, rotateRect, rotateIcon);
                        drawCornerIcon(canvas, deleteIconPos, shapeBounds.right, shapeBounds.top, deleteRect, deleteIcon);
                        float two = 2;
                        drawEdgeIcon(canvas, leftIconPos, shapeBounds.left,
                                shapeBounds.height() / two + shapeBounds.top, leftRect, leftIcon);
                        drawEdgeIcon(canvas, topIconPos, shapeBounds.width() / two + shapeBounds.left,
                                shapeBounds.top, topRect, topIcon);
                        drawEdgeIcon(canvas, rightIconPos, shapeBounds.right,
                                shapeBounds.height() / two + shapeBounds.top, rightRect, rightIcon);
                        drawEdgeIcon(canvas, bottomIconPos, shapeBounds.width() / two + shapeBounds.left,
                                shapeBounds.bottom, bottomRect, bottomIcon);
                    }
                    return;
                }
                // Mode 0 shows the overlay; an invalid overlay leaves only the background.
                bitmap = mOverlayDrawingCache;
                if (bitmap == null || !BitmapUtil.isValid(bitmap)) {
                    return;
                }
            } else {
                // Mode -1 shows the original.
                bitmap = this.mBitmapOrg;
                if (bitmap == null) {
                    return;
                }
            }
            canvas.drawBitmap(bitmap, mImageMatrix, getMPaint());
        }
    }

    /**
     * Main touch handler. Mode -1 consumes events without acting, and with no image loaded events
     * are reported unhandled. Otherwise each event goes to gestureDetector first, then by action:
     * DOWN (0) starts a gesture, MOVE (2) grows the stroke or drags a handle, UP (1) and CANCEL
     * (3) share the finishing code, POINTER_DOWN (5) ends the stroke, POINTER_UP (6) schedules
     * resetTouchTask. Then erase and restore strokes are re-rendered, touchHelper sees the event
     * and a redraw is requested.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (this.removeBgEditMode == -1) {
            return true;
        }
        boolean onTouchEvent;
        if (this.mOrgBmpWidth > 0 && this.mOrgBmpHeight > 0) {
            if (event != null) {
                touchX = (int) event.getX();
                touchY = (int) event.getY();
                gestureDetector.onTouchEvent(event);
                int actionMasked = event.getActionMasked();
                handled: {
                    if (actionMasked != 0) {
                        if (actionMasked != 1) {
                            if (actionMasked == 2) {
                                // Moves in a multi-pointer gesture are left to the gesture
                                // helpers.
                                if (this.pointerCount < 2) {
                                    // Once an up has zeroed the coordinates, a move arriving
                                    // without a fresh down is treated as a down.
                                    if (lastX == 0.0F && lastY == 0.0F) {
                                        onTouchDown(event);
                                    } else {
                                        if (isBrushMode()) {
                                            touchPoint.set(event.getX(), event.getY());
                                        }
                                        float x = event.getX();
                                        float y = event.getY() - paintOffset;
                                        // Moves under 4 px on both axes from the last accepted
                                        // point are skipped: from (100,300), a move to (102,303)
                                        // is ignored and one to (105,303) is added. The stroke
                                        // gets the paint point in bitmap pixels; the lasso gets
                                        // the finger point itself, mapped through the same
                                        // inverse.
                                        if (isBrushMode()) {
                                            float dx = x - lastX;
                                            float dy = y - lastY;
                                            Matrix matrix = new Matrix(mImageMatrix);
                                            Matrix inverse = new Matrix();
                                            matrix.invert(inverse);
                                            float[] point = {x, y};
                                            inverse.mapPoints(point);
                                            float bitmapX = point[0];
                                            float bitmapY = point[1];
                                            new Matrix(mImageMatrix).invert(new Matrix());
                                            float[] rawPoint = {event.getX(), event.getY()};
                                            inverse.mapPoints(rawPoint);
                                            float rawX = rawPoint[0];
                                            float rawY = rawPoint[1];
                                            float threshold = 4;
                                            if (Math.abs(dx) >= threshold || Math.abs(dy) >= threshold) {
                                                BrushPath brush = this.brushPath;
                                                if (brush != null) {
                                                    brush.addPoint(new PointF(bitmapX, bitmapY));
                                                }
                                                BrushPath lasso = this.lassoPath;
                                                if (lasso != null) {
                                                    lasso.addPoint(new PointF(rawX, rawY));
                                                }
                                                isDrawing = true;
                                                lastX = x;
                                                lastY = y;
                                                hasStroke = true;
                                            }
                                        } else if (this.removeBgEditMode == 4 && shapeTouchDown != null) {
                                            float[] center = shapeCenter;
                                            PointF centerPoint = new PointF(center[0], center[1]);
                                            float[] pos = curPos;
                                            float topWidth = GeometryUtil.distance(pos[0], pos[1], pos[2], pos[3]);
                                            float leftHeight = GeometryUtil.distance(pos[0], pos[1], pos[6], pos[7]);
                                            float rotate = mRotate;
                                            float fullCircle = 360;
                                            // Rotation brought into 0 to 360 degrees: -30 becomes
                                            // 330, which counts as near horizontal.
                                            float normalized = (rotate < 0.0F ? rotate + 360 : rotate) % fullCircle;
                                            // True while the shape is closer to its unrotated orientation
                                            boolean nearHorizontal = normalized < 45.0F
                                                    || (normalized > 135.0F && normalized < 225.0F)
                                                    || normalized > 315.0F;
                                            if (shapeTouchDown != null) {
                                                int index = this.shapeControlIndex;
                                                Matrix shapeMatrix = this.shapeMatrix;
                                                if (index == 0) {
                                                    // Rotate and scale around the shape center
                                                    float angle = currentAngle = GeometryUtil.angle(
                                                            new PointF(event.getX(), event.getY()), centerPoint);
                                                    // Wrap across the 0/360 seam: lastAngle 359 and
                                                    // angle 1 give 358, which becomes -(360 - 358) = -2,
                                                    // a small turn rather than almost a full one.
                                                    float delta = lastAngle - angle;
                                                    if (Math.abs(delta) > 300.0F) {
                                                        float sign = -delta / Math.abs(delta);
                                                        delta = (fullCircle - Math.abs(delta)) * sign;
                                                    }
                                                    shapeMatrix.postRotate(delta, centerPoint.x, centerPoint.y);
                                                    shapeMatrix.mapPoints(curPos, orgPos);
                                                    DebugLog.log("mRotate=", mRotate = (mRotate + delta) % fullCircle,
                                                            "RemoveBgEditorView");
                                                    lastAngle = currentAngle;
                                                    float distance = GeometryUtil.distance(event.getX(), event.getY(),
                                                            centerPoint.x, centerPoint.y);
                                                    // Scale by the change in distance from the center:
                                                    // 200 px then 220 px gives ratio 1.1. The step is
                                                    // dropped if the shorter side would fall to
                                                    // getMinWidth or below or shapeScale would reach
                                                    // maxShapeScale; lastDistance then stays, so the
                                                    // next ratio is measured from the older distance.
                                                    float last = lastDistance;
                                                    if (last != 0.0F) {
                                                        float ratio = distance / last;
                                                        float[] pos1 = curPos;
                                                        float width = GeometryUtil.distance(pos1[0], pos1[1], pos1[2],
                                                                pos1[3]) * ratio;
                                                        if (MathUtil.min(width, GeometryUtil.distance(pos1[0], pos1[1],
                                                                pos1[6], pos1[7]) * ratio) <= getMinWidth()) {
                                                            break handled;
                                                        }
                                                        float newShapeScale = shapeScale * ratio;
                                                        if (newShapeScale >= maxShapeScale) {
                                                            break handled;
                                                        }
                                                        setShapeScale(newShapeScale);
                                                        shapeMatrix.postScale(ratio, ratio, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                    }
                                                    lastDistance = distance;
                                                } else {
                                                    if (index == 1) {
                                                        // Left handle: stretch horizontally, anchored at the right edge
                                                        float[] pos1 = curPos;
                                                        // The anchor is the midpoint of the opposite (right)
                                                        // edge in view coordinates before un-rotating; the
                                                        // finger's distance from it drives the ratio.
                                                        float sumX = pos1[2] + pos1[4];
                                                        float anchorX = sumX / 2.0F;
                                                        float sumY = pos1[3] + pos1[5];
                                                        float anchorY = sumY / 2.0F;
                                                        // crossed is set when the finger passes beyond the
                                                        // opposite edge, judged on x while the shape is near
                                                        // horizontal and on y otherwise, on whichever side
                                                        // that edge lies; such steps are rejected.
                                                        boolean crossed;
                                                        if (nearHorizontal) {
                                                            float oppositeSum = pos1[0] + pos1[6];
                                                            float two = 2;
                                                            if (oppositeSum / two < sumX / two) {
                                                                crossed = event.getX() > Math.max(pos1[2], pos1[4]);
                                                            } else {
                                                                crossed = event.getX() < Math.min(pos1[2], pos1[4]);
                                                            }
                                                        } else if (pos1[1] + pos1[7] > sumY) {
                                                            crossed = event.getY() < Math.min(pos1[3], pos1[5]);
                                                        } else {
                                                            crossed = event.getY() > Math.max(pos1[3], pos1[5]);
                                                        }
                                                        // Un-rotate about the center so the stretch runs
                                                        // along the shape's own x axis, pivoting on the
                                                        // opposite edge's midpoint in that frame; the
                                                        // rotation is reapplied afterwards, on rejection as
                                                        // well.
                                                        shapeMatrix.postRotate(-mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                        float[] pos2 = curPos;
                                                        float pivotX = (pos2[2] + pos2[4]) / 2.0F;
                                                        float pivotY = (pos2[3] + pos2[5]) / 2.0F;
                                                        float distance = GeometryUtil.distance(event.getX(), event.getY(),
                                                                anchorX, anchorY);
                                                        float last = lastDistance;
                                                        if (last != 0.0F) {
                                                            float ratio = distance / last;
                                                            float newShapeScale;
                                                            // The stretched top edge must stay above
                                                            // getMinWidth, and shapeScale times the ratio below
                                                            // maxShapeScale.
                                                            if (topWidth * ratio <= getMinWidth()
                                                                    || (newShapeScale = shapeScale * ratio) >= maxShapeScale
                                                                    || crossed) {
                                                                shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                                shapeMatrix.mapPoints(curPos, orgPos);
                                                                break handled;
                                                            }
                                                            setShapeScale(newShapeScale);
                                                            shapeMatrix.postScale(ratio, 1.0F, pivotX, pivotY);
                                                            shapeMatrix.mapPoints(curPos, orgPos);
                                                        }
                                                        lastDistance = distance;
                                                        shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                    } else if (index == 2) {
                                                        // Top handle: stretch vertically, anchored at the bottom edge
                                                        float[] pos1 = curPos;
                                                        // Same steps as the left handle with the axes
                                                        // swapped: anchored at the bottom edge midpoint,
                                                        // stretching along y, limited by the left edge
                                                        // length.
                                                        float sumX = pos1[4] + pos1[6];
                                                        float anchorX = sumX / 2.0F;
                                                        float sumY = pos1[5] + pos1[7];
                                                        float anchorY = sumY / 2.0F;
                                                        boolean crossed;
                                                        if (nearHorizontal) {
                                                            float oppositeSum = pos1[1] + pos1[3];
                                                            float two = 2;
                                                            if (oppositeSum / two < sumY / two) {
                                                                crossed = event.getY() > Math.max(pos1[5], pos1[7]);
                                                            } else {
                                                                crossed = event.getY() < Math.min(pos1[5], pos1[7]);
                                                            }
                                                        } else {
                                                            float two = 2;
                                                            if (sumX / two < (pos1[0] + pos1[2]) / two) {
                                                                crossed = event.getX() < Math.min(pos1[4], pos1[6]);
                                                            } else {
                                                                crossed = event.getX() > Math.max(pos1[4], pos1[6]);
                                                            }
                                                        }
                                                        shapeMatrix.postRotate(-mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                        float[] pos2 = curPos;
                                                        float pivotX = (pos2[4] + pos2[6]) / 2.0F;
                                                        float pivotY = (pos2[5] + pos2[7]) / 2.0F;
                                                        float distance = GeometryUtil.distance(event.getX(), event.getY(),
                                                                anchorX, anchorY);
                                                        float last = lastDistance;
                                                        if (last != 0.0F) {
                                                            float ratio = distance / last;
                                                            float newShapeScale;
                                                            if (leftHeight * ratio <= getMinWidth()
                                                                    || (newShapeScale = shapeScale * ratio) >= maxShapeScale
                                                                    || crossed) {
                                                                shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                                shapeMatrix.mapPoints(curPos, orgPos);
                                                                break handled;
                                                            }
                                                            setShapeScale(newShapeScale);
                                                            shapeMatrix.postScale(1.0F, ratio, pivotX, pivotY);
                                                            shapeMatrix.mapPoints(curPos, orgPos);
                                                        }
                                                        lastDistance = distance;
                                                        shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                    } else if (index == 3) {
                                                        // Right handle: stretch horizontally, anchored at the left edge
                                                        float[] pos1 = curPos;
                                                        // Mirror of the left handle, anchored at the left
                                                        // edge midpoint.
                                                        float sumX = pos1[0] + pos1[6];
                                                        float anchorX = sumX / 2.0F;
                                                        float sumY = pos1[1] + pos1[7];
                                                        float anchorY = sumY / 2.0F;
                                                        boolean crossed;
                                                        if (nearHorizontal) {
                                                            float two = 2;
                                                            if (sumX / two < (pos1[2] + pos1[4]) / two) {
                                                                crossed = event.getX() < Math.min(pos1[0], pos1[6]);
                                                            } else {
                                                                crossed = event.getX() > Math.max(pos1[0], pos1[6]);
                                                            }
                                                        } else if (sumY > pos1[3] + pos1[5]) {
                                                            crossed = event.getY() > Math.max(pos1[1], pos1[7]);
                                                        } else {
                                                            crossed = event.getY() < Math.min(pos1[1], pos1[7]);
                                                        }
                                                        shapeMatrix.postRotate(-mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                        float[] pos2 = curPos;
                                                        float pivotX = (pos2[0] + pos2[6]) / 2.0F;
                                                        float pivotY = (pos2[1] + pos2[7]) / 2.0F;
                                                        float distance = GeometryUtil.distance(event.getX(), event.getY(),
                                                                anchorX, anchorY);
                                                        float last = lastDistance;
                                                        if (last != 0.0F) {
                                                            float ratio = distance / last;
                                                            float newShapeScale;
                                                            if (topWidth * ratio <= getMinWidth()
                                                                    || (newShapeScale = shapeScale * ratio) >= maxShapeScale
                                                                    || crossed) {
                                                                shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                                shapeMatrix.mapPoints(curPos, orgPos);
                                                                break handled;
                                                            }
                                                            setShapeScale(newShapeScale);
                                                            shapeMatrix.postScale(ratio, 1.0F, pivotX, pivotY);
                                                            shapeMatrix.mapPoints(curPos, orgPos);
                                                        }
                                                        lastDistance = distance;
                                                        shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                    } else if (index == 4) {
                                                        // Bottom handle: stretch vertically, anchored at the top edge
                                                        float[] pos1 = curPos;
                                                        // Mirror of the top handle, anchored at the top edge
                                                        // midpoint.
                                                        float sumX = pos1[0] + pos1[2];
                                                        float anchorX = sumX / 2.0F;
                                                        float sumY = pos1[1] + pos1[3];
                                                        float anchorY = sumY / 2.0F;
                                                        boolean crossed;
                                                        if (nearHorizontal) {
                                                            if (sumY < pos1[5] + pos1[7]) {
                                                                crossed = event.getY() < Math.min(pos1[1], pos1[3]);
                                                            } else {
                                                                crossed = event.getY() > Math.max(pos1[1], pos1[3]);
                                                            }
                                                        } else {
                                                            float oppositeSum = pos1[4] + pos1[6];
                                                            float two = 2;
                                                            if (oppositeSum / two < sumX / two) {
                                                                crossed = event.getX() > Math.max(pos1[0], pos1[2]);
                                                            } else {
                                                                crossed = event.getX() < Math.min(pos1[0], pos1[2]);
                                                            }
                                                        }
                                                        shapeMatrix.postRotate(-mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                        float[] pos2 = curPos;
                                                        float pivotX = (pos2[0] + pos2[2]) / 2.0F;
                                                        float pivotY = (pos2[1] + pos2[3]) / 2.0F;
                                                        float distance = GeometryUtil.distance(event.getX(), event.getY(),
                                                                anchorX, anchorY);
                                                        float last = lastDistance;
                                                        if (last != 0.0F) {
                                                            float ratio = distance / last;
                                                            float newShapeScale;
                                                            if (leftHeight * ratio <= getMinWidth()
                                                                    || (newShapeScale = shapeScale * ratio) >= maxShapeScale
                                                                    || crossed) {
                                                                shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                                shapeMatrix.mapPoints(curPos, orgPos);
                                                                break handled;
                                                            }
                                                            setShapeScale(newShapeScale);
                                                            shapeMatrix.postScale(1.0F, ratio, pivotX, pivotY);
                                                            shapeMatrix.mapPoints(curPos, orgPos);
                                                        }
                                                        lastDistance = distance;
                                                        shapeMatrix.postRotate(mRotate, centerPoint.x, centerPoint.y);
                                                        shapeMatrix.mapPoints(curPos, orgPos);
                                                    } else {
                                                        // An unknown handle index leaves the shape alone.
                                                        break handled;
                                                    }
                                                    // Rejected steps skip this, but the
                                                    // postInvalidateOnAnimation at the end still
                                                    // redraws.
                                                    invalidate();
                                                }
                                            }
                                        }
                                    }
                                }
                                break handled;
                            }
                            // CANCEL (3) falls through to the finishing code below, like UP.
                            if (actionMasked != 3) {
                                ResetTouchTask task = this.resetTouchTask;
                                if (actionMasked != 5) {
                                    if (actionMasked != 6) {
                                        break handled;
                                    }
                                    // Lifting a secondary pointer stops shape dragging and
                                    // schedules the reset 500 ms later.
                                    canDragShape = false;
                                    postDelayed(task, 500L);
                                    break handled;
                                }
                                // A second finger cancels a pending reset, stops shape dragging
                                // and, in brush modes, commits the stroke so far, which clears
                                // hasStroke so the pinch does not re-render it.
                                removeCallbacks(task);
                                canDragShape = false;
                                this.pointerCount++;
                                if (isBrushMode()) {
                                    commitStroke();
                                }
                                break handled;
                            }
                        }
                        // Up or cancel: the position is recorded with the offset applied.
                        paintOffset = mDrawPaintOffset;
                        float x = event.getX();
                        float y = event.getY() - paintOffset;
                        upPoint.set(x, y);
                        if (isBrushMode()) {
                            isDrawing = false;
                            // Only a single-finger gesture that drew a stroke or moved more than
                            // 4 px on either axis since DOWN commits. A tap adds no undo step.
                            if (this.pointerCount < 2 && (hasStroke || Math.abs(x - downX) > 4.0F || Math.abs(y - downY) > 4.0F)) {
                                commitStroke();
                            }
                            // Zeroed coordinates mark the gesture as over for the move branch.
                            lastX = 0.0F;
                            downX = 0.0F;
                            lastY = 0.0F;
                            downY = 0.0F;
                        } else if (this.removeBgEditMode == 0) {
                            break handled;
                        }
                        shapeTouchDown = null;
                        lastX = 0.0F;
                        downX = 0.0F;
                        lastY = 0.0F;
                        downY = 0.0F;
                    } else {
                        // A fresh down resets the pointer count, the stroke flag and shape drag
                        // permission before onTouchDown.
                        this.pointerCount = 1;
                        hasStroke = false;
                        canDragShape = true;
                        onTouchDown(event);
                    }
                }
                // Erase and restore redraw the stroke into the layer on each event while a stroke
                // is pending; lasso renders only when it is committed.
                if (hasStroke && this.brushPath != null) {
                    int mode = this.removeBgEditMode;
                    if (mode == 2 || mode == 1) {
                        renderOverlay();
                    }
                }
                touchHelper.onTouchEvent(event);
                postInvalidateOnAnimation();
                return true;
            }
            onTouchEvent = super.onTouchEvent(event);
        } else {
            onTouchEvent = false;
        }
        return onTouchEvent;
    }

    /**
     * Replaces the overlay with the original masked by the AI result's alpha. Skipped when the
     * newest undo record was pushed in mode 0. Both bitmaps are stretched to the overlay size (a
     * 512x512 result on a 2048x1536 overlay scales by 4 and 3); the result goes down first, and
     * the original with SRC_IN keeps its pixels only where the result has alpha. Zoom and pan
     * reset to the fitted state and an undo record is pushed.
     */
    public final void setAutoAiCutout(Bitmap aIResultBitmap) {
        ArrayList undoList = this.undoList;
        if (undoList.size() > 0
                && ((Number) ((UndoRecord) CollectionUtil.getFromEnd(undoList, 1)).state).intValue() == 0) {
            return;
        }
        if (BitmapUtil.isValid(mOverlayDrawingCache)) {
            Bitmap bitmap = mOverlayDrawingCache;
            (overlayCanvas = new Canvas(bitmap)).drawColor(0, PorterDuff.Mode.CLEAR);
            Canvas canvas = overlayCanvas;
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, 3));
            Paint paint = new Paint(1);
            if (BitmapUtil.isValid(this.mBitmapOrg)) {
                Matrix resultMatrix = this.aiResultMatrix;
                resultMatrix.reset();
                float scaleX = (float) overlayCanvas.getWidth() / aIResultBitmap.getWidth();
                resultMatrix.postScale(scaleX, (float) overlayCanvas.getHeight() / aIResultBitmap.getHeight());
                overlayCanvas.drawBitmap(aIResultBitmap, resultMatrix, paint);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                Matrix orgMatrix = this.orgBitmapMatrix;
                orgMatrix.reset();
                float canvasWidth = overlayCanvas.getWidth();
                float orgScaleX = canvasWidth / this.mBitmapOrg.getWidth();
                float canvasHeight = overlayCanvas.getHeight();
                orgMatrix.postScale(orgScaleX, canvasHeight / this.mBitmapOrg.getHeight());
                overlayCanvas.drawBitmap(this.mBitmapOrg, orgMatrix, paint);
                setImageScale(baseImageScale);
                mImageMatrix.set(mImageMatrixOrg);
                saveToUndoStack();
                invalidate();
            }
        }
    }

    /**
     * Changes mode and schedules a redraw; setRemoveBgEditMode sets the same field without
     * redrawing.
     */
    public final void setMode(int mode) {
        this.removeBgEditMode = mode;
        postInvalidateOnAnimation();
    }

    public final void setRemoveBgEditorListener(RemoveBgEditorListener removeBgEditorListener) {
        this.removeBgEditorListener = removeBgEditorListener;
    }

    /**
     * Places a new shape, or clears it when null. The path lives in a 35x35 box, moved so the box
     * is centered in the view, then scaled about the view center. With a 1080x1920 view and a
     * 1000x500 image, bitmapRatio 2 exceeds viewRatio 0.5625, so fitRatio = 1 / 2 = 0.5 and scale
     * = 0.5 * 0.7 * 1080 / 35 = 10.8; shapeScale starts at 0.2 * 10.8 = 2.16.
     */
    public final void setShapeModel(ShapeModel shapeModel) {
        this.shapeModel = shapeModel;
        this.shapeScale = 0.9F;
        Matrix shapeMatrix = this.shapeMatrix;
        shapeMatrix.reset();
        shapePath = null;
        postInvalidate();
        mRotate = 0.0F;
        if (this.shapeModel != null) {
            float viewRatio = (float) mViewWidth / mViewHeight;
            float fitRatio;
            if (BitmapUtil.isValid(this.mBitmapOrg)) {
                float bitmapWidth = this.mBitmapOrg.getWidth();
                float bitmapRatio = bitmapWidth / this.mBitmapOrg.getHeight();
                fitRatio = bitmapRatio > viewRatio ? 1 / bitmapRatio : bitmapRatio / viewRatio;
            } else {
                fitRatio = 1.0F;
            }
            // Shape paths are defined in a 35x35 box
            float scale = fitRatio * 0.7F * (float) ((double) Math.min(mViewWidth, mViewHeight) / 35);
            this.shapeScale = 0.2F * scale;
            shapeMatrix.postTranslate((mViewWidth - 35) / 2.0F, (mViewHeight - 35) / 2.0F);
            shapeMatrix.postScale(scale, scale, mViewWidth / 2.0F, mViewHeight / 2.0F);
            Path modelPath = this.shapeModel.path;
            shapePath = modelPath;
            RectF shapeRect = this.shapeBounds;
            modelPath.computeBounds(shapeRect, false);
            shapeRect.inset(-1.0F, -1.0F);
            // Bounds corners go into orgPos in the order top-left, top-right, bottom-right,
            // bottom-left, then the center; curPos receives their mapped copy.
            float[] pos = orgPos;
            float left = pos[0] = shapeRect.left;
            float top = pos[1] = shapeRect.top;
            float right = pos[2] = shapeRect.right;
            pos[3] = top;
            pos[4] = right;
            float bottom = pos[5] = shapeRect.bottom;
            pos[6] = left;
            pos[7] = bottom;
            pos[8] = shapeRect.centerX();
            orgPos[9] = shapeRect.centerY();
            shapeMatrix.mapPoints(curPos, orgPos);
        }
        // maxShapeScale compares the image span with the shape's screen span along the image's
        // longer side: (length / span + shapeScale) * 5. With length 1000 * 1.08 = 1080, a span of
        // 378 px and shapeScale 2.16, that is (2.857 + 2.16) * 5, about 25.1.
        Path path = new Path(shapePath);
        path.transform(shapeMatrix);
        RectF pathBounds = new RectF();
        path.computeBounds(pathBounds, false);
        Region region = new Region();
        region.setPath(path, new Region((int) pathBounds.left, (int) pathBounds.top, (int) pathBounds.right,
                (int) pathBounds.bottom));
        int width = this.mOrgBmpWidth;
        int height = this.mOrgBmpHeight;
        float length;
        int end;
        int start;
        if (width > height) {
            length = width * withScale;
            end = region.getBounds().right;
            start = region.getBounds().left;
        } else {
            length = height * withScale;
            end = region.getBounds().bottom;
            start = region.getBounds().top;
        }
        maxShapeScale = (length / (end - start) + this.shapeScale) * 5;
        postInvalidateOnAnimation();
    }

    private final PaintFlagsDrawFilter getMCanvasDrawFilter() {
        return (PaintFlagsDrawFilter) canvasDrawFilterLazy.getValue();
    }

    private final Paint getMLassoImagePaint() {
        return (Paint) lassoImagePaintLazy.getValue();
    }

    private final Paint getMLassoPaint() {
        return (Paint) lassoPaintLazy.getValue();
    }

    private final Paint getMPaint() {
        return (Paint) paintLazy.getValue();
    }

    /**
     * renderOverlay changes this paint's width, blur, color and transfer mode for each stroke it
     * draws.
     */
    private final Paint getMPaintOverlay() {
        return (Paint) paintOverlayLazy.getValue();
    }

    private final Paint getMRepairBgPaint() {
        return (Paint) repairBgPaintLazy.getValue();
    }

    private final Paint getMShapePaint() {
        return (Paint) shapePaintLazy.getValue();
    }

    private final Paint getMShapeRectPaint() {
        return (Paint) shapeRectPaintLazy.getValue();
    }

    /**
     * Minimum side length for handle drags, read from its holder as a Number.
     */
    private final int getMinWidth() {
        return ((Number) minWidthLazy.getValue()).intValue();
    }

    public final RectF getBounds() {
        return bounds;
    }

    /**
     * Returns the live array that shape changes write into.
     */
    public final float[] getCurPos() {
        return curPos;
    }

    public final int getHeightPixels() {
        return heightPixels;
    }

    public final float getImageScale() {
        return imageScale;
    }

    public final Bitmap getMBitmapOrg() {
        return mBitmapOrg;
    }

    public final Canvas getMBmpEraserRepairCanvas() {
        return mBmpEraserRepairCanvas;
    }

    public final Bitmap getMBmpEraserRepairLayer() {
        return mBmpEraserRepairLayer;
    }

    public final int getMBrushFeather() {
        return mBrushFeather;
    }

    public final float getMBrushWidth() {
        return mBrushWidth;
    }

    public final Context getMContext() {
        return mContext;
    }

    public final int getMDrawPaintOffset() {
        return mDrawPaintOffset;
    }

    public final float getMFingerPointRadius() {
        return mFingerPointRadius;
    }

    /**
     * The live matrix; changes the caller makes move the drawn image.
     */
    public final Matrix getMImageMatrix() {
        return mImageMatrix;
    }

    public final Matrix getMImageMatrixOrg() {
        return mImageMatrixOrg;
    }

    public final RectF getMImageRect() {
        return mImageRect;
    }

    public final Path getMImageRectPath() {
        return mImageRectPath;
    }

    public final int getMOrgBmpHeight() {
        return mOrgBmpHeight;
    }

    public final int getMOrgBmpWidth() {
        return mOrgBmpWidth;
    }

    public final float getMOrgImageScale() {
        return mOrgImageScale;
    }

    public final Bitmap getMOverlayDrawingCache() {
        return mOverlayDrawingCache;
    }

    public final Rect getMRectOrg() {
        return mRectOrg;
    }

    public final int getMViewHeight() {
        return mViewHeight;
    }

    public final int getMViewWidth() {
        return mViewWidth;
    }

    public final float[] getOrgPos() {
        return orgPos;
    }

    public final int getRemoveBgEditMode() {
        return removeBgEditMode;
    }

    public final Bitmap getSaveBitmap() {
        return saveBitmap;
    }

    public final int getSaveHeight() {
        return saveHeight;
    }

    public final int getSaveWith() {
        return saveWith;
    }

    public final float getScaleHeight() {
        return scaleHeight;
    }

    public final float getScaleWith() {
        return scaleWith;
    }

    public final Bitmap getShapeBitmap() {
        return shapeBitmap;
    }

    public final Canvas getShapeCanvas() {
        return shapeCanvas;
    }

    public final int getWidthPixels() {
        return widthPixels;
    }

    public final float getWithScale() {
        return withScale;
    }

    /**
     * Takes the spec sizes as the view size, so mViewWidth and mViewHeight are ready for
     * setOrgImageUri and setShapeModel, and parks an unset touchPoint at the center.
     */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = mViewHeight = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mViewWidth, height);
        PointF touchPoint = this.touchPoint;
        if (touchPoint.x == 0.0F && touchPoint.y == 0.0F) {
            touchPoint.x = mViewWidth / 2.0F;
            touchPoint.y = mViewHeight / 2.0F;
        }
    }

    public final void setBounds(RectF bounds) {
        this.bounds = bounds;
    }

    /**
     * Replaces the array that mapped shape points are written into; mapPoints fills ten entries
     * from orgPos, and the size checks read the first eight.
     */
    public final void setCurPos(float[] curPos) {
        this.curPos = curPos;
    }

    public final void setHeightPixels(int heightPixels) {
        this.heightPixels = heightPixels;
    }

    /**
     * Sets the zoom value without touching mImageMatrix; pinch limits and new stroke widths read
     * it.
     */
    public final void setImageScale(float imageScale) {
        this.imageScale = imageScale;
    }

    public final void setMBitmapOrg(Bitmap bitmap) {
        this.mBitmapOrg = bitmap;
    }

    public final void setMBmpEraserRepairCanvas(Canvas canvas) {
        mBmpEraserRepairCanvas = canvas;
    }

    public final void setMBmpEraserRepairLayer(Bitmap bitmap) {
        mBmpEraserRepairLayer = bitmap;
    }

    /**
     * Takes effect with the next stroke, which reads it in onTouchDown.
     */
    public final void setMBrushFeather(int brushFeather) {
        this.mBrushFeather = brushFeather;
    }

    /**
     * New strokes read it at the next touch down; marker circles use it on the next draw.
     */
    public final void setMBrushWidth(float brushWidth) {
        this.mBrushWidth = brushWidth;
    }

    public final void setMContext(Context context) {
        this.mContext = context;
    }

    /**
     * Copied into paintOffset at the next down or up; onDraw's markers read it directly.
     */
    public final void setMDrawPaintOffset(int offset) {
        mDrawPaintOffset = offset;
    }

    public final void setMFingerPointRadius(float radius) {
        this.mFingerPointRadius = radius;
    }

    /**
     * Swaps the matrix object itself; later pans and zooms post onto the new one.
     */
    public final void setMImageMatrix(Matrix matrix) {
        this.mImageMatrix = matrix;
    }

    public final void setMImageMatrixOrg(Matrix matrix) {
        this.mImageMatrixOrg = matrix;
    }

    public final void setMImageRect(RectF rect) {
        this.mImageRect = rect;
    }

    public final void setMImageRectPath(Path path) {
        this.mImageRectPath = path;
    }

    public final void setMOrgBmpHeight(int height) {
        this.mOrgBmpHeight = height;
    }

    public final void setMOrgBmpWidth(int width) {
        this.mOrgBmpWidth = width;
    }

    public final void setMOrgImageScale(float scale) {
        this.mOrgImageScale = scale;
    }

    public final void setMOverlayDrawingCache(Bitmap bitmap) {
        mOverlayDrawingCache = bitmap;
    }

    public final void setMRectOrg(Rect rect) {
        mRectOrg = rect;
    }

    public final void setMViewHeight(int height) {
        this.mViewHeight = height;
    }

    public final void setMViewWidth(int width) {
        this.mViewWidth = width;
    }

    public final void setOrgPos(float[] orgPos) {
        this.orgPos = orgPos;
    }

    /**
     * Unlike setMode, no redraw is scheduled.
     */
    public final void setRemoveBgEditMode(int mode) {
        this.removeBgEditMode = mode;
    }

    public final void setSaveBitmap(Bitmap bitmap) {
        saveBitmap = bitmap;
    }

    public final void setSaveHeight(int height) {
        saveHeight = height;
    }

    public final void setSaveWith(int width) {
        saveWith = width;
    }

    public final void setScaleHeight(float scale) {
        scaleHeight = scale;
    }

    public final void setScaleWith(float scale) {
        scaleWith = scale;
    }

    public final void setShapeBitmap(Bitmap bitmap) {
        this.shapeBitmap = bitmap;
    }

    public final void setShapeCanvas(Canvas canvas) {
        this.shapeCanvas = canvas;
    }

    /**
     * Changes only the value compared with maxShapeScale; the shape matrix stays as it is.
     */
    public final void setShapeScale(float shapeScale) {
        this.shapeScale = shapeScale;
    }

    /**
     * Same field as setMViewHeight; changing it after a load does not refit the image.
     */
    public final void setViewHeight(int height) {
        this.mViewHeight = height;
    }

    public final void setViewWidth(int width) {
        this.mViewWidth = width;
    }

    public final void setWidthPixels(int widthPixels) {
        this.widthPixels = widthPixels;
    }

    /**
     * Affects maxShapeScale from the next setShapeModel call.
     */
    public final void setWithScale(float withScale) {
        this.withScale = withScale;
    }
}
