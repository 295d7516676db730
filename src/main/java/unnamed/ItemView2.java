/*
 * A touch and drawing layer for a free-style collage editor. It paints every item held by
 * StickerManager2, draws handle icons around the selected one, and turns touches into selection,
 * dragging, pinch scaling, rotation, text-width changes, deletion and flipping. onDraw places the
 * handle icons and records their hit rectangles in the *Bounds fields. onTouch tests each
 * ACTION_DOWN against those rectangles before hit-testing items from the top of the list down.
 * Per-gesture state is written on DOWN, read on MOVE and cleared on UP, so events must arrive in
 * their normal order. Results reach the host by casting actionListener to FreeStyleActivity, so
 * the listener must be that activity.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.FreeStyleActivity;
import com.fenneno.collagemaker.fragment.freefragment.FreeBackgroundFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBgListFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBgRatioBorderFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeBorderFragment;
import com.fenneno.collagemaker.fragment.freefragment.FreeFilterFragment;
import com.fenneno.collagemaker.fragment.imagefragment.ImageTextFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.WeakHashMap;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Acts as its own OnTouchListener, as the gesture target of ScaleGestureHelper (onScale,
 * onSingleTap, onDrag) and as a swap listener. The swap callbacks do nothing beyond logging.
 */
public class ItemView2 extends View implements View.OnTouchListener, GestureListener, ItemTouchCallbacks.SwapListener {
    /**
     * When false, a selected text item is drawn without its border and handles. A tap that selects
     * a text item sets it true on release.
     */
    public boolean enableDrawTextBorder;
    /**
     * Set after a delete or flip tap. Until the next ACTION_DOWN, onTouch passes every event to
     * the default onTouchEvent instead of the editing logic.
     */
    public boolean skipUntilNextDown;
    /**
     * While true, onTouch hands every event to the default View handling and changes nothing.
     */
    public boolean lock;
    /**
     * Set when a MOVE carries two pointers. dragItem then skips one-finger translation until
     * ACTION_UP clears it.
     */
    public boolean isMultiTouch;
    /**
     * 1 when the last ACTION_DOWN landed on an item, 0 otherwise. dragItem translates only in
     * state 1, and handleRotateTouch runs only when state is not 1.
     */
    public int state;
    public ItemViewActionListener actionListener;
    /**
     * Selection before the latest ACTION_DOWN. It is passed with newSelectedItem to the activity's
     * selection and double-click callbacks.
     */
    public BaseItem lastSelectedItem;
    /**
     * Selection after the latest ACTION_DOWN hit-test, or null when the touch missed every item.
     */
    public BaseItem newSelectedItem;
    public int downX;
    public int downY;
    public boolean hasMoved;
    /**
     * Pointer offset from the item's center with y flipped (center y minus pointer y). Written on
     * DOWN over the resize handle and on each timed drag step.
     */
    public PointF dragOffset = new PointF();
    public PointF scaleOffset = new PointF();
    /**
     * Last pointer position during a text-width drag. (0,0) means no position is stored; ACTION_UP
     * resets it to that.
     */
    public PointF swapOffset = new PointF();
    /**
     * Cleared while a second pointer is down and set again when it lifts. onSingleTap moves a grid
     * image only while this is true.
     */
    public boolean isMovingItem = false;
    /**
     * Blocks scaling and rotation through the detectors, and blocks dragging for everything except
     * BaseItem2 items.
     */
    public boolean freezed = false;
    /**
     * Upper scale limit for onScale. onScale uses max(maxScale, 5), so values below 5 make no
     * difference.
     */
    public float maxScale = 5.0F;
    /**
     * Set when DOWN hits rotateBounds. MOVE then does nothing, and UP opens the keyboard panel for
     * text or the activity's editor for other items.
     */
    public boolean isTextTouched = false;
    /**
     * Set when DOWN hits overlayBounds. MOVE then changes the text width instead of moving the
     * item.
     */
    public boolean isTextDragging = false;
    public boolean isTextChanged = false;
    /**
     * Set when a one-finger drag translated an item. On UP it decides whether a moved text item
     * with its border hidden is deselected.
     */
    public boolean isMoved = false;
    /**
     * Hit rectangles of the icons drawn around the selected item. Every onDraw rebuilds them and
     * ACTION_DOWN tests them, so an emptied rectangle disables its handle.
     */
    public RectF deleteBounds = new RectF();
    public RectF rotateBounds = new RectF();
    public RectF resizeBounds = new RectF();
    public RectF flipBounds = new RectF();
    public RectF overlayBounds = new RectF();
    /**
     * Pointer distance from the previous step, used as the denominator of the next scale ratio. 0
     * means no distance is known, so the next step only records one.
     */
    public float scaleStart = 1.0F;
    public float currentAngle = 0.0F;
    /**
     * Pointer angle from the previous step. Each rotation step uses angleStart minus the new
     * angle, then stores the new angle here.
     */
    public float angleStart = 0.0F;
    /**
     * Non-null while a drag that began on the resize handle is in progress. dragItem then rotates
     * and scales instead of translating. UP clears it.
     */
    public PointF startPoint = null;
    public boolean lockSelection = false;
    /**
     * Time of the last DOWN that hit an item. A MOVE drags only after 200 ms have passed since
     * then, and UP resets it to 0.
     */
    public long lastTapTime = 0L;
    /**
     * Time of the last DOWN that hit an item. It drives the 300 ms double-tap, reselect and
     * quick-release checks.
     */
    public long lastDownTime = 0L;
    /**
     * Pointer position from the previous drag step. Set on DOWN and moved forward after each
     * translation, so each step moves by the change since the last event.
     */
    public PointF downPoint = new PointF(-1.0F, -1.0F);
    /**
     * Set on DOWN when the already selected item is pressed again. A quick release then deselects
     * instead of selecting.
     */
    public boolean isLongPress = false;
    /**
     * Bit value 2 marks movement and bit value 1 marks a release. The whole value goes back to 0
     * at the end of ACTION_UP.
     */
    public int actionFlags = 0;
    public boolean isDragCanvasEnabled = false;
    public long lastMoveTime = 0L;
    public float moveAccumulator = 0.0F;
    /**
     * True while a rotation step was not held by AttachRotateController. onDraw then draws a
     * dashed cross over the item.
     */
    public boolean isRotating = false;
    public Paint borderPaint = new Paint();
    public Paint guidePaint = new Paint();
    /**
     * Border stroke width in pixels. drawGrid also uses it as the dash and gap length.
     */
    public float strokeWidth = 5.0F;
    /**
     * True during a MOVE while something is selected, false after UP. onDraw shows the snap cross
     * for a FreeItem only while this is true.
     */
    public boolean isTextDrawing = false;
    /**
     * True until the first two-pointer move records its baseline distance and angle. It is reset
     * when a pointer goes up and on release.
     */
    public boolean isFirstScale = true;
    /**
     * While true, no handles are drawn and a tap can only select an outlined StickerItem2.
     */
    public boolean isEdit = false;
    /**
     * Hit rectangles of the four edge icons of an outlined sticker, written by drawCornerIcon.
     */
    public RectF deleteRect = new RectF();
    public RectF rotateRect = new RectF();
    public RectF flipRect = new RectF();
    public RectF resizeRect = new RectF();
    /**
     * drawCornerIcon writes only the first two slots, the icon center.
     */
    public final float[] deleteCorners = new float[10];
    public final float[] rotateCorners = new float[10];
    public final float[] flipCorners = new float[10];
    public final float[] resizeCorners = new float[10];
    public AttachRotateController attachRotateController;
    public StickerManager2 itemManager;
    public ItemTouchController touchController;
    public int screenWidth;
    public ScaleGestureHelper scaleDetector;
    public GestureHelper gestureHelper;
    public Bitmap bitmapDelete;
    public Bitmap bitmapSpare;
    public Bitmap bitmapCopy;
    public Bitmap bitmapEdit;
    public Bitmap bitmapFlip;
    public Bitmap bitmapClose;
    public Bitmap bitmapResize;
    public Bitmap bitmapMove;
    public Bitmap bitmapRotate;
    public Drawable overlayDrawable;
    public Bitmap cornerDeleteBitmap;
    public Bitmap cornerRotateBitmap;
    public Bitmap cornerFlipBitmap;
    public Bitmap cornerResizeBitmap;
    /**
     * Snaps grid-image moves in onSingleTap and exposes whether the last call snapped.
     */
    public MoveSnapHelper dashPathEffect;
    /**
     * Set on the canvas at the start of every onDraw.
     */
    public DrawFilter drawFilter;

    /**
     * All setup happens in init, so this constructor fully prepares the view before it is
     * attached.
     */
    public ItemView2(Context context) {
        super(context);
        init(context);
    }

    /**
     * Must finish before the first draw or touch. onDraw and onTouch use the helpers, bitmaps and
     * paints created here, and most of them without null checks.
     */
    private void init(Context context) {
        DisplayUtil.getDisplayMetrics();
        this.attachRotateController = new AttachRotateController();
        setClickable(true);
        setOnTouchListener(this);
        // Uses a hardware layer when CommonUtils reports support for one, and a software layer
        // otherwise.
        if (CommonUtils.supportsHardwareLayer(context)) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }

        // All item lists and the selection index used for drawing and hit-testing come from this
        // manager.
        this.itemManager = StickerManager2.getInstance();

        Context applicationContext = context.getApplicationContext();
        // The touch controller gets the application context. onTouch later gives it the action
        // listener and drives its detectors.
        this.touchController = new ItemTouchController(applicationContext, this);

        this.screenWidth = getResources().getDisplayMetrics().widthPixels;

        // Scale events come back through onScale. Rotation comes back through
        // RotateGestureListener.
        this.scaleDetector = new ScaleGestureHelper(context, this, new RotateGestureListener());
        this.gestureHelper = GestureHelper.getInstance(MyApp.getAppContext());

        // The handle icons are decoded once here and reused every frame. onDraw checks only
        // bitmapClose, bitmapResize, bitmapMove and bitmapRotate for null before drawing handles.
        bitmapDelete = BitmapUtils.decodeResource(getResources(), R.drawable.o2);
        bitmapSpare = BitmapUtils.decodeResource(getResources(), R.drawable.o3);

        BitmapUtils.decodeResource(getResources(), R.drawable.qb);
        bitmapCopy = BitmapUtils.decodeResource(getResources(), R.drawable.qa);
        bitmapEdit = BitmapUtils.decodeResource(getResources(), R.drawable.o1);
        bitmapFlip = BitmapUtils.decodeResource(getResources(), R.drawable.o5);
        bitmapClose = BitmapUtils.decodeResource(getResources(), R.drawable.iz);
        bitmapResize = BitmapUtils.decodeResource(getResources(), R.drawable.j2);
        bitmapMove = BitmapUtils.decodeResource(getResources(), R.drawable.j0);
        bitmapRotate = BitmapUtils.decodeResource(getResources(), R.drawable.j0);

