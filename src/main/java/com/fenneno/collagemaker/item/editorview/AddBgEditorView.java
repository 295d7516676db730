/*
 * A view that draws a chosen background under a movable, pinch-scalable bitmap and can pick a
 * colour from that bitmap. Each background setter records its choice in the shared static
 * AddBgSettings, sets mAddBgMode, clears the picked colour, leaves palette mode and asks for a
 * redraw; onDraw then paints the background for that mode and draws mBitmapOrg over it through
 * mImageMatrix. Touches drive drag and scale gestures that edit mImageMatrix, unless palettePoint
 * is set, when every touch instead samples paletteBitmap. startPalette must run after the view
 * size fields and mBitmapOrg are set, since it renders the image into a view-sized bitmap before
 * sampling.
 */
package com.fenneno.collagemaker.item.editorview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.MyApp;

import java.util.WeakHashMap;

import unnamed.StringBuilderUtil;
import unnamed.UriHelper;
import unnamed.AddBgEditorListener;
import unnamed.AddBgPaletteRunnable;
import unnamed.AddBgGestureListener;
import unnamed.ShapePaintFactory;
import unnamed.ShapeRectPaintFactory;
import unnamed.AddBgTouchListener;
import unnamed.GestureDetectorHelper;
import unnamed.AddBgPanel;
import unnamed.ViewHelper;
import unnamed.BitmapUtil;
import unnamed.AddBgSettings;
import unnamed.LazyValue;
import unnamed.Logger;
import unnamed.OnTouchGestureListener;
import unnamed.DimensionUtil;
import unnamed.AppInfo;
import unnamed.ViewAnimation;
import unnamed.TouchHelper;
import unnamed.StringExt;
import unnamed.TouchHelperFactory;
import unnamed.ViewRunnable;