        Context context2 = getContext();
        // ContextCompat.getDrawable below takes the resources lock itself.
        overlayDrawable = androidx.core.content.ContextCompat.getDrawable(context2, R.drawable.r6);
        // One drawable is turned into four separate bitmaps, one for each edge-midpoint icon of an
        // outlined sticker.
        Drawable sharedDrawable = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.d1);

        cornerDeleteBitmap = BitmapUtils.drawableToBitmap(sharedDrawable, false);
        cornerRotateBitmap = BitmapUtils.drawableToBitmap(sharedDrawable, false);
        cornerFlipBitmap = BitmapUtils.drawableToBitmap(sharedDrawable, false);
        cornerResizeBitmap = BitmapUtils.drawableToBitmap(sharedDrawable, false);
        // Built from 5 dp and 10 dp, converted to pixels for this display.
        dashPathEffect = new MoveSnapHelper(DensityUtils.dpToPx(context, 5.0f), DensityUtils.dpToPx(context, 10.0f));
        int flags = Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG;
        // Clears no paint flags and sets dithering, bitmap filtering and anti-aliasing on
        // everything drawn while the filter is on the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, flags);

        // Two pixels per density unit, never below 2. Density 0.75 gives 1.5, which is raised to
        // 2; density 3 gives 6.
        strokeWidth = context.getResources().getDisplayMetrics().density * 2;
        if (strokeWidth < 2) {
            strokeWidth = 2;
        }

        // 初始化画笔
        borderPaint.setStyle(Paint.Style.STROKE);
        // Selection border paint, also passed to drawGrid for the dashed cross.
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(getResources().getColor(R.color.cp));

        guidePaint.setAntiAlias(true);
        guidePaint.setColor(getResources().getColor(R.color.ed));
        // Rounds half a density unit to whole pixels. Density 3 gives 3 × 0.5 + 0.5 = 2.0, so a 2
        // px line.
        guidePaint.setStrokeWidth((int) (DisplayUtil.getDisplayMetrics().density * 0.5f + 0.5f));
        guidePaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Ignores the page number and asks the activity to redraw its views. Does nothing until a
     * listener is set.
     */
    public void onPageChanged(int page) {
        ItemViewActionListener actionListener = this.actionListener;
        if (actionListener != null) {
            ((FreeStyleActivity) actionListener).invalidateViews();
        }
    }

    /**
     * Receives scroll distances. In canvas-drag mode it only sums distanceY, dropping the sum
     * whenever more than 100 ms passed since the last reset. Otherwise, when the view is not
     * frozen and no second pointer is down, it moves the selected image inside a GridContainerItem
     * by an offset passed through MoveSnapHelper.snap. It then marks the session changed and
     * redraws.
     */
    @Override
    public void onSingleTap(MotionEvent e, float distanceX, float distanceY) {
        if (isDragCanvasEnabled) {
            moveAccumulator += distanceY;
            if (System.currentTimeMillis() - lastMoveTime > 100L) {
                lastMoveTime = System.currentTimeMillis();
                moveAccumulator = 0.0F;
            }
        } else {
            BaseItem item = this.itemManager.getSelectedItem();
            // For a grid container the container item stands in as the target. Only that case is
            // moved below; other items only trigger the change flag and redraw.
            BaseItem target = item instanceof GridContainerItem ? this.itemManager.getSelectedContainerItem() : item;
            if (!freezed && isMovingItem && target != null) {
                BaseItem item2 = this.itemManager.getSelectedItem();
                if (item2 != null && item2 instanceof GridContainerItem) {
                    GridImageItem gridImageItem = ((GridContainerItem) item2).getSelectedItem();
                    // The display rectangle is copied so that snap gets its own RectF.
                    RectF margin = new RectF(gridImageItem.getDisplayRect());
                    PointF offset = dashPathEffect.snap(distanceX, distanceY, gridImageItem.getBounds(), margin);
                    gridImageItem.postTranslate(offset.x, offset.y);
                    boolean snapped = dashPathEffect.snapped;
                }
                EditorSession.setItemChanged(true);
                invalidate();
            }
        }
    }

    /**
     * Draws items bottom to top in list order, then the selected item's handle icons, then an
     * optional dashed cross. Each handle's rectangle is emptied before it is refilled, so a handle
     * not drawn this frame cannot be hit on the next DOWN.
     */
    @Override
    public void onDraw(Canvas canvas) {
        canvas.setDrawFilter(drawFilter);
        canvas.drawARGB(0, 0, 0, 0);

        // When the session supplies a clip rectangle, nothing is drawn outside it.
        RectF clipRect = EditorSession.getClipRect();
        if (clipRect != null) {
            canvas.clipRect(clipRect);
        }

        BaseItem selectedItem = this.itemManager.getSelectedItem();
        // Hides the guide tip when nothing is selected or an outlined sticker is selected. For an
        // outlined sticker, the spare-icon code below shows it again when its first-use guide
        // applies.
        if (selectedItem == null || selectedItem instanceof StickerItem2 && ((StickerItem2) selectedItem).outlineEnabled) {
            ((FreeStyleActivity) this.actionListener).hideGuideTip();
        }

        if (EditorSession.isBaseItem2(selectedItem)) {
            Objects.requireNonNull((BaseItem2) selectedItem);
        }

        // A text item shows its border only while enableDrawTextBorder is set.
        if (EditorSession.isTextItem(selectedItem)) {
            selectedItem.showBorder = this.enableDrawTextBorder;
        }

        // List order is drawing order, so later items cover earlier ones. While a BaseItem2 is
        // selected, items that are not editable are left out.
        for (BaseItem item : this.itemManager.items) {
            if (!item.isVisible() || EditorSession.isExcludedFromDraw(item)
                    || (EditorSession.isBaseItem2(selectedItem) && !item.isEditable(0))) {
                continue;
            }
            item.draw(canvas);
            // Handles are drawn only for the selected item, only when the icon bitmaps loaded, and
            // only when the session allows deleting that item.
            boolean editable = item == selectedItem && this.bitmapClose != null && this.bitmapResize != null
                    && this.bitmapMove != null && this.bitmapRotate != null && EditorSession.canDelete(item);

            if (editable) {
                // A text item that is not editable, or whose border is off, gets no handles. The
                // continue also skips the extra border step at the end of the loop.
                if (EditorSession.isTextItem(item) && (!item.isEditable(0) || !this.enableDrawTextBorder)) {
                    continue;
                }
                item.drawBorder(canvas);
                // In edit mode no handles are drawn.
                if (!this.isEdit) {
                    boolean isSticker = item instanceof StickerItem2;
                    // An outlined sticker gets four icons at the midpoints of its edges.
                    // mappedPoints holds corners as x,y pairs, and the pairs used are corners 0-3,
                    // 0-1, 1-2 and 2-3.
                    if (isSticker && ((StickerItem2) item).outlineEnabled) {
                        drawCornerIcon(canvas, deleteCorners, (item.mappedPoints[0] + item.mappedPoints[6]) / 2.0f, (item.mappedPoints[1] + item.mappedPoints[7]) / 2.0f, deleteRect, cornerDeleteBitmap);
                        drawCornerIcon(canvas, rotateCorners, (item.mappedPoints[0] + item.mappedPoints[2]) / 2.0f, (item.mappedPoints[1] + item.mappedPoints[3]) / 2.0f, rotateRect, cornerRotateBitmap);
                        drawCornerIcon(canvas, flipCorners, (item.mappedPoints[2] + item.mappedPoints[4]) / 2.0f, (item.mappedPoints[3] + item.mappedPoints[5]) / 2.0f, flipRect, cornerFlipBitmap);
                        drawCornerIcon(canvas, resizeCorners, (item.mappedPoints[4] + item.mappedPoints[6]) / 2.0f, (item.mappedPoints[5] + item.mappedPoints[7]) / 2.0f, resizeRect, cornerResizeBitmap);
                    }
                    // Each branch below sets the icon's top-left corner (sx, sy) and the bitmap to
                    // draw, depending on the item kind.
                    this.deleteBounds.setEmpty();
                    if (EditorSession.canDelete(item)) {
                        float sx;
                        float sy;
                        Bitmap drawImage;

                        // Outlined sticker: the delete bitmap is centered on corner 1
                        // (mappedPoints 2,3). Near a right angle it is pushed back inside the
                        // screen width and canvas height. A 60 px icon centered at x = -10 would
                        // start at -40 and is moved to 0.
                        if (isSticker && ((StickerItem2) item).outlineEnabled) {
                            sx = item.mappedPoints[2] - this.bitmapDelete.getWidth() / 2.0f;
                            sy = item.mappedPoints[3] - this.bitmapDelete.getHeight() / 2.0f;
                            float ex = item.mappedPoints[2] + this.bitmapDelete.getWidth() / 2.0f;
                            float ey = item.mappedPoints[3] + this.bitmapDelete.getHeight() / 2.0f;
                            if (isRightAngle(item)) {
                                if (sx < 0) {
                                    sx = 0;
                                } else if (ex > screenWidth) {
                                    sx = screenWidth - this.bitmapDelete.getWidth();
                                }

                                if (sy < 0) {
                                    sy = 0;
                                } else if (ey > canvas.getHeight()) {
                                    sy = canvas.getHeight() - this.bitmapDelete.getHeight();
                                }
                            }
                            drawImage = this.bitmapDelete;
                        } else if (!isSticker) {
                            sx = item.mappedPoints[0] - this.bitmapClose.getWidth() / 2.0f;
                            sy = item.mappedPoints[1] - this.bitmapClose.getHeight() / 2.0f;

                            // With side icons, the close icon sits 15 dp right of corner 0 and 5
                            // dp above it. If that would leave the top edge, it goes 5 dp below
                            // the y of mappedPoints[5] instead.
                            if (EditorSession.useSideIcons(item)) {
                                sx = item.mappedPoints[0] + DensityUtils.dpToPx(getContext(), 15.0f);
                                sy = item.mappedPoints[1] - this.bitmapClose.getHeight() - DensityUtils.dpToPx(getContext(), 5.0f);
                                if (sy < 0) {
                                    sy = item.mappedPoints[5] + DensityUtils.dpToPx(getContext(), 5.0f);
                                }
                            }

                            // For a FreeItem the corner depends on the flip state: 0/1 when
                            // unflipped, 4/5 after a horizontal flip, 12/13 after a vertical flip,
                            // 8/9 after both. The icon is then shifted up and left by half the
                            // border width.
                            if (item instanceof FreeItem) {
                                FreeItem freeItem = (FreeItem) item;

                                float borderWidth = freeItem.borderWidth / 2.0f;
                                float[] borderPoints = freeItem.mappedPoints;
                                float iconX = borderPoints[0];
                                float iconY = borderPoints[1];

                                boolean flipHorizontal = freeItem.flipHorizontal;
                                if (flipHorizontal && freeItem.flipVertical) {
                                    iconX = borderPoints[8];
                                    iconY = borderPoints[9];
                                } else if (flipHorizontal) {
                                    iconX = borderPoints[4];
                                    iconY = borderPoints[5];
                                } else if (freeItem.flipVertical) {
                                    iconX = borderPoints[12];
                                    iconY = borderPoints[13];
                                }

                                sx = iconX - this.bitmapClose.getWidth() / 2.0f - borderWidth;
                                sy = iconY - this.bitmapClose.getHeight() / 2.0f - borderWidth;
                            }

                            drawImage = this.bitmapClose;
                        } else {
                            // Sticker without an outline: the delete bitmap is centered on corner
                            // 0, with the same side-icon rule as above.
                            sx = item.mappedPoints[0] - this.bitmapDelete.getWidth() / 2.0f;
                            sy = item.mappedPoints[1] - this.bitmapDelete.getHeight() / 2.0f;
                            if (EditorSession.useSideIcons(item)) {
                                sx = item.mappedPoints[0] + DensityUtils.dpToPx(getContext(), 15.0f);
                                sy = item.mappedPoints[1] - this.bitmapDelete.getHeight() - DensityUtils.dpToPx(getContext(), 5.0f);
                                if (sy < 0) {
                                    sy = item.mappedPoints[5] + DensityUtils.dpToPx(getContext(), 5.0f);
                                }
                            }
                            drawImage = this.bitmapDelete;
                        }

                        canvas.drawBitmap(drawImage, sx, sy, null);
                        // The hit rectangle matches exactly where the bitmap was drawn, so the tap
                        // target follows the icon.
                        this.deleteBounds.set(sx, sy, drawImage.getWidth() + sx, drawImage.getHeight() + sy);
                    }

                    this.rotateBounds.setEmpty();
                    // For a text item this slot holds the move icon. It is centered on corner 3
                    // (mappedPoints 6,7), or with side icons placed 15 dp left of corner 1 and
                    // above it. A DOWN inside it sets isTextTouched.
                    if (EditorSession.isTextItem(item)) {
                        float sx = item.mappedPoints[6] - this.bitmapMove.getWidth() / 2.0f;
                        float sy = item.mappedPoints[7] - this.bitmapMove.getHeight() / 2.0f;
                        if (EditorSession.useSideIcons(item)) {
                            sx = item.mappedPoints[2] - this.bitmapMove.getWidth() - DensityUtils.dpToPx(getContext(), 15.0f);
                            sy = item.mappedPoints[3] - this.bitmapClose.getHeight() - DensityUtils.dpToPx(getContext(), 5.0f);
                            if (sy < 0) {
                                sy = item.mappedPoints[5] + DensityUtils.dpToPx(getContext(), 5.0f);
                            }
                        }
                        canvas.drawBitmap(this.bitmapMove, sx, sy, null);
                        this.rotateBounds.set(sx, sy, this.bitmapMove.getWidth() + sx, this.bitmapMove.getHeight() + sy);
                    } else if (isSticker && ((StickerItem2) item).outlineEnabled) {
                        float sx = item.mappedPoints[0] - this.bitmapSpare.getWidth() / 2.0f;
                        float sy = item.mappedPoints[1] - this.bitmapSpare.getHeight() / 2.0f;
                        float ex = item.mappedPoints[0] + this.bitmapSpare.getWidth() / 2.0f;
                        float ey = item.mappedPoints[1] + this.bitmapSpare.getHeight() / 2.0f;

                        // First-use guide for outlined stickers, shown while the preference for
                        // its key says so. The activity's guide tip is placed 27 dp up and left of
                        // corner 0, mirrored from the right edge in right-to-left layouts.
                        GuidePrefs guidePrefs = GuidePrefs.instance;
                        if (GuidePrefs.shouldShowGuide("KEY_FIRST_CUSTOM_STICKERS_EDIT")) {
                            float tx = item.mappedPoints[0] - DensityUtils.dp(getContext(), 27.0f);
                            float ty = item.mappedPoints[1] - DensityUtils.dp(getContext(), 27.0f);

                            if (DensityUtils.isRtl(getContext())) {
                                tx = getWidth() - (item.mappedPoints[0] + DensityUtils.dp(getContext(), 27.0f));
                            }

                            // Near a right angle the tip follows the icon when the icon leaves the
                            // canvas, sitting 8 dp outside the edge it crossed. The right-to-left
                            // cases use their own offsets.
                            if (isRightAngle(item)) {
                                // offset is the screen width minus the canvas width, so
                                // screenWidth - offset is the canvas width. A 1080 px screen with
                                // a 1000 px canvas gives a right limit of 1000.
                                int offset = screenWidth - canvas.getWidth();

                                if (sx < 0) {
                                    if (DensityUtils.isRtl(getContext())) {
                                        tx = getWidth() - DensityUtils.dp(getContext(), 35.0f);
                                    } else {
                                        tx = -DensityUtils.dp(getContext(), 8.0f);
                                    }
                                } else if (ex > screenWidth - offset) {
                                    if (!DensityUtils.isRtl(getContext())) {
                                        tx = screenWidth - offset + DensityUtils.dp(getContext(), 8.0f);
                                    } else {
                                        tx = -DensityUtils.dp(getContext(), 16.0f);
                                    }
                                }

                                if (sy < 0) {
                                    ty = -DensityUtils.dp(getContext(), 8.0f);
                                } else if (ey > canvas.getHeight()) {
                                    ty = canvas.getHeight() + DensityUtils.dp(getContext(), 8.0f);
                                }
                            }

                            FreeStyleActivity activity = (FreeStyleActivity) this.actionListener;
                            int[] location = new int[2];
                            // ty is in canvas coordinates, so the collage view's on-screen y is
                            // added to get the tip's top margin.
                            activity.collageView.getLocationOnScreen(location);
                            ViewUtils.setVisible(activity.guideTip, true);
                            // The tip is made visible at once, and GuideTipRunnable runs 200 ms
                            // later with the activity.
                            activity.guideTip.postDelayed(new GuideTipRunnable(activity), 200L);

                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.guideTip.getLayoutParams();
                            AppUtils.getStatusBarHeight(activity);
                            params.setMarginStart((int) tx);
                            params.topMargin = (int) ty + location[1];
                            activity.guideTip.setLayoutParams(params);
                        }

                        // Clamps the spare icon like the delete icon, with the canvas width as the
                        // right limit.
                        if (isRightAngle(item)) {
                            int offset = screenWidth - canvas.getWidth();
                            if (sx < 0) {
                                sx = 0;
                            } else if (ex > screenWidth - offset) {
                                sx = screenWidth - offset - this.bitmapSpare.getWidth();
                            }

                            if (sy < 0) {
                                sy = 0;
                            } else if (ey > canvas.getHeight()) {
                                sy = canvas.getHeight() - this.bitmapSpare.getHeight();
                            }
                        }

                        canvas.drawBitmap(this.bitmapSpare, sx, sy, null);
                        this.rotateBounds.set(sx, sy, this.bitmapSpare.getWidth() + sx, this.bitmapSpare.getHeight() + sy);
                    }

                    this.resizeBounds.setEmpty();
                    // Resize slot. Outlined and plain stickers draw the copy bitmap at corner 2
                    // (mappedPoints 4,5). FreeItems draw the resize bitmap at a corner chosen by
                    // flip state. Other items draw the resize bitmap at corner 2.
                    if (EditorSession.canResize(item)) {
                        if (isSticker && ((StickerItem2) item).outlineEnabled) {
                            float sx = item.mappedPoints[4] - this.bitmapEdit.getWidth() / 2.0f;
                            float sy = item.mappedPoints[5] - this.bitmapEdit.getHeight() / 2.0f;
                            float ex = item.mappedPoints[4] + this.bitmapEdit.getWidth() / 2.0f;
                            float ey = item.mappedPoints[5] + this.bitmapEdit.getHeight() / 2.0f;

                            if (isRightAngle(item)) {
                                int offset = screenWidth - canvas.getWidth();
                                if (sx < 0) {
                                    sx = 0;
                                } else if (ex > screenWidth - offset) {
                                    sx = screenWidth - offset - this.bitmapEdit.getWidth();
                                }

                                if (sy < 0) {
                                    sy = 0;
                                } else if (ey > canvas.getHeight()) {
                                    sy = canvas.getHeight() - this.bitmapEdit.getHeight();
                                }
                            }

                            canvas.drawBitmap(this.bitmapCopy, sx, sy, null);
                            resizeBounds.set(sx, sy, this.bitmapEdit.getWidth() + sx, this.bitmapEdit.getHeight() + sy);
                        } else if (isSticker) {
                            // getWidth() / 2 is integer division, so a 45 px bitmap is offset by
                            // 22 px rather than 22.5.
                            canvas.drawBitmap(this.bitmapCopy, item.mappedPoints[4] - this.bitmapCopy.getWidth() / 2, item.mappedPoints[5] - this.bitmapCopy.getHeight() / 2, null);

                            resizeBounds.set(item.mappedPoints[4] - this.bitmapCopy.getWidth() / 2,
                                    item.mappedPoints[5] - this.bitmapCopy.getHeight() / 2,
                                    item.mappedPoints[4] - this.bitmapCopy.getWidth() / 2 + this.bitmapCopy.getWidth(),
                                    item.mappedPoints[5] - this.bitmapCopy.getHeight() / 2 + this.bitmapCopy.getHeight());
                        } else if (item instanceof FreeItem) {
                            FreeItem freeItem = (FreeItem) item;
                            float borderWidth = freeItem.borderWidth / 2.0f;
                            float[] borderPoints = freeItem.mappedPoints;

                            // Chooses the corner opposite the close icon's: 8/9 when unflipped,
                            // 12/13 after a horizontal flip, 4/5 after a vertical flip, 0/1 after
                            // both. The icon then moves down and right by half the border width.
                            float iconX = borderPoints[8];
                            float iconY = borderPoints[9];
                            boolean flipHorizontal = freeItem.flipHorizontal;
                            if (flipHorizontal && freeItem.flipVertical) {
                                iconX = borderPoints[0];
                                iconY = borderPoints[1];
                            } else if (flipHorizontal) {
                                iconX = borderPoints[12];
                                iconY = borderPoints[13];
                            } else if (freeItem.flipVertical) {
                                iconX = borderPoints[4];
                                iconY = borderPoints[5];
                            }

                            float sx = iconX - this.bitmapResize.getWidth() / 2.0f + borderWidth;
                            float sy = iconY - this.bitmapResize.getHeight() / 2.0f + borderWidth;
                            canvas.drawBitmap(this.bitmapResize, sx, sy, null);
                            resizeBounds.set(sx, sy, this.bitmapResize.getWidth() + sx, this.bitmapResize.getHeight() + sy);
                        } else {
                            canvas.drawBitmap(this.bitmapResize, item.mappedPoints[4] - this.bitmapResize.getWidth() / 2, item.mappedPoints[5] - this.bitmapResize.getHeight() / 2, null);
                            resizeBounds.set(item.mappedPoints[4] - this.bitmapResize.getWidth() / 2,
                                    item.mappedPoints[5] - this.bitmapResize.getHeight() / 2,
                                    item.mappedPoints[4] - this.bitmapResize.getWidth() / 2 + this.bitmapResize.getWidth(),
                                    item.mappedPoints[5] - this.bitmapResize.getHeight() / 2 + this.bitmapResize.getHeight());
                        }
                    }

                    this.flipBounds.setEmpty();
                    // The flip slot exists only for stickers and EmojiItem. An outlined sticker
                    // shows the edit bitmap at corner 3 with the same clamping as the other icons.
                    if (isSticker || item instanceof EmojiItem) {
                        if (isSticker && ((StickerItem2) item).outlineEnabled) {
                            float bW = bitmapEdit.getWidth();
                            float bH = bitmapEdit.getHeight();
                            float sx = item.mappedPoints[6] - bW / 2.0f;
                            float sy = item.mappedPoints[7] - bH / 2.0f;
                            float ex = item.mappedPoints[6] + bW / 2.0f;
                            float ey = item.mappedPoints[7] + bH / 2.0f;

                            if (isRightAngle(item)) {
                                int offset = screenWidth - canvas.getWidth();
                                if (sx < 0) {
                                    sx = 0;
                                } else if (ex > screenWidth - offset) {
                                    sx = screenWidth - offset - bitmapEdit.getWidth();
                                }

                                if (sy < 0) {
                                    sy = 0;
                                } else if (ey > canvas.getHeight()) {
                                    sy = canvas.getHeight() - bitmapEdit.getHeight();
                                }
                            }

                            canvas.drawBitmap(this.bitmapEdit, sx, sy, null);
                            flipBounds.set(sx, sy, bW + sx, bH + sy);
                        } else {
                            // Plain stickers show the flip bitmap and emoji items the rotate
                            // bitmap, each centered on corner 3.
                            Bitmap drawImage = isSticker ? this.bitmapFlip : this.bitmapRotate;
                            canvas.drawBitmap(drawImage, item.mappedPoints[6] - drawImage.getWidth() / 2,
                                    item.mappedPoints[7] - drawImage.getHeight() / 2, null);
                            flipBounds.set(item.mappedPoints[6] - drawImage.getWidth() / 2,
                                    item.mappedPoints[7] - drawImage.getHeight() / 2,
                                    item.mappedPoints[6] - drawImage.getWidth() / 2 + drawImage.getWidth(),
                                    item.mappedPoints[7] - drawImage.getHeight() / 2 + drawImage.getHeight());
                        }
                    }
                } else if (item instanceof StickerItem2 && ((StickerItem2) item).outlineEnabled) {
                    ((FreeStyleActivity) this.actionListener).hideGuideTip();
                }

                // For a text item whose boxMode is not 1, a 17.5 dp icon is drawn at the midpoint
                // of the edge from corner 1 to corner 2. A DOWN inside it starts a text-width
                // drag.
                overlayBounds.setEmpty();
                if (item instanceof TextItem && ((TextItem) item).boxMode != 1) {
                    int size = DensityUtils.dpToPx(getContext(), 17.5f);
                    float iconSize = size;
                    float left = (item.mappedPoints[2] + item.mappedPoints[4]) / 2.0f - iconSize / 2.0f;
                    float top = (item.mappedPoints[3] + item.mappedPoints[5]) / 2.0f - iconSize / 2.0f;
                    // The drawable needs integer bounds, so its position is truncated. The hit
                    // rectangle keeps the float position, so the two can differ by less than a
                    // pixel.
                    int boundLeft = (int) left;
                    int boundTop = (int) top;
                    overlayDrawable.setBounds(boundLeft, boundTop, boundLeft + size, size + boundTop);
                    overlayDrawable.draw(canvas);
                    overlayBounds.set(left, top, left + iconSize, iconSize + top);
                }
            }

            // Items the session marks get a border even when they are not selected.
            if (EditorSession.needsBorder(item)) {
                item.drawBorder(canvas);
            }
        }

        // Dashed cross overlay. For a FreeItem it appears only while the item is selected, being
        // dragged and snapped. For other items it appears only during a rotation that
        // AttachRotateController is not holding.
        int size;
        PointF point;
        if (selectedItem instanceof FreeItem) {
            FreeItem freeItem = (FreeItem) selectedItem;
            if (!freeItem.selected || !this.isTextDrawing || !freeItem.snapped) {
                return;
            }

            // The cross length is 80% of the longer of two spans between opposite mapped points.
            // Spans of 400 and 300 give 320, and the cross is centered on point 16/17.
            int size1 = (int) GeometryUtils.distance(freeItem.mappedPoints[14], freeItem.mappedPoints[15], freeItem.mappedPoints[6], freeItem.mappedPoints[7]);
            int size2 = (int) GeometryUtils.distance(freeItem.mappedPoints[2], freeItem.mappedPoints[3], freeItem.mappedPoints[10], freeItem.mappedPoints[11]);
            size = (int) ((size1 <= size2 ? size2 : size1) * 0.8f);
            point = new PointF(freeItem.mappedPoints[16], freeItem.mappedPoints[17]);
        } else {
            if (!this.isRotating || selectedItem == null) {
                return;
            }
            // For a grid container the cross follows its selected image, and only when that
            // image's positionMode is 1.
            if (selectedItem instanceof GridContainerItem) {
                // 选择当前焦点的图片
                GridImageItem gridImageItem = ((GridContainerItem) selectedItem).getSelectedItem();
                selectedItem = gridImageItem;
                if (selectedItem == null || gridImageItem.positionMode != 1) {
                    return;
                }
            }

            // 80% of the shorter scaled side: a 500 by 300 item gives a 240 px cross.
            float gridSize = Math.min(selectedItem.getScaledWidth(), selectedItem.getScaledHeight()) * 0.8f;
            point = selectedItem.getCenter();
            size = (int) gridSize;
        }
        drawGrid(canvas, point, size, this.borderPaint);
    }

    /**
     * Runs before the view's own touch handling. It first lets the touch controller take drags on
     * an outlined sticker's edge handles, then runs the per-action logic, then feeds the scale
     * detector. Returns true whenever an item is selected.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A locked view still gets default View behavior, such as clicks, but edits nothing.
        if (this.lock) {
            return onTouchEvent(event);
        }

        // After a delete or flip tap returned false, the rest of that gesture is passed on
        // untouched.
        if (event.getAction() != MotionEvent.ACTION_DOWN && this.skipUntilNextDown) {
            return onTouchEvent(event);
        }

        int x = (int) event.getX();
        int y = (int) event.getY();
        boolean isHandled = false;
        // Edge handles of an outlined sticker are considered only when the touch is not on an icon
        // drawn in onDraw.
        if (!this.resizeBounds.contains(event.getX(), event.getY())
                && !this.deleteBounds.contains(event.getX(), event.getY())
                && !this.rotateBounds.contains(event.getX(), event.getY())
                && !this.flipBounds.contains(event.getX(), event.getY())) {
            ItemTouchController controller = this.touchController;
            // The controller reports through the same listener as this view.
            controller.actionListener = this.actionListener;
            BaseItem current = EditorSession.getSelectedItem();
            boolean outlineHandled = false;
            if (current instanceof StickerItem2) {
                StickerItem2 sticker = (StickerItem2) current;
                if (sticker.outlineEnabled) {
                    // Single-finger events go to the controller's detectors. A multi-finger
                    // gesture in touchMode 16 only triggers one redraw, guarded by
                    // multiTouchHandled.
                    if (event.getPointerCount() <= 1) {
                        controller.multiTouchHandled = false;
                        int actionMasked = event.getActionMasked();
                        controller.moveDetector.onTouchEvent(event);
                        controller.gestureDetector.onTouchEvent(event);
                        if (actionMasked == MotionEvent.ACTION_DOWN) {
                            // On DOWN the corners are refreshed from the current matrix. The
                            // controller's rotation is taken from corner 1 toward corner 0,
                            // negated and reduced with % 180: an angle of 200 gives -200 % 180 =
                            // -20.
                            Matrix matrix = sticker.matrix;
                            if (matrix != null) {
                                matrix.mapPoints(sticker.mappedPoints, sticker.srcPoints);
                                float touchX = event.getX();
                                float touchY = event.getY();
                                float[] points = sticker.mappedPoints;
                                controller.rotation = GeometryUtils.getAngle(new PointF(points[2], points[3]),
                                        new PointF(points[0], points[1]));
                                controller.rotation = -controller.rotation % 180.0F;
                                RectF leftHandle = sticker.leftRect;
                                RectF topHandle = sticker.topRect;
                                RectF rightHandle = sticker.rightRect;
                                RectF bottomHandle = sticker.bottomRect;
                                // touchMode becomes 1, 2, 4 or 8 for the left, top, right or
                                // bottom handle. A DOWN on none of them leaves it as it was.
                                if (leftHandle.contains(touchX, touchY)) {
                                    controller.touchMode = 1;
                                    outlineHandled = true;
                                } else if (topHandle.contains(touchX, touchY)) {
                                    controller.touchMode = 2;
                                    outlineHandled = true;
                                } else if (rightHandle.contains(touchX, touchY)) {
                                    controller.touchMode = 4;
                                    outlineHandled = true;
                                } else if (bottomHandle.contains(touchX, touchY)) {
                                    controller.touchMode = 8;
                                    outlineHandled = true;
                                }
                            }
                        } else if (actionMasked == MotionEvent.ACTION_UP) {
                            // UP ends a handle drag, and the event is consumed only if a drag was
                            // active.
                            if (controller.touchMode != -1) {
                                controller.touchMode = -1;
                                outlineHandled = true;
                            }
                        } else if (actionMasked == MotionEvent.ACTION_MOVE && controller.touchMode != -1) {
                            // MOVE events are consumed while a handle drag is active, so the item
                            // is not also dragged by the code below.
                            outlineHandled = true;
                        }
                        ItemView2 itemView = controller.itemView;
                        if (itemView != null) {
                            ViewCompat.postInvalidateOnAnimation(itemView);
                        }
                    } else if (controller.touchMode == 16 && !controller.multiTouchHandled) {
                        ItemView2 itemView = controller.itemView;
                        if (itemView != null) {
                            controller.multiTouchHandled = true;
                            ViewCompat.postInvalidateOnAnimation(itemView);
                        }
                    }
                }
            }
            // When the controller took the event, the scale detector still sees it so that its
            // state stays in step, and the rest of onTouch is skipped.
            if (outlineHandled) {
                BaseItem selectedItem = this.itemManager.getSelectedItem();
                if (selectedItem instanceof StickerItem2 && ((StickerItem2) selectedItem).outlineEnabled) {
                    handleScaleTouch(event, true);
                    handleRotateTouch(event, true);
                }
                return true;
            }
        }

        switch (event.getActionMasked()) {
            // A second pointer pauses grid-image moving in onSingleTap until it lifts.
            case MotionEvent.ACTION_POINTER_DOWN:
                this.isMovingItem = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                isFirstScale = true;
                this.isMovingItem = true;
                break;
            // ACTION_POINTER_2_DOWN
            case 261:
                isFirstScale = true;
                break;

            // Every MOVE marks the session as changed before any filtering.
            case MotionEvent.ACTION_MOVE: {
                this.hasMoved = true;
                EditorSession.setItemChanged(true);
                if (this.hasMoved) {
                    // Ignored while a text-edit tap is pending, or while the pointer is still
                    // exactly at downPoint.
                    if (this.isTextTouched || this.downPoint.x == event.getX() && this.downPoint.y == event.getY()) {
                        return true;
                    }
                    this.actionFlags |= 2;
                    if (EditorSession.hasSelectedItem()) {
                        this.isTextDrawing = true;
                        // Text-width drag: the width follows the pointer's distance from the
                        // text's left edge.
                        if (this.isTextDragging) {
                            BaseItem selectedItem = this.itemManager.getSelectedItem();
                            if (selectedItem != null && selectedItem instanceof TextItem) {
                                TextItem textItem = (TextItem) selectedItem;
                                // The first MOVE compares against the DOWN position stored on the
                                // overlay icon.
                                if (!this.swapOffset.equals(0.0F, 0.0F)) {
                                    float[] points = textItem.mappedPoints;
                                    float rightDistance = (float) GeometryUtils.pointToLineDistance(points[2], points[3], points[4], points[5],
                                            event.getX(), event.getY());
                                    float[] points1 = textItem.mappedPoints;
                                    float leftDistance = (float) GeometryUtils.pointToLineDistance(points1[0], points1[1], points1[6], points1[7],
                                            event.getX(), event.getY());
                                    // Acts only when the pointer is farther from the left edge
                                    // (corners 0-3) than from the right edge (corners 1-2). The
                                    // width in item units, leftDistance / scale, must be at least
                                    // minWidth plus twice the side padding and outline stroke.
                                    if (leftDistance > rightDistance) {
                                        double textWidth = leftDistance / textItem.scale;
                                        float minWidth = textItem.minWidth;
                                        if (textWidth >= (textItem.sidePadding + textItem.outlineStrokeWidth) * 2.0F + minWidth) {
                                            float[] points2 = textItem.mappedPoints;
                                            // offset is how much the left-edge distance grew since
                                            // the previous event, and the width changes by twice
                                            // that. 210 now and 200 before gives offset 10 and
                                            // resizeWidth(20).
                                            float offset = leftDistance - (float) GeometryUtils.pointToLineDistance(points2[0], points2[1], points2[6], points2[7],
                                                    this.swapOffset.x, this.swapOffset.y);
                                            Logger2.debug("ItemView", "adjustTextWidth offset = " + offset);
                                            if (offset != 0.0F) {
                                                this.isTextChanged = true;
                                                textItem.resizeWidth(offset * 2.0F);
                                                ItemViewActionListener listener = this.actionListener;
                                                if (listener != null) {
                                                    FreeStyleActivity activity = (FreeStyleActivity) listener;
                                                    if (AppHelper.isFragmentShown(activity, ImageTextFragment.class)) {
                                                        ImageTextFragment fragment = (ImageTextFragment) FragmentFactory.findFragment(activity,
                                                                ImageTextFragment.class);
                                                        if (fragment != null) {
                                                            fragment.refreshPanels(textItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                // Stored after every move, so the next event measures from here.
                                this.swapOffset.set(event.getX(), event.getY());
                            }
                        } else if (System.currentTimeMillis() - this.lastTapTime > 200L) {
                            // A plain drag starts only 200 ms after the DOWN that selected the
                            // item, so a brief press does not shift it.
                            this.isLongPress = false;
                            BaseItem selectedItem = this.itemManager.getSelectedItem();
                            this.dragOffset.set(event.getX() - selectedItem.getCenter().x, selectedItem.getCenter().y - event.getY());
                            // With two pointers a FreeItem is also pinch-scaled and rotated.
                            // dragItem then skips translation because isMultiTouch is set.
                            if (event.getPointerCount() == 2) {
                                this.isMultiTouch = true;
                                scaleRotateItem(selectedItem, event);
                            }
                            dragItem(event, selectedItem);
                        }
                        isHandled = true;
                    }
                }
                if (Math.abs(this.downX - x) <= 20 && Math.abs(this.downY - y) <= 20) {
                    break;
                }
                this.hasMoved = true;
                break;
            }

            // ACTION_CANCEL is treated the same as a release.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                isFirstScale = true;
                this.isTextDrawing = false;
                // If the gesture helper claims the release, none of the cleanup below runs.
                if (this.gestureHelper.onTouchUp(event)) {
                    return true;
                }
                this.startPoint = null;
                this.lastTapTime = 0L;
                this.actionFlags |= 1;
                BaseItem releasedItem = this.itemManager.getSelectedItem();
                BaseItem selectedItem = this.itemManager.getSelectedItem();
                // Rejects a drag that pushed an outlined sticker off the view, judged by the
                // direction its center (mappedPoints 8,9) moved since DOWN. A rejected drag is
                // undone by translating back by corner 0's displacement.
                if (selectedItem instanceof StickerItem2 && ((StickerItem2) selectedItem).outlineEnabled) {
                    float[] points = selectedItem.mappedPoints;
                    float[] previous = ((StickerItem2) selectedItem).previousPoints;
                    float padding = ((StickerItem2) selectedItem).padding;
                    float minX = Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
                    float maxX = Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
                    float minY = Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
                    float maxY = Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
                    boolean outOfBounds;
                    // Moving right is rejected once the left-most x plus padding passes the view
                    // width, since screenWidth - (screenWidth - getWidth()) is getWidth(). Width
                    // 1080, padding 20 and left-most x 1070 give 1090 > 1080, so it is rejected.
                    if (points[8] - previous[8] > 0.0F) {
                        outOfBounds = minX + padding > screenWidth - (screenWidth - getWidth());
                    } else {
                        outOfBounds = points[8] - previous[8] < 0.0F && maxX - padding < 0.0F;
                    }
                    // The same test vertically: moving down checks the top-most y against the view
                    // height, and moving up checks the bottom-most y against 0.
                    boolean outOfBoundsY = points[9] - previous[9] > 0.0F ? minY + padding > getHeight()
                            : points[9] - previous[9] < 0.0F && maxY - padding < 0.0F;
                    if (outOfBoundsY || outOfBounds) {
                        float dx = points[0] - previous[0];
                        float dy = points[1] - previous[1];
                        this.itemManager.getSelectedItem().postTranslate(-dx, -dy);
                    }
                }

                // Quick release means within 300 ms of the DOWN that hit an item.
                boolean quickTap = System.currentTimeMillis() - this.lastDownTime < 300L;
                if (quickTap) {
                    // A quick tap on an item that was already selected deselects it. The FreeItem
                    // menu is hidden, or selectable items are cleared; text items also close their
                    // panel, and an open filter preview refreshes.
                    if (this.isLongPress) {
                        FreeStyleActivity activity = (FreeStyleActivity) this.actionListener;
                        BasePresenter presenter = (FreeStylePresenter) activity.presenter;
                        Objects.requireNonNull(presenter);
                        boolean isFreeItem = releasedItem instanceof FreeItem;
                        if (isFreeItem) {
                            ((FreeEditView) presenter.view).hideFreeMenu(true);
                        } else if (EditorSession.isSelectableItem(releasedItem)) {
                            EditorSession.clearSelection();
                        }
                        if (EditorSession.isTextItem(releasedItem)) {
                            ((FreeEditView) presenter.view).closeTextFragment();
                            StickerManager2.getInstance().clearSelection();
                        }
                        if (isFreeItem && AppHelper.isFragmentShown(activity, FreeFilterFragment.class)) {
                            FreeFilterFragment filterFrag = (FreeFilterFragment) FragmentFactory.findFragment(activity, FreeFilterFragment.class);
                            if (filterFrag != null) {
                                filterFrag.refreshFilterPreview();
                            }
                        }
                    } else {
                        // Otherwise the item is raised to the top unless the check from its own
                        // index to the end of the list finds a null entry or one that onOtherLayer
                        // reports. An item not in the list skips the check.
                        int index = this.itemManager.items.indexOf(releasedItem);
                        LogUtils.logInt("canBringToTop index = ", index, "ItemView");
                        boolean canBringToTop = true;
                        if (index != -1) {
                            for (; index < this.itemManager.items.size(); index++) {
                                BaseItem other = this.itemManager.items.get(index);
                                if (other == null || releasedItem.onOtherLayer(other)) {
                                    canBringToTop = false;
                                    break;
                                }
                            }
                        }
                        if (canBringToTop) {
                            this.itemManager.bringToTop(releasedItem, false);
                        }
                        // Selecting a text item by tap turns its border and handles on.
                        if (this.newSelectedItem instanceof TextItem) {
                            this.enableDrawTextBorder = true;
                            invalidate();
                        }
                        ((FreeStyleActivity) this.actionListener).onItemSelected(this, this.lastSelectedItem, this.newSelectedItem);
                    }
                }
                this.isLongPress = false;
                // A tap on the text move slot opens the keyboard panel if the text fragment is
                // visible, and other items open the activity's editor. Returning here skips the
                // cleanup below for this release.
                if (this.isTextTouched) {
                    BaseItem editItem = this.itemManager.getSelectedItem();
                    FreeStyleActivity activity = (FreeStyleActivity) this.actionListener;
                    Objects.requireNonNull(activity);
                    Logger2.debug(FreeStyleActivity.TAG, Strings.concat("", ""));
                    Objects.requireNonNull((FreeStylePresenter) activity.presenter);
                    if (EditorSession.isTextItem(editItem)) {
                        ImageTextFragment fragment = (ImageTextFragment) FragmentFactory.findFragment(activity, ImageTextFragment.class);
                        if (fragment != null && fragment.isVisible()) {
                            fragment.showKeyboardPanel();
                        }
                    } else {
                        activity.handleItemEdit(editItem);
                    }
                    return true;
                }
                // Width changes made by dragging are handed to resetTextWidth once the finger
                // lifts.
                if (this.isTextChanged) {
                    BaseItem textItem = this.itemManager.getSelectedItem();
                    if (textItem instanceof TextItem) {
                        ((TextItem) textItem).resetTextWidth();
                    }
                }
                this.swapOffset.set(0.0F, 0.0F);
                this.isTextDragging = false;
                this.isRotating = false;
                // A released FreeItem that ended snapped gets its rotation rounded to the right
                // angle. One flagged as out of bounds goes back to its saved translation.
                if (releasedItem != null && releasedItem instanceof FreeItem) {
                    FreeItem freeItem = (FreeItem) releasedItem;
                    if (freeItem.snapped) {
                        snapRotation(freeItem);
                        freeItem.snapped = false;
                    }
                    if (freeItem.isOutOfBounds) {
                        freeItem.isOutOfBounds = false;
                        freeItem.outOfBoundsHandled = false;
                        freeItem.translateX = freeItem.savedX;
                        freeItem.translateY = freeItem.savedY;
                    }
                } else {
                    // Releasing any other item restores every out-of-bounds FreeItem the same way.
                    Iterator<BaseItem> iterator = this.itemManager.freeItems.iterator();
                    while (iterator.hasNext()) {
                        FreeItem freeItem = (FreeItem) iterator.next();
                        if (freeItem.isOutOfBounds) {
                            freeItem.isOutOfBounds = false;
                            freeItem.outOfBoundsHandled = false;
                            freeItem.translateX = freeItem.savedX;
                            freeItem.translateY = freeItem.savedY;
                        }
                    }
                }
                // A text item that was dragged with its border hidden, and not just tapped, is
                // deselected after the drag.
                if (!this.enableDrawTextBorder && this.isMoved && !quickTap && this.itemManager.getSelectedItem() instanceof TextItem) {
                    this.itemManager.clearSelection();
                }
                this.isMoved = false;
                this.actionFlags = 0;
                this.isMultiTouch = false;
                invalidate();
                break;
            }

            // Resets per-gesture flags, then tests the handle rectangles from the last draw in
            // this order: resize, delete, flip, text move, width overlay. Only after that are
            // items hit-tested.
            case MotionEvent.ACTION_DOWN: {
                this.downX = x;
                this.downY = y;
                this.hasMoved = false;
                this.skipUntilNextDown = false;
                this.isMovingItem = true;
                this.isTextTouched = false;
                this.actionFlags |= 0;
                if (EditorSession.hasSelectedItem()) {
                    BaseItem touchedItem = this.itemManager.getSelectedItem();
                    // This copy of the outlined sticker's points is the reference for the
                    // off-screen check on release.
                    if (touchedItem instanceof StickerItem2 && ((StickerItem2) touchedItem).outlineEnabled) {
                        ((StickerItem2) touchedItem).previousPoints = touchedItem.mappedPoints.clone();
                    }

                    if (touchedItem.isEditable(0)) {
                        // Resize handle: saves the item's state and sets startPoint, which
                        // switches dragItem to rotate-and-scale. scaleStart 0 makes the first move
                        // only record the distance, and angleStart takes the pointer's angle
                        // around the center.
                        if (this.resizeBounds.contains(event.getX(), event.getY())) {
                            touchedItem.saveState();
                            this.dragOffset.set(event.getX() - touchedItem.getCenter().x, touchedItem.getCenter().y - event.getY());
                            this.scaleOffset.set(this.dragOffset.x, this.dragOffset.y);
                            this.startPoint = new PointF(event.getX(), event.getY());
                            this.scaleStart = 0.0f;
                            this.angleStart = GeometryUtils.calculateAngle(new PointF((int) event.getX(), (int) event.getY()), touchedItem.getCenter());
                            return true;
                        }

                        // Delete handle: removes the item, then updates every panel and list that
                        // refers to it.
                        if (this.deleteBounds.contains(event.getX(), event.getY())) {
                            FreeStyleActivity activity = (FreeStyleActivity) this.actionListener;
                            Objects.requireNonNull(activity);
                            Logger2.debug(FreeStyleActivity.TAG, Strings.concat("", ""));
                            activity.hideGuideTip();
                            FreeStylePresenter presenter = (FreeStylePresenter) activity.presenter;
                            Objects.requireNonNull(presenter);
                            if (EditorSession.isBaseItem2(touchedItem) || touchedItem instanceof FreeItem) {
                                // For a FreeItem, its entry is removed from the activity's photo
                                // list by identity.
                                if (touchedItem instanceof FreeItem) {
                                    FilterData imageData = ((FreeItem) touchedItem).filterHolder;
                                    ArrayList<FilterData> items1 = presenter.activity.photoList;
                                    if (items1 != null && items1.size() > 0) {
                                        Iterator iterator = items1.iterator();
                                        while (iterator.hasNext()) {
                                            if (iterator.next() == imageData) {
                                                iterator.remove();
                                                break;
                                            }
                                        }

                                        // Preview bitmaps whose config is the deleted item's data
                                        // are recycled.
                                        if (presenter.hasActivityData()) {
                                            FreeItemLoader previewCache = presenter.adData;
                                            int removeIndex = -1;
                                            // The index of the match is kept and removed after the
                                            // loop, so the list does not shift while it is being
                                            // indexed.
                                            for (int i = 0; i < previewCache.bitmapItems.size(); i++) {
                                                ImageLayer entry = previewCache.bitmapItems.get(i);
                                                if (entry.config == imageData) {
                                                    Bitmap bitmap = entry.bitmap;
                                                    if (bitmap != null && !bitmap.isRecycled()) {
                                                        entry.bitmap.recycle();
                                                    }
                                                    entry.bitmap = null;
                                                    removeIndex = i;
                                                }
                                            }
                                            if (removeIndex != -1) {
                                                previewCache.bitmapItems.remove(removeIndex);
                                            }
                                        }
                                        // The item's path is dropped from the session's selected
                                        // paths, and the count goes down only when the removal
                                        // succeeded. The edited list is then written back to the
                                        // session.
                                        AppSession session = AppSession.getInstance();
                                        String path = imageData.path;
                                        ArrayList<String> selectedPaths = session.names;
                                        if (selectedPaths != null && selectedPaths.remove(path)) {
                                            session.count--;
                                        }
                                        AppSession.getInstance().items = items1;
                                        presenter.view.hideFreeMenu(true);
                                    }
                                }

                                EditorSession.removeItem(touchedItem);
                                EditorSession.clearSelection();
                                // If the deleted item fed the background gradient, the first
                                // remaining FreeItem takes over.
                                if (presenter.settings.sourceItem2 == touchedItem) {
                                    if (EditorSession.getFreeItems().size() > 0) {
                                        presenter.settings.setGradientItem((FreeItem) EditorSession.getFreeItems().get(0));
                                    } else {
                                        presenter.settings.setGradientItem(null);
                                        // With no FreeItems left, blur mode without a mask falls
                                        // back to the default color background, saves that choice
                                        // and closes the background fragments.
                                        if (presenter.settings.isBlurMode()) {
                                            FreeBackgroundItem collageState = presenter.settings;
                                            if (collageState.maskUri == null) {
                                                collageState.setBackgroundMode(1);
                                                FreeBackgroundItem typeState = presenter.settings;
                                                typeState.backgroundId = "Color";
                                                PhotoPrefs.setBackgroundId(typeState.context, "Color");
                                                FreeBackgroundItem colorState = presenter.settings;
                                                colorState.setBgColor(colorState.bgColor = ColorPalette.defaultColor);
                                                presenter.settings.updateTileCounts();
                                                presenter.view.closeFragment(FreeBgRatioBorderFragment.class);
                                                presenter.view.closeFragment(FreeBackgroundFragment.class);
                                            }
                                        }
                                    }
                                    presenter.settings.updateTileCounts();
                                    if (presenter.hasActivityData()) {
                                        presenter.adData.invalidateView();
                                    }
                                }

                                presenter.view.closeTextFragment();
                                presenter.view.invalidateViews();
                            }
                            // Removing a FreeItem re-enables saving. With photos left the filter
                            // preview refreshes; with none, the background and border menus are
                            // disabled, the filter fragment is removed and border spacing is
                            // turned off.
                            if (touchedItem instanceof FreeItem) {
                                activity.setSaveEnabled(true);
                                if (EditorSession.getFreeItems().size() > 0) {
                                    if (AppHelper.isFragmentShown(activity, FreeFilterFragment.class)) {
                                        FreeFilterFragment filterFrag = (FreeFilterFragment) FragmentFactory.findFragment(activity, FreeFilterFragment.class);
                                        if (filterFrag != null) {
                                            filterFrag.refreshFilterPreview();
                                        }
                                    }
                                } else {
                                    activity.setBackgroundMenuEnabled(false);
                                    activity.setBorderMenuEnabled(false);
                                    FragmentFactory.removeFragment(activity, FreeFilterFragment.class);
                                    if (AppHelper.isFragmentShown(activity, FreeBgRatioBorderFragment.class)) {
                                        FreeBgRatioBorderFragment bgContainer = (FreeBgRatioBorderFragment) FragmentFactory.findFragment(activity, FreeBgRatioBorderFragment.class);
                                        if (bgContainer != null) {
                                            FreeBorderFragment borderFrag = (FreeBorderFragment) bgContainer.getChildFragmentManager().findFragmentByTag(FreeBorderFragment.class.getName());
                                            if (borderFrag != null) {
                                                borderFrag.setSpaceEnabled(false);
                                            }
                                        }
                                    }
                                }
                                // Background fragments listing gallery thumbnails in mode 2
                                // rebuild their lists. The index their builders return becomes the
                                // new selection passed to the adapter.
                                FreeBackgroundFragment bgFrag = (FreeBackgroundFragment) FragmentFactory.findFragment(activity, FreeBackgroundFragment.class);
                                if (bgFrag != null) {
                                    if (bgFrag.bgMode == 2 && bgFrag.mThumbnailRv != null && bgFrag.thumbnailBitmaps != null) {
                                        int position = bgFrag.selectedIndex = bgFrag.populateThumbnails();
                                        bgFrag.thumbnailAdapter.updateItems(bgFrag.thumbnailBitmaps, position, bgFrag.selectedImageUri);
                                    }
                                }
                                FreeBgListFragment bgListFrag = (FreeBgListFragment) FragmentFactory.findFragment(activity, FreeBgListFragment.class);
                                if (bgListFrag != null) {
                                    if (bgListFrag.currentMode == 2 && bgListFrag.mThumbnailRv != null && bgListFrag.galleryThumbs != null
                                            && bgListFrag.thumbnailAdapter != null) {
                                        int position = bgListFrag.selectedGalleryIndex = bgListFrag.buildGalleryThumbs();
                                        bgListFrag.thumbnailAdapter.updateItems(bgListFrag.galleryThumbs, position, bgListFrag.galleryImageUri);
                                    }
                                }
                                // A filter fragment still pointing at the deleted item is cleared
                                // and refreshed.
                                FreeFilterFragment filterFrag = (FreeFilterFragment) FragmentFactory.findFragment(activity, FreeFilterFragment.class);
                                if (filterFrag != null) {
                                    if (filterFrag.lastFreeItem == (FreeItem) touchedItem) {
                                        filterFrag.lastFreeItem = null;
                                        filterFrag.needPay = false;
                                        filterFrag.refreshFilterPreview();
                                    }
                                }
                            }

                            // Returning false with skipUntilNextDown set leaves the rest of this
                            // gesture to default handling, so the same finger cannot act on the
                            // next item.
                            this.skipUntilNextDown = true;
                            return false;
                        }

                        // Flip handle: an outlined sticker forwards the tap to the activity's
                        // click handler.
                        if (this.flipBounds.contains(event.getX(), event.getY())) {
                            boolean isSticker = touchedItem instanceof StickerItem2;
                            if (isSticker && ((StickerItem2) touchedItem).outlineEnabled) {
                                ((FreeStyleActivity) this.actionListener).onItemClicked(this, touchedItem);
                                return true;
                            }

                            FreeStyleActivity freeStyleActivity = (FreeStyleActivity) this.actionListener;
                            Objects.requireNonNull(freeStyleActivity);
                            Logger2.debug(FreeStyleActivity.TAG, Strings.concat("", ""));
                            FreeStylePresenter freeStylePresenter = (FreeStylePresenter) freeStyleActivity.presenter;
                            Objects.requireNonNull(freeStylePresenter);

                            // A plain sticker toggles flipHorizontal. An EmojiItem, whose rotate
                            // icon also sits in this slot, changes nothing here.
                            if (isSticker) {
                                touchedItem.flipHorizontal = !touchedItem.flipHorizontal;
                                EditorSession.setItemChanged(true);
                                freeStylePresenter.view.invalidateViews();
                            }

                            this.skipUntilNextDown = true;
                            return false;
                        }

                        // rotateBounds holds the text move icon or the outlined sticker's spare
                        // icon. A tap on either waits for UP, which opens the matching editor.
                        if (this.rotateBounds.contains(event.getX(), event.getY())) {
                            this.isTextTouched = true;
                            AnalyticsHelper.logEvent(getContext(), EventCode.TEXT_EDIT, "Keyboard");
                            return true;
                        }

                        // Starts a text-width drag from this point.
                        if (this.overlayBounds.contains(event.getX(), event.getY())) {
                            this.isTextDragging = true;
                            this.swapOffset.set(event.getX(), event.getY());
                            return true;
                        }

                        // Otherwise the gesture helper gets the DOWN, and a claimed event ends
                        // processing here.
                        if (this.gestureHelper.onTouchDown(event)) {
                            return true;
                        }
                    }
                }

                // lastSelectedItem keeps the selection as it was before this DOWN.
                BaseItem currentItem = this.itemManager.getSelectedItem();
                this.lastSelectedItem = currentItem;
                // Hit-testing only runs when selection is not locked.
                if (!this.lockSelection) {
                    float touchX = event.getX();
                    float touchY = event.getY();
                    // Outside edit mode the old selection is cleared first, so a tap on empty
                    // space leaves nothing selected.
                    if (EditorSession.hasSelectedItem() && !this.isEdit) {
                        this.itemManager.getSelectedItem().selected = false;
                        this.itemManager.selectedIndex = -1;
                    }

                    boolean tap = false;
                    // Walks from the end of the list, the top of the drawing order. BaseItem2 and
                    // ImageItem entries that are not editable, hidden or disabled are skipped, as
                    // is any item that does not contain the point.
                    for (int i = this.itemManager.items.size() - 1; i >= 0; i--) {
                        BaseItem candidate = this.itemManager.items.get(i);
                        if ((candidate instanceof BaseItem2 || candidate instanceof ImageItem)
                                && (!candidate.isEditable(0) || !candidate.isVisible() || candidate.disabled)
                                || !candidate.contains(touchX, touchY)) {
                            continue;
                        }
                        // The first remaining hit ends the search. In edit mode it is selected
                        // only if it is an outlined sticker, but it still hides the items below
                        // it.
                        if (!this.isEdit || candidate instanceof StickerItem2 && ((StickerItem2) candidate).outlineEnabled) {
                            this.itemManager.selectedIndex = i;
                            candidate.selected = true;
                            tap = true;
                        }
                        break;
                    }

                    if (tap) {
                        this.state = 1;
                        // The guide tip is hidden for any new selection other than an outlined
                        // sticker.
                        if (!((this.newSelectedItem = this.itemManager.getSelectedItem()) instanceof StickerItem2)) {
                            ((FreeStyleActivity) this.actionListener).hideGuideTip();
                        }

                        if (this.newSelectedItem instanceof StickerItem2 && !((StickerItem2) this.newSelectedItem).outlineEnabled) {
                            ((FreeStyleActivity) this.actionListener).hideGuideTip();
                        }

                        // Double tap: a DOWN within 300 ms of the previous item-hitting DOWN,
                        // where that earlier DOWN lies inside the newly selected item.
                        boolean doubleTapped = false;
                        if (System.currentTimeMillis() - this.lastDownTime < 300L && this.newSelectedItem.contains(this.downPoint.x, this.downPoint.y)) {
                            // On an outlined sticker a double tap rotates the item back by its
                            // current rotation around mappedPoints 8,9 and returns false.
                            if (this.itemManager.getSelectedItem() instanceof StickerItem2 && ((StickerItem2) this.itemManager.getSelectedItem()).outlineEnabled) {
                                float rotation = this.itemManager.getSelectedItem().getRotation();
                                this.itemManager.getSelectedItem().postRotate(-rotation, this.itemManager.getSelectedItem().mappedPoints[8], this.itemManager.getSelectedItem().mappedPoints[9]);
                                return false;
                            }
                            ((FreeStyleActivity) this.actionListener).onItemDoubleClicked(this, this.lastSelectedItem, this.newSelectedItem);
                            doubleTapped = true;
                        }
                        // Pressing the same item again after 300 ms sets isLongPress, which a
                        // quick release uses to deselect. This is skipped while the outline color
                        // fragment is shown for an outlined sticker.
                        if (!doubleTapped && this.lastSelectedItem == this.newSelectedItem && System.currentTimeMillis() - this.lastDownTime >= 300L) {
                            if (this.newSelectedItem instanceof StickerItem2 && ((StickerItem2) this.newSelectedItem).outlineEnabled
                                    && AppHelper.isFragmentShown((FreeStyleActivity) getContext(), OutlineColorFragment.class)) {
                                // custom stickers mode menu opened -> do not show long press edit menu
                                this.isLongPress = false;
                            } else {
                                this.isLongPress = true;
                            }
                        }
                        // Both timestamps and downPoint are refreshed only when an item was hit.
                        this.lastTapTime = System.currentTimeMillis();
                        this.lastDownTime = System.currentTimeMillis();
                        this.downPoint.set(event.getX(), event.getY());
                    } else {
                        // A miss leaves no new selection, and it removes the text fragment if a
                        // text item was selected before.
                        this.newSelectedItem = null;
                        FreeStyleActivity activity = (FreeStyleActivity) this.actionListener;
                        Objects.requireNonNull(activity);
                        if (this.lastSelectedItem instanceof TextItem) {
                            FragmentFactory.removeFragment(activity, ImageTextFragment.class);
                        }
                        this.state = 0;
                        invalidate();
                    }
                } else if (currentItem != null && currentItem.contains(event.getX(), event.getY())) {
                    // With selection locked, state only records whether the touch is on the
                    // current item.
                    this.downPoint.set(event.getX(), event.getY());
                    this.state = 1;
                } else {
                    this.state = 0;
                }

                // Brings the panels in line with the selection change.
                ItemViewActionListener listener = this.actionListener;
                if (listener != null) {
                    BaseItem lastItem = this.lastSelectedItem;
                    BaseItem newItem = this.newSelectedItem;
                    FreeStyleActivity activity = (FreeStyleActivity) listener;
                    Logger2.debug(FreeStyleActivity.TAG, Strings.concat("", ""));
                    BasePresenter presenter = (FreeStylePresenter) activity.presenter;
                    Objects.requireNonNull(presenter);
                    // Leaving a FreeItem hides its menu. Moving from a text item to a different
                    // non-text item closes the text panel.
                    if (lastItem instanceof FreeItem && !(newItem instanceof FreeItem)) {
                        ((FreeEditView) presenter.view).hideFreeMenu(false);
                    } else if (EditorSession.isTextItem(lastItem) && newItem != null && !EditorSession.isTextItem(newItem)) {
                        ((FreeEditView) presenter.view).closeTextFragment();
                    }
                    // Moving between two different text items refreshes the open text panel with
                    // the new one.
                    if (lastItem instanceof TextItem && newItem instanceof TextItem) {
                        ImageTextFragment textFragment = (ImageTextFragment) FragmentFactory.findFragment(activity, ImageTextFragment.class);
                        if (textFragment != null && lastItem != newItem) {
                            textFragment.refreshPanels((TextItem) newItem);
                        }
                    }
                    // Open filter and outline fragments refresh after every DOWN that reaches this
                    // point.
                    if (AppHelper.isFragmentShown(activity, FreeFilterFragment.class)) {
                        FreeFilterFragment filterFrag = (FreeFilterFragment) FragmentFactory.findFragment(activity, FreeFilterFragment.class);
                        if (filterFrag != null) {
                            filterFrag.refreshFilterPreview();
                        }
                    }
                    if (AppHelper.isFragmentShown(activity, OutlineColorFragment.class)) {
                        OutlineColorFragment outlineFragment = (OutlineColorFragment) activity.getSupportFragmentManager().findFragmentByTag(OutlineColorFragment.class.getName());
                        if (outlineFragment != null) {
                            outlineFragment.restoreSelectionState();
                        }
                    }
                }
                break;
            }
        }
        // Every event reaches the scale detector while an item is selected and the view is not
        // frozen. handleRotateTouch also passes it on when canvas dragging is on, no item was
        // touched and no resize drag is active.
        boolean handled = handleRotateTouch(event, handleScaleTouch(event, isHandled));
        // Events are always consumed while an item is selected.
        return this.itemManager.getSelectedItem() == null ? handled : true;
    }

    /**
     * Pinch-scales the selected item about its center. Scaling up stops once the scale reaches
     * max(maxScale, 5), but shrinking is always allowed. The check runs before multiplying, so 4.8
     * × 1.1 = 5.28 can pass the limit once.
     */
    @Override
    public void onScale(MotionEvent e, float scaleFactor, float focusX, float focusY) {
        if (EditorSession.hasSelectedItem()) {
            BaseItem item = this.itemManager.getSelectedItem();
            if (item instanceof GridContainerItem) {
                GridImageItem gridImageItem = ((GridContainerItem) item).getSelectedItem();
                // A grid container scales its selected image, unless frozen or in canvas-drag
                // mode, judged by the session's selected-image scale.
                if (this.freezed || this.isDragCanvasEnabled || gridImageItem == null
                        || !(EditorSession.getSelectedImageScale() < Math.max(this.maxScale, 5.0f)) && !(scaleFactor < 1.0f)) {
                    return;
                }
                // The stored scale and the transform are updated together, so later limit checks
                // see the new value.
                gridImageItem.scale = gridImageItem.getScale() * scaleFactor;
                gridImageItem.postScale(scaleFactor, gridImageItem.getCenterX(), gridImageItem.getCenterY());
            } else {
                // Outside grids, only unrotated text items and stickers scale.
                if ((!(item instanceof TextItem) || ((TextItem) item).isRotated()) && !(item instanceof StickerItem2)
                        || !(item.getScale() < Math.max(this.maxScale, 5.0f)) && !(scaleFactor < 1.0f)) {
                    return;
                }
                item.scale = item.getScale() * scaleFactor;
                item.postScale(scaleFactor, item.getCenterX(), item.getCenterY());
            }
            item.changed = true;
            invalidate();
        }
    }

    /**
     * Applies one MOVE to an item. With startPoint set and one finger, it rotates by the change in
     * the pointer's angle around the center and scales by the change in its distance. Otherwise,
     * in state 1, it translates by the pointer's change since downPoint.
     */
    public final void dragItem(MotionEvent event, BaseItem baseItem) {
        if ((baseItem instanceof GridContainerItem)
                || (this.freezed && !EditorSession.isBaseItem2(baseItem))) {
            return;
        }
        // Grid containers and doodles never move here, and a frozen view moves only BaseItem2
        // items.
        if (baseItem instanceof DoodleItem) {
            return;
        }
        PointF center = baseItem.getCenter();
        if (this.startPoint != null && !this.isMultiTouch) {
            float hitAngle = this.currentAngle = GeometryUtils.calculateAngle(new PointF((int) event.getX(), (int) event.getY()), center);
            float shift = this.angleStart - hitAngle;

            // 自动旋转处理
            if (baseItem instanceof FreeItem) {
                FreeItem freeItem = (FreeItem) baseItem;

                // FreeItem rotation keeps an unsnapped total in rawRotation and snaps within 3
                // degrees of a multiple of 90. Raw 88.5 is 1.5 from 90, so it snaps; otherwise the
                // visible rotation catches up to rawRotation.
                float abs = Math.abs((freeItem.rawRotation += shift) % 90.0F);
                if (abs < 3.0F || Math.abs(abs - 90.0F) < 3.0F) {
                    freeItem.snapped = true;
                    freeItem.addRotation(shift);
                    snapRotation(freeItem);
                } else {
                    freeItem.snapped = false;
                    freeItem.addRotation(freeItem.rawRotation - freeItem.rotation);
                }
            } else {
                // A jump above 300 degrees is taken as crossing the wrap point of the angle range
                // and folded the short way: 350 becomes -10, and -350 becomes 10.
                if (Math.abs(shift) > 300.0f) {
                    float sign = -shift / Math.abs(shift);
                    shift = (360.0f - Math.abs(shift)) * sign;
                }
                BaseItem scalingItem = this.itemManager.getSelectedItem();
                if (scalingItem != null) {
                    // AttachRotateController may adjust the step. While it is not holding the
                    // item, isRotating makes onDraw show the cross.
                    float adjusted = this.attachRotateController.adjustRotation(scalingItem, -shift);
                    this.isRotating = !this.attachRotateController.attached;
                    scalingItem.addRotation(adjusted);
                    scalingItem.postRotate(adjusted, scalingItem.getCenterX(), scalingItem.getCenterY());
                }

                // Only non-FreeItems are refreshed after rotating.
                baseItem.refresh();
            }
            this.angleStart = this.currentAngle;
            float distance = GeometryUtils.distance(event.getX(), event.getY(), center.x, center.y);
            float lastDistance = this.scaleStart;
            // Growing is allowed while the scale is below 5, and shrinking while it is above 0.2.
            // Distances of 100 then 120 apply a factor of 1.2, and a stored 0 skips the step.
            if (lastDistance != 0.0f && (distance / lastDistance > 1.0f ? baseItem.getScale() < 5.0F : baseItem.getScale() > 0.2F)) {
                baseItem.postScale(distance / this.scaleStart, center.x, center.y);
            }
            this.scaleStart = distance;
        } else if (this.state == 1) {
            // A two-finger gesture never translates, so pinch rotation and dragging do not mix.
            if (this.isMultiTouch) {
                return;
            }
            if (this.downPoint != null) {
                this.isMoved = true;
                // 平移处理
                if (baseItem instanceof FreeItem) {
                    FreeItem freeItem = (FreeItem) baseItem;
                    float dragX = event.getX() - this.downPoint.x;
                    float dragY = event.getY() - this.downPoint.y;
                    freeItem.translateY += dragY;
                    freeItem.translateX += dragX;
                } else if ((baseItem instanceof TextItem) && ((TextItem) baseItem).isRotated()) {
                    // A rotated text item moves only vertically, through its center matrix. The
                    // step is clamped so that mappedPoints 1 stays at or below 0 and mappedPoints
                    // 5 stays within the view height.
                    TextItem item = (TextItem) baseItem;
                    float dragY = event.getY() - this.downPoint.y;
                    float[] points = baseItem.mappedPoints;
                    if (points[1] + dragY < 0.0f) {
                        dragY = -points[1];
                    }
                    float clampedY = points[5] + dragY > getHeight() ? getHeight() - baseItem.mappedPoints[5] : dragY;

                    item.centerMatrix.preTranslate(0.0f, clampedY);
                    item.centerMatrix.mapPoints(item.mappedPoints, item.srcPoints);
                } else {
                    baseItem.postTranslate(event.getX() - this.downPoint.x, event.getY() - this.downPoint.y);
                }
                // Moving downPoint forward makes the next step relative to this event, not to the
                // original DOWN.
                this.downPoint.set(event.getX(), event.getY());
            }
        }
        invalidate();
    }

    /**
     * Feeds the event to the scale detector when an item is selected and the view is not frozen,
     * then reports it as handled. Otherwise it returns the flag it was given.
     */
    public boolean handleScaleTouch(MotionEvent event, boolean handled) {
        if (this.itemManager.getSelectedItem() != null && !this.freezed && this.scaleDetector != null) {
            this.scaleDetector.onTouchEvent(event);
            handled = true;
        }
        return handled;
    }

    /**
     * Swap callbacks: the two swap handlers do nothing, and a long-press swap only logs.
     */
    @Override
    public void onSwapped(BaseItem item, BaseItem item2) {
    }

    @Override
    public void onSwapItem(BaseItem replaceItem, BaseItem targetItem) {
    }

    @Override
    public void onLongPressSwap(BaseItem item) {
        Logger2.debug("ItemView", "onLongPressedSwapItem");
    }

    public AttachRotateController getAttachRotateController() {
        return this.attachRotateController;
    }

    public BaseItem getLastSelectedItem() {
        return this.lastSelectedItem;
    }

    public BaseItem getNewSelectedItem() {
        return this.newSelectedItem;
    }

    /**
     * Always returns null, so no overlap view is offered for swaps.
     */
    @Override
    public View getSwapOverlapView() {
        ItemViewActionListener listener = this.actionListener;
        if (listener != null) {
            Objects.requireNonNull(listener);
        }
        return null;
    }

    @Override
    public void onDrag(MotionEvent event, float distanceX, float distanceY, float touchX, float touchY) {
    }

    /**
     * Rounds rotation to the nearest multiple of 90 when within 3 degrees of it, otherwise leaves
     * it. 92 gives remainder 2 and becomes 90; 178 gives 88 and becomes 90 - 88 + 178 = 180; -178
     * gives -88 and becomes -178 - (-88 + 90) = -180.
     */
    public final void snapRotation(FreeItem freeItem) {
        float remainder = freeItem.rotation % 90.0F;
        if (Math.abs(remainder) < 3.0f) {
            // 磁吸辅助到90°
            freeItem.rotation = freeItem.rotation - remainder;
        } else if (Math.abs(remainder) > 87.0f) {
            if (remainder > 0) {
                freeItem.rotation = 90.0f - remainder + freeItem.rotation;
            } else {
                freeItem.rotation -= remainder + 90.0F;
            }
        }
    }

    /**
     * Passes the event to the scale detector only in canvas-drag mode with no item touched and no
     * resize drag. Returns true if the detector handled it, otherwise the flag it was given.
     */
    public boolean handleRotateTouch(MotionEvent event, boolean z) {
        if (this.isDragCanvasEnabled && this.state != 1 && this.startPoint == null) {
            ScaleGestureHelper detector = this.scaleDetector;
            if (detector != null && detector.onTouchEvent(event)) {
                z = true;
            }
        }
        return z;
    }

    /**
     * Centers img on (x, y), stores that center in cornerPoint[0..1] and writes the matching hit
     * rectangle into colorRect.
     */
    public final void drawCornerIcon(Canvas canvas, float[] cornerPoint, float x, float y, RectF colorRect, Bitmap img) {
        cornerPoint[0] = x;
        cornerPoint[1] = y;
        colorRect.set(cornerPoint[0] - img.getWidth() / 2.0f, cornerPoint[1] - (float) img.getHeight() / 2.0f,
                cornerPoint[0] + (float) img.getWidth() / 2.0f, cornerPoint[1] + (float) img.getHeight() / 2.0f);
        canvas.drawBitmap(img, cornerPoint[0] - (float) img.getWidth() / 2.0f, cornerPoint[1] - (float) img.getHeight() / 2.0f, null);
    }

    public void setEnableDrawTextBorder(boolean enableDrawTextBorder) {
        this.enableDrawTextBorder = enableDrawTextBorder;
    }

    public void setFreezed(boolean freezed) {
        this.freezed = freezed;
    }

    public void setIsDragCanvasEnabled(boolean isDragCanvasEnabled) {
        this.isDragCanvasEnabled = isDragCanvasEnabled;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * The listener must be a FreeStyleActivity, because the callbacks in this view cast it, and
     * many paths use it without a null check.
     */
    public void setItemViewActionChangedListener(ItemViewActionListener listener) {
        this.actionListener = listener;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setLockSelection(boolean lockSelection) {
        this.lockSelection = lockSelection;
    }

    /**
     * Draws a dashed cross of length size centered on center, made of strokeWidth-long dashes
     * separated by equal gaps. With size 300 and strokeWidth 6, num is 50, and each arm has 25
     * dashes starting 150 px before the center.
     */
    public final void drawGrid(Canvas canvas, PointF center, int size, Paint paint) {
        // num truncates, so a leftover shorter than strokeWidth is not drawn.
        int num = (int) (size / this.strokeWidth);
        float centerX = center.x;
        float centerY = center.y;
        float left = centerX - size / 2;
        for (int i = 0; i < num; i++) {
            if (i % 2 == 0) {
                canvas.drawLine(left + strokeWidth * i, centerY, left + strokeWidth * (i + 1), centerY, paint);
            }
        }

        float top = centerY - size / 2;
        for (int j = 0; j < num; j++) {
            if (j % 2 == 0) {
                canvas.drawLine(centerX, top + strokeWidth * j, centerX, top + strokeWidth * (j + 1), paint);
            }
        }
    }

    // 判断是否接近标准职位
    public final boolean isRightAngle(BaseItem item) {
        // True when the rotation's magnitude is within 1 degree of 0, 90, 180, 270 or 360, such as
        // -89.5 or 180.7. onDraw then keeps the handle icons inside the view.
        float rotation = item.getRotation();
        return Math.abs(rotation) >= -1.0f && Math.abs(rotation) <= 1.0f
                || Math.abs(rotation) >= 89.0f && Math.abs(rotation) <= 91.0f
                || Math.abs(rotation) >= 179.0f && Math.abs(rotation) <= 181.0f
                || Math.abs(rotation) >= 269.0f && Math.abs(rotation) <= 271.0f
                || Math.abs(rotation) >= 359.0f && Math.abs(rotation) <= 361.0f;
    }

    /**
     * Two-finger rotate and scale for a FreeItem. It uses the same 3-degree snap as dragItem and
     * the same 0.2 to 5 scale range.
     */
    public final void scaleRotateItem(BaseItem baseItem, MotionEvent event) {
        if (baseItem instanceof FreeItem && event.getPointerCount() == 2) {
            FreeItem freeItem = (FreeItem) baseItem;
            // The first two-pointer event after isFirstScale was reset only records the pinch
            // distance and angle, so the gesture does not jump.
            if (this.isFirstScale) {
                this.isFirstScale = false;
                scaleStart = GeometryUtils.pinchDistance(event);
                angleStart = GeometryUtils.pinchAngle(event);
            } else {
                float hitAngle = this.currentAngle = GeometryUtils.pinchAngle(event);
                float shift = this.angleStart - hitAngle;
                // 自动旋转处理
                float abs = Math.abs((freeItem.rawRotation += shift) % 90.0F);
                // rawRotation collects every step; the snapped or followed value goes to rotation.
                if (abs < 3.0F || Math.abs(abs - 90.0F) < 3.0F) {
                    freeItem.snapped = true;
                    freeItem.addRotation(shift);
                    snapRotation(freeItem);
                } else {
                    freeItem.snapped = false;
                    freeItem.addRotation(freeItem.rawRotation - freeItem.rotation);
                }

                this.angleStart = this.currentAngle;

                float distance = GeometryUtils.pinchDistance(event);
                float lastDistance = this.scaleStart;
                // scaleBy gets the distance ratio: fingers moving from 200 px to 220 px apart give
                // 1.1.
                if (lastDistance != 0.0f && (distance / lastDistance > 1.0f ? freeItem.getScale() < 5.0 : freeItem.getScale() > 0.2)) {
                    freeItem.scaleBy(distance / this.scaleStart);
                }
                this.scaleStart = distance;
                invalidate();
            }
        }
    }

    /**
     * Rotation from the ScaleGestureHelper. A grid container rotates its selected image unless
     * none is selected or its positionMode is 7. Unrotated text items and stickers rotate about
     * their center, and other items consume the gesture unchanged.
     */
    public class RotateGestureListener extends RotationGestureDetector.SimpleOnRotateListener {

        @Override
        public boolean onRotate(RotationGestureDetector detector) {
            float delta = detector.getRotationDelta();
            BaseItem selectedItem = ItemView2.this.itemManager.getSelectedItem();
            if (selectedItem instanceof GridContainerItem) {
                GridImageItem gridImageItem = ((GridContainerItem) selectedItem).getSelectedItem();
                selectedItem = gridImageItem;
                if (selectedItem == null || gridImageItem.positionMode == 7) {
                    return false;
                }
            } else if ((!(selectedItem instanceof TextItem) || ((TextItem) selectedItem).isRotated())
                    && !(selectedItem instanceof StickerItem2)) {
                return true;
            }

            // The delta passes through AttachRotateController first, and isRotating records
            // whether it is holding the item.
            float shift = ItemView2.this.getAttachRotateController().adjustRotation(selectedItem, delta);
            ItemView2 view = ItemView2.this;
            view.isRotating = !view.getAttachRotateController().attached;
            selectedItem.postRotate(shift, selectedItem.getCenterX(), selectedItem.getCenterY());
            ItemView2.this.invalidate();

            return true;
        }

        @Override
        public void onRotateEnd(RotationGestureDetector detector) {
        }
    }

    /**
     * Carries no methods. Callers cast the stored instance to FreeStyleActivity to reach its
     * callbacks.
     */
    public interface ItemViewActionListener {
    }
}