public final class AddBgEditorView extends View implements OnTouchGestureListener {
    /**
     * Equals 0, the mode value that onDraw handles with the shader-filled bounds layer.
     */
    public static final int DEFAULT_MODE;
    public int saveHeight;
    public int saveWith;
    public float scaleHeight;
    public float scaleWith;
    public int viewHeight;
    public int viewWidth;
    /**
     * Like saveWith, scaleHeight and scaleWith, only stored and returned through its accessors
     * here.
     */
    public float withScale;
    public AddBgEditorListener mAddBgEditorListener;
    public Bitmap mBitmapOrg;
    public RectF mBounds;
    public Bitmap mCustomBgBitmap;
    /**
     * Set true on the first finger down and false once a second finger goes down or lifts; only
     * exposed through its accessors here.
     */
    public boolean mDraggEnabled;
    /**
     * Running product of accepted pinch factors, kept within 0.2 to 15 times mBaseScale by
     * onScale.
     */
    public float mImageScale;
    public PaletteListener mPaletteListener;
    /**
     * Colour last taken from the palette or passed to setColoringColor; 0 means none, and onDraw
     * paints it only while Generate is true.
     */
    public int mSelectedColor;
    public float mRotate;
    public int mOrgBmpWidth;
    public int mOrgBmpHeight;
    public float mOrgImageScale;
    public final float defaultPadding;
    /**
     * Shader that onDraw fills mBounds with in mode 0.
     */
    public BitmapShader mPatternShader;
    public final GestureDetectorHelper gestureDetector;
    public final TouchHelper scaleDetector;
    public final LazyValue canvasDrawFilterHolder;
    public final LazyValue paintHolder;
    public final ViewRunnable delayedRunnable;
    public final AddBgPaletteRunnable paletteRunnable;
    public Matrix mImageMatrixOrg;
    public Matrix mImageMatrix;
    public Matrix mCustomtMatrix;
    public Matrix mPatternMatrix;
    public Matrix mCloudtMatrix;
    public RectF mImageRect;
    public Path mImageRectPath;
    public Rect mRectOrg;
    public ActionChangedListener addViewActionChangedListener;
    public boolean Generate;
    public Point palettePoint;
    public float mBaseScale;
    /**
     * Background mode read by onDraw: 0 shader layer, 1 solid mAddBgColor, 2 pattern bitmap, 4
     * cloud bitmap, 5 custom bitmap; any other value draws no background.
     */
    public int mAddBgMode;
    public int mAddBgColor;
    public Context mContext;
    public Bitmap cormorantBmp;
    public Bitmap mPatternBitmap;
    public Bitmap cloudBitmap;
    /**
     * View-sized copy of the transformed image that generatePalette reads pixels from.
     */
    public Bitmap paletteBitmap;

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Needs a real Context, since the padding is read from resources and both gesture detectors
     * are built from it.
     */
    public AddBgEditorView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ShapePaintFactory paintFactory = ShapePaintFactory.INSTANCE;
        canvasDrawFilterHolder = new LazyValue<>(paintFactory);
        ShapeRectPaintFactory rectPaintFactory = ShapeRectPaintFactory.INSTANCE;
        paintHolder = new LazyValue<>(rectPaintFactory);
        // These listeners receive this view, so gesture callbacks come back to onDrag and onScale.
        AddBgTouchListener touchListener = new AddBgTouchListener(this);
        AddBgGestureListener gestureListener = new AddBgGestureListener(this);
        delayedRunnable = new ViewRunnable(this, 1);
        paletteRunnable = new AddBgPaletteRunnable(this, 0);
        mImageMatrixOrg = new Matrix();
        mImageMatrix = new Matrix();
        mCustomtMatrix = new Matrix();
        mPatternMatrix = new Matrix();
        mCloudtMatrix = new Matrix();
        mImageRect = new RectF();
        mImageRectPath = new Path();
        mRectOrg = new Rect();
        mBaseScale = 1.0F;
        mImageScale = 1.0F;
        mContext = context;
        // Only stored here; nothing in this class reads defaultPadding.
        defaultPadding = getResources().getDimensionPixelSize(photoeditor.photocollage.fotogrid.photogrid.R.dimen.c2);
        Context ctx = mContext;
        gestureDetector = new GestureDetectorHelper(ctx, gestureListener);
        scaleDetector = TouchHelperFactory.create(context, this, touchListener);
    }

    @Override
    public final void onDrag(MotionEvent event, float dx, float dy) {
        Logger.d("onDrag", "dx=" + dx + ",dy=" + dy);
        mImageMatrix.postTranslate(dx, dy);
    }

    /**
     * Returns null, leaving both matrices untouched, when the uri is null, decoding fails or
     * mBitmapOrg is not valid.
     */
    public final Bitmap loadScaledBitmap(Uri uri, boolean isCustom) {
        Bitmap decoded;
        Bitmap result;
        if (uri != null && (decoded = BitmapUtil.decodeSampled(getContext(), viewWidth, viewHeight, uri)) != null && BitmapUtil.isValid(mBitmapOrg)) {
            Matrix matrix = new Matrix();
            // Rotates by the angle BitmapUtil reads for this uri before cropping, so the crop
            // ratio applies to the upright image.
            matrix.postRotate(BitmapUtil.getRotationDegrees(getContext(), uri));
            Bitmap org = mBitmapOrg;
            float ratioWidth = org.getWidth();
            Bitmap org1 = mBitmapOrg;
            // Crops to the aspect ratio of mBitmapOrg, width over height; a 1200x800 original
            // gives 1.5.
            result = BitmapUtil.createCropped(decoded, 0, 0, matrix, ratioWidth / org1.getHeight(), true);
        } else {
            result = null;
        }
        if (result != null) {
            // Stretches the result to exactly fill the view: a 540x360 result in a 1080x720 view
            // gives scale 2.0 on both axes; unequal factors distort it.
            float scaleX = (float) viewWidth / result.getWidth();
            float scaleY = (float) viewHeight / result.getHeight();
            Matrix target;
            if (isCustom) {
                mCustomtMatrix.reset();
                target = mCustomtMatrix;
            } else {
                mCloudtMatrix.reset();
                target = mCloudtMatrix;
            }
            target.preScale(scaleX, scaleY);
        }
        return result;
    }

    /**
     * Samples one pixel of paletteBitmap and reports it; does nothing at all when paletteBitmap is
     * not valid.
     */
    public final void generatePalette(int x, int y) {
        // Cancels any pending posted palette work so an older request cannot act after this one.
        MyApp.handler.removeCallbacks(paletteRunnable);
        if (BitmapUtil.isValid(paletteBitmap)) {
            // Keep the picked point inside the palette bitmap
            if (x <= 0) {
                // For a 1080 px wide bitmap, x = -5 becomes 0 and x = 1080 becomes 1079.
                x = 0;
            } else {
                Bitmap bitmap = paletteBitmap;
                if (x >= bitmap.getWidth()) {
                    Bitmap bitmap1 = paletteBitmap;
                    x = bitmap1.getWidth() - 1;
                }
            }
            if (y <= 0) {
                y = 0;
            } else {
                Bitmap bitmap = paletteBitmap;
                if (y >= bitmap.getHeight()) {
                    Bitmap bitmap1 = paletteBitmap;
                    y = bitmap1.getHeight() - 1;
                }
            }
            try {
                Point point = palettePoint;
                point.set(x, y);
                Bitmap bitmap = paletteBitmap;
                int pixel = bitmap.getPixel(x, y);
                int alpha = Color.alpha(pixel);
                Logger.d("AddBgEditorView", "alpha = " + alpha);
                PaletteListener listener = mPaletteListener;
                // Only a nonzero, fully opaque pixel is taken: alpha must reach 255, so
                // transparent pixels outside the drawn image and semi-transparent edges keep the
                // previous colour.
                if (listener != null && pixel != 0 && alpha >= 255) {
                    mSelectedColor = pixel;
                    // Setting Generate makes onDraw paint mSelectedColor over whatever the current
                    // mode would draw.
                    Generate = true;
                    listener.onColorPicked(pixel);
                }
                ActionChangedListener actionListener = addViewActionChangedListener;
                if (actionListener != null) {
                    Bitmap bitmap1 = paletteBitmap;
                    int width = bitmap1.getWidth();
                    Bitmap bitmap2 = paletteBitmap;
                    // Fires even when no colour was taken, passing the previous mSelectedColor, so
                    // the listener can still move its marker to the new point.
                    actionListener.onPaletteReady(width, bitmap2.getHeight(), palettePoint, mSelectedColor);
                }
            } catch (Exception ex) {
                // The failure path still notifies the listener with the last colour before logging
                // the coordinates and bitmap size.
                ActionChangedListener actionListener = addViewActionChangedListener;
                if (actionListener != null) {
                    Bitmap bitmap = paletteBitmap;
                    int width = bitmap.getWidth();
                    Bitmap bitmap1 = paletteBitmap;
                    actionListener.onPaletteReady(width, bitmap1.getHeight(), palettePoint, mSelectedColor);
                }
                Bitmap bitmap = paletteBitmap;
                int width = bitmap.getWidth();
                Bitmap bitmap1 = paletteBitmap;
                int height = bitmap1.getHeight();
                String message = ex.getMessage();
                Logger.d("ItemView:GeneratePalette()",
                        StringBuilderUtil.build("x:", x, " y:", y, " width:").append(width).append(" height:").append(height)
                        .append("message:").append(message).toString());
                ex.printStackTrace();
            }
        }
    }

    /**
     * Loads the cloud bitmap only after palette mode is left and the view invalidated; a null load
     * leaves mode 4 with nothing to paint behind the image.
     */
    public final void setCloudBackground(String cloudName, String packageName) {
        AddBgSettings.packageName = packageName;
        AddBgSettings.cloudName = cloudName;
        Uri uri = UriHelper.getCloudUri(cloudName);
        mSelectedColor = 0;
        // Mode 4 makes onDraw paint cloudBitmap through mCloudtMatrix.
        mAddBgMode = 4;
        Generate = false;
        MyApp.handler.removeCallbacks(paletteRunnable);
        ActionChangedListener actionListener = addViewActionChangedListener;
        if (actionListener != null) {
            actionListener.onReset();
        }
        mPaletteListener = null;
        // Clearing palettePoint returns onTouchEvent to drag and scale handling.
        palettePoint = null;
        invalidate();
        cloudBitmap = loadScaledBitmap(uri, false);
        AddBgEditorListener listener = mAddBgEditorListener;
        if (listener != null) {
            listener.onChanged();
        }
        WeakHashMap<View, ViewAnimation> viewMap = ViewHelper.animators;
        postInvalidateOnAnimation();
    }

    /**
     * Enters palette mode: builds a fresh view-sized snapshot of the image, keeps the callback and
     * makes palettePoint non-null so later touches pick colours.
     */
    public final void startPalette(String packageName, AddBgPanel.PaletteCallback listener) {
        AddBgSettings.packageName = packageName;
        MyApp.handler.removeCallbacks(paletteRunnable);
        // The old snapshot is recycled first, so a new ARGB_8888 bitmap of viewWidth by viewHeight
        // is created when the recycled one reports not valid.
        BitmapUtil.recycle(paletteBitmap);
        if (!BitmapUtil.isValid(paletteBitmap)) {
            try {
                paletteBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
            } catch (Exception ex) {
                // If allocation fails, palette mode is not entered and no callback is stored.
                ex.printStackTrace();
            }
        }
        if (BitmapUtil.isValid(paletteBitmap)) {
            try {
                Bitmap bitmap = paletteBitmap;
                Canvas canvas = new Canvas(bitmap);
                mPaletteListener = listener;
                palettePoint = new Point();
                Bitmap org = mBitmapOrg;
                if (org != null) {
                    // Only the image is drawn, without the background, so pixels outside it stay
                    // transparent and fail the opacity check in generatePalette.
                    canvas.drawBitmap(org, mImageMatrix, getMPaint());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // On a drawing failure the callback and point are already set, so palette mode is
                // active but no first pick is made.
                return;
            }
            // Makes a first pick at the centre, for example (540, 960) in a 1080x1920 view.
            generatePalette(viewWidth / 2, viewHeight / 2);
        }
    }

    @Override
    public final void onScale(MotionEvent event, float scale, float pivotX, float pivotY) {
        // A single pointer cannot pinch, so those events are ignored.
        if (event != null && event.getPointerCount() == 1) {
            return;
        }
        float newScale = mImageScale * scale;
        float base = mBaseScale;
        // A step that would leave the range is dropped whole, not clamped: with base 1, scale 14
        // and factor 1.2 the result 16.8 exceeds 15, so neither mImageScale nor the matrix
        // changes.
        if (!(newScale < 0.2F * base) && !(newScale > base * 15.0F)) {
            mImageScale = newScale;
            // Scales about the gesture pivot so the point under the fingers stays put.
            mImageMatrix.postScale(scale, scale, pivotX, pivotY);
        }
    }

    /**
     * Uses the uri as given, so it must be non-null: toString is called on it.
     */
    public final void setPatternBackground(Uri uri, String packageName) {
        AddBgSettings.packageName = packageName;
        AddBgSettings.patternUri = uri;
        String path = uri.toString();
        Bitmap bitmap;
        decode: {
            // Resource uris of this app are resolved by resource name to an id; anything else is
            // treated as a file path.
            if (StringExt.startsWith(path, "android.resource://" + AppInfo.getPackageName(), false)) {
                int resId = DimensionUtil.getResourceId(getContext(), UriHelper.getResourceName(uri.toString()));
                Logger.d("AddBgEditorView", "resId = " + resId);
                bitmap = BitmapUtil.decodeResource(getContext().getResources(), resId);
                if (bitmap == null) {
                    break decode;
                }
            } else {
                Logger.d("AddBgEditorView", "mPatternUri = " + uri);
                String filePath = uri.toString();
                try {
                    // The whole uri string is passed to decodeFile; catching Throwable also covers
                    // out-of-memory errors during decoding.
                    bitmap = BitmapFactory.decodeFile(filePath);
                } catch (Throwable ex) {
                    ex.printStackTrace();
                    bitmap = null;
                }
                if (bitmap == null) {
                    break decode;
                }
            }
            // Reached only after a successful decode; the matrix stretches the bitmap to the view
            // size just as loadScaledBitmap does.
            mPatternMatrix.reset();
            float scaleX = (float) viewWidth / bitmap.getWidth();
            float scaleY = (float) viewHeight / bitmap.getHeight();
            mPatternMatrix.preScale(scaleX, scaleY);
        }
        // On a failed decode the jump lands here with bitmap null, so mPatternBitmap is cleared
        // while mode 2 is still set and mPatternMatrix keeps its old scale.
        mPatternBitmap = bitmap;
        mSelectedColor = 0;
        mAddBgMode = 2;
        // mSelectedColor is cleared here, as in the other background setters.
        Generate = false;
        MyApp.handler.removeCallbacks(paletteRunnable);
        ActionChangedListener actionListener = addViewActionChangedListener;
        if (actionListener != null) {
            actionListener.onReset();
        }
        mPaletteListener = null;
        palettePoint = null;
        invalidate();
        AddBgEditorListener listener = mAddBgEditorListener;
        if (listener != null) {
            listener.onChanged();
        }
        WeakHashMap<View, ViewAnimation> viewMap = ViewHelper.animators;
        postInvalidateOnAnimation();
    }

    public final AddBgEditorListener getAddBgEditorListener() {
        return mAddBgEditorListener;
    }

    /**
     * Consumes nothing until the original bitmap size is known, returning false while either
     * mOrgBmpWidth or mOrgBmpHeight is 0 or less.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (mOrgBmpWidth > 0 && mOrgBmpHeight > 0) {
            if (event != null) {
                // In palette mode every event, including moves, picks the colour under the finger
                // and skips the gesture detectors.
                if (palettePoint != null) {
                    generatePalette((int) event.getX(), (int) event.getY());
                    return true;
                }
                GestureDetectorHelper gestures = gestureDetector;
                gestures.onTouchEvent(event);
                int actionMasked = event.getActionMasked();
                // Android action codes: 0 is the first finger down, 5 another finger down, 6 a
                // non-final finger up.
                if (actionMasked != 0) {
                    ViewRunnable delayed = delayedRunnable;
                    if (actionMasked != 5) {
                        if (actionMasked == 6) {
                            mDraggEnabled = false;
                            // Lifting one of several fingers schedules delayedRunnable after 500
                            // ms; another finger down before then cancels it.
                            postDelayed(delayed, 500L);
                        }
                    } else {
                        removeCallbacks(delayed);
                        mDraggEnabled = false;
                    }
                } else {
                    mDraggEnabled = true;
                }
                TouchHelper touch = scaleDetector;
                // The scale detector sees every event after the gesture detector, so one event can
                // both drag and scale the matrix.
                touch.onTouchEvent(event);
                WeakHashMap<View, ViewAnimation> viewMap = ViewHelper.animators;
                postInvalidateOnAnimation();
                return true;
            }
            return super.onTouchEvent(event);
        }
        return false;
    }

    public final void setAddBgEditorListener(AddBgEditorListener listener) {
        mAddBgEditorListener = listener;
    }

    /**
     * Mode 0 paints mPatternShader inside mBounds behind the image.
     */
    public final void setAlphaBg(String packageName) {
        mSelectedColor = 0;
        AddBgSettings.packageName = packageName;
        mAddBgMode = 0;
        Generate = false;
        MyApp.handler.removeCallbacks(paletteRunnable);
        ActionChangedListener actionListener = addViewActionChangedListener;
        if (actionListener != null) {
            actionListener.onReset();
        }
        mPaletteListener = null;
        palettePoint = null;
        invalidate();
        AddBgEditorListener listener = mAddBgEditorListener;
        if (listener != null) {
            listener.onChanged();
        }
        WeakHashMap<View, ViewAnimation> viewMap = ViewHelper.animators;
        postInvalidateOnAnimation();
    }

    /**
     * Changes neither the mode nor Generate, so the colour is shown only if Generate is already
     * true, for example after a palette pick.
     */
    public final void setColoringColor(int color) {
        Bitmap coloringBitmap = AddBgSettings.coloringBitmap;
        mSelectedColor = color;
        AddBgEditorListener listener = mAddBgEditorListener;
        if (listener != null) {
            listener.onChanged();
        }
        WeakHashMap<View, ViewAnimation> viewMap = ViewHelper.animators;
        postInvalidateOnAnimation();
    }

    public final void setCustomUri(Uri fileUri) {
        // Custom images always record this fixed package name instead of a caller-supplied one.
        AddBgSettings.packageName = "Color_0";
        AddBgSettings.customUri = fileUri;
        // Loaded before the reset steps; a null result leaves mode 5 drawing no background until a
        // colour is generated.
        mCustomBgBitmap = loadScaledBitmap(fileUri, true);
        mSelectedColor = 0;
        mAddBgMode = 5;
        Generate = false;
        MyApp.handler.removeCallbacks(paletteRunnable);
        ActionChangedListener actionListener = addViewActionChangedListener;
        if (actionListener != null) {
            actionListener.onReset();
        }
        mPaletteListener = null;
        palettePoint = null;
        invalidate();
        AddBgEditorListener listener = mAddBgEditorListener;
        if (listener != null) {
            listener.onChanged();
        }
        WeakHashMap<View, ViewAnimation> viewMap = ViewHelper.animators;
        postInvalidateOnAnimation();
    }

    private final PaintFlagsDrawFilter getMCanvasDrawFilter() {
        // Both getters cast what their LazyValue holds, so the factories passed in the constructor
        // must produce these types.
        return (PaintFlagsDrawFilter) canvasDrawFilterHolder.getValue();
    }

    private final Paint getMPaint() {
        return (Paint) paintHolder.getValue();
    }

    public final RectF getBounds() {
        return mBounds;
    }

    public final int getMAddBgColor() {
        return mAddBgColor;
    }

    public final int getMAddBgMode() {
        return mAddBgMode;
    }

    public final ActionChangedListener getMAddViewActionChangedListener() {
        return addViewActionChangedListener;
    }

    /**
     * The matrix and bitmap getters return live objects; changing a returned matrix moves the
     * drawn content on the next draw.
     */
    public final Bitmap getMBitmapOrg() {
        return mBitmapOrg;
    }

    public final Bitmap getMCloudBitmap() {
        return cloudBitmap;
    }

    public final Matrix getMCloudtMatrix() {
        return mCloudtMatrix;
    }

    public final Context getMContext() {
        return mContext;
    }

    public final Bitmap getMCustomBgBitmap() {
        return mCustomBgBitmap;
    }

    public final Matrix getMCustomtMatrix() {
        return mCustomtMatrix;
    }

    public final boolean getMDraggEnabled() {
        return mDraggEnabled;
    }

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

    public final Bitmap getMPaletteBitmap() {
        return paletteBitmap;
    }

    public final PaletteListener getMPaletteListener() {
        return mPaletteListener;
    }

    public final Point getMPalettePoint() {
        return palettePoint;
    }

    public final Bitmap getMPatternBitmap() {
        return mPatternBitmap;
    }

    public final Matrix getMPatternMatrix() {
        return mPatternMatrix;
    }

    public final Rect getMRectOrg() {
        return mRectOrg;
    }

    public final float getMRotate() {
        return mRotate;
    }

    public final int getMViewHeight() {
        return viewHeight;
    }

    public final int getMViewWidth() {
        return viewWidth;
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

    public final float getWithScale() {
        return withScale;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int mode = mAddBgMode;
        int color;
        if (mode == 0) {
            // In every mode with a background, a generated nonzero colour replaces that mode's own
            // background.
            if (Generate && (color = mSelectedColor) != 0) {
                canvas.drawColor(color);
            } else {
                canvas.setDrawFilter(getMCanvasDrawFilter());
                // Draws into a separate layer clipped to mBounds and restores it afterwards, so
                // the shader fill stays inside those bounds.
                int saveLayerAlpha = canvas.saveLayerAlpha(mBounds, 255, 31);
                if (mPatternShader != null) {
                    getMPaint().setShader(mPatternShader);
                    RectF bounds = mBounds;
                    canvas.drawRect(bounds, getMPaint());
                    // The shared paint's shader is cleared at once, because the same paint then
                    // draws the image and the other backgrounds.
                    getMPaint().setShader(null);
                }
                canvas.restoreToCount(saveLayerAlpha);
            }
        } else if (mode != 1) {
            Bitmap bitmap;
            Matrix matrix;
            if (mode != 2) {
                if (mode != 4) {
                    if (mode == 5) {
                        if (Generate && (color = mSelectedColor) != 0) {
                            canvas.drawColor(color);
                        } else if (BitmapUtil.isValid(mCustomBgBitmap)) {
                            bitmap = mCustomBgBitmap;
                            matrix = mCustomtMatrix;
                            canvas.drawBitmap(bitmap, matrix, getMPaint());
                        }
                    }
                } else if (Generate && (color = mSelectedColor) != 0) {
                    canvas.drawColor(color);
                } else if (BitmapUtil.isValid(cloudBitmap)) {
                    bitmap = cloudBitmap;
                    matrix = mCloudtMatrix;
                    canvas.drawBitmap(bitmap, matrix, getMPaint());
                }
            } else if (Generate && (color = mSelectedColor) != 0) {
                canvas.drawColor(color);
            } else if (BitmapUtil.isValid(mPatternBitmap)) {
                bitmap = mPatternBitmap;
                matrix = mPatternMatrix;
                canvas.drawBitmap(bitmap, matrix, getMPaint());
            }
        } else if (Generate && (color = mSelectedColor) != 0) {
            canvas.drawColor(color);
        } else {
            // Mode 1 without a generated colour paints mAddBgColor; 0 leaves the canvas untouched.
            color = mAddBgColor;
            if (color != 0) {
                canvas.drawColor(color);
            }
        }
        Bitmap org = mBitmapOrg;
        if (org != null) {
            // Drawn with the same matrix the palette snapshot uses, so a sampled point matches
            // what the user sees.
            canvas.drawBitmap(org, mImageMatrix, getMPaint());
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * The rectangle mode 0 fills; only the reference is stored.
     */
    public final void setBounds(RectF bounds) {
        mBounds = bounds;
    }

    public final void setDoubleClick(boolean enabled) {
    }

    /**
     * Turning this on makes onDraw prefer mSelectedColor, when nonzero, in every background mode.
     */
    public final void setGenerate(boolean generated) {
        Generate = generated;
    }

    public final void setImageScale(float imageScale) {
        mImageScale = imageScale;
    }

    public final void setMAddBgColor(int addBgColor) {
        mAddBgColor = addBgColor;
    }

    public final void setMAddBgMode(int addBgMode) {
        this.mAddBgMode = addBgMode;
    }

    public final void setMAddViewActionChangedListener(ActionChangedListener listener) {
        addViewActionChangedListener = listener;
    }

    public final void setMBitmapOrg(Bitmap bitmapOrg) {
        mBitmapOrg = bitmapOrg;
    }

    public final void setMCloudBitmap(Bitmap bitmap) {
        cloudBitmap = bitmap;
    }

    public final void setMCloudtMatrix(Matrix cloudtMatrix) {
        mCloudtMatrix = cloudtMatrix;
    }

    public final void setMContext(Context context) {
        mContext = context;
    }

    public final void setMCustomBgBitmap(Bitmap bitmap) {
        mCustomBgBitmap = bitmap;
    }

    public final void setMCustomtMatrix(Matrix customtMatrix) {
        mCustomtMatrix = customtMatrix;
    }

    public final void setMDraggEnabled(boolean dragEnabled) {
        mDraggEnabled = dragEnabled;
    }

    /**
     * Replacing the matrix means later drags and pinches edit the new object, not the old one.
     */
    public final void setMImageMatrix(Matrix imageMatrix) {
        mImageMatrix = imageMatrix;
    }

    public final void setMImageMatrixOrg(Matrix imageMatrixOrg) {
        mImageMatrixOrg = imageMatrixOrg;
    }

    public final void setMImageRect(RectF imageRect) {
        mImageRect = imageRect;
    }

    public final void setMImageRectPath(Path imageRectPath) {
        mImageRectPath = imageRectPath;
    }

    /**
     * Both size setters must be given positive values before onTouchEvent handles any touch.
     */
    public final void setMOrgBmpHeight(int orgBmpHeight) {
        mOrgBmpHeight = orgBmpHeight;
    }

    public final void setMOrgBmpWidth(int orgBmpWidth) {
        mOrgBmpWidth = orgBmpWidth;
    }

    public final void setMOrgImageScale(float orgImageScale) {
        mOrgImageScale = orgImageScale;
    }

    public final void setMPaletteBitmap(Bitmap bitmap) {
        paletteBitmap = bitmap;
    }

    public final void setMPaletteListener(PaletteListener listener) {
        mPaletteListener = listener;
    }

    /**
     * A non-null point switches touches to colour picking; null restores dragging and scaling.
     */
    public final void setMPalettePoint(Point point) {
        palettePoint = point;
    }

    public final void setMPatternBitmap(Bitmap bitmap) {
        mPatternBitmap = bitmap;
    }

    public final void setMPatternMatrix(Matrix patternMatrix) {
        mPatternMatrix = patternMatrix;
    }

    public final void setMRectOrg(Rect rectOrg) {
        mRectOrg = rectOrg;
    }

    public final void setMRotate(float rotation) {
        mRotate = rotation;
    }

    /**
     * Writes the same field as setViewHeight; this size sets the palette bitmap dimensions and the
     * background stretch factors.
     */
    public final void setMViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public final void setMViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public final void setSaveHeight(int saveHeight) {
        this.saveHeight = saveHeight;
    }

    public final void setSaveWith(int saveWidth) {
        this.saveWith = saveWidth;
    }

    public final void setScaleHeight(float scaleHeight) {
        this.scaleHeight = scaleHeight;
    }

    public final void setScaleWith(float scaleWith) {
        this.scaleWith = scaleWith;
    }

    public final void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    /**
     * Set before loading backgrounds, since loadScaledBitmap and setPatternBackground divide this
     * width by the bitmap width when building their matrices.
     */
    public final void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public final void setWithScale(float withScale) {
        this.withScale = withScale;
    }

    /**
     * Told by generatePalette the snapshot size, the clamped point and the current colour after
     * each pick, and told to reset whenever a background setter leaves palette mode.
     */
    public interface ActionChangedListener {
        void onPaletteReady(int width, int height, Point point, int color);

        void onReset();
    }

    /**
     * Called only with a nonzero, fully opaque pixel colour.
     */
    public interface PaletteListener {
        void onColorPicked(int color);
    }
}
