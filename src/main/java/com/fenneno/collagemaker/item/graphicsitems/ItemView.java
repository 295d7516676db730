/*
 * Draws and edits the items held in the shared StickerManager2 list and routes every touch to one
 * of them. onDraw paints the list bottom first, then the selected item's border and corner icons,
 * and records each icon's hit rectangle for the next touch. A touch runs down, move, up:
 * onTouchDown picks a touchMode from the icon rectangles or from findItemAt, onTouchMove acts on
 * that mode, and onTouchUp fires icon actions, settles the canvas zoom and clears snapping.
 * touchMode, lastX/lastY and startSpan/startAngle are shared by these steps. The cell swap runs
 * through swapHelper, which reports back through the ItemAdjustSwapHelper.Listener methods.
 */
package com.fenneno.collagemaker.item.graphicsitems;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Matrix;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import photoeditor.photocollage.fotogrid.photogrid.R;
import unnamed.BaseItem;
import unnamed.BaseItem2;
import unnamed.BitmapUtils;
import unnamed.CustomStickerItem;
import unnamed.DensityUtils;
import unnamed.DoodleItem;
import unnamed.EditorSession;
import unnamed.EmojiItem;
import unnamed.GridContainerItem;
import unnamed.GridImageItem;
import unnamed.ItemAdjustSwapHelper;
import unnamed.StickerItem2;
import unnamed.StickerManager2;
import unnamed.SwapOverlayItem;
import unnamed.TextItem;

/**
 * The grid editor's item layer. It draws the session's items (the photo grid, stickers, texts,
 * tattoos and custom stickers) with the selected one's border and corner icons, and routes the
 * touches: a tap selects the item under the finger, one finger moves it (or, in a grid cell, the
 * photo inside the cell), two fingers zoom and turn it, the corner icons delete, flip, edit and
 * turn/zoom it, and a long press on a cell lifts it to be dropped on another cell, swapping the two.
 * What happens to the screen around it is left to the OnItemActionListener (the edit screen).
 */
public class ItemView extends View implements ItemAdjustSwapHelper.Listener {

    /** What the edit screen is told about the items. */
    public interface OnItemActionListener {
        /**
         * Given lastSelectedItem and newSelectedItem. The detector is fed before the second
         * ACTION_DOWN is handled, so they are still those of the first tap, with a grid resolved
         * to its selected cell.
         */
        void onItemDoubleTap(View view, BaseItem oldItem, BaseItem item);

        /**
         * Sent when a tap hits no item while mustSelectItem is off, after the session has
         * deselected everything.
         */
        void onItemUnselect(View view, BaseItem item);

        /**
         * oldItem is resolved to the grid's cell, but newItem is the item itself, so a grid
         * arrives as its container. After a swap it gets the source cell and the grid container.
         */
        void onSelectedItemChanged(View view, BaseItem oldItem, BaseItem newItem);

        /**
         * Sent only on ACTION_UP, and only when the finger lifts inside the same icon it went down
         * on. The same holds for flip and edit.
         */
        void onItemDelete(View view, BaseItem item);

        void onItemFlip(View view, BaseItem item);

        void onItemEdit(View view, BaseItem item);
    }

    /**
     * Told while an item is dragged whether its centre has snapped onto the vertical and
     * horizontal centre lines of the canvas, so the screen can show those lines.
     */
    public interface AttachStatusListener {
        /**
         * Each argument is true when that line should be hidden, meaning the centre is not snapped
         * on that axis. Both are sent true when the finger lifts.
         */
        void onAlignLinesChanged(boolean hideVertical, boolean hideHorizontal);
    }

    // What the finger that went down is doing.
    private static final int TOUCH_NONE = 0;
    /**
     * Drags the whole selected item by the finger's delta.
     */
    private static final int TOUCH_MOVE_ITEM = 1;
    /**
     * Moves the photo inside the selected cell, not the cell itself.
     */
    private static final int TOUCH_ADJUST_CELL = 2;
    /**
     * Scales and turns the item from the finger's distance and angle to the item's centre.
     */
    private static final int TOUCH_ROTATE_ICON = 3;
    /**
     * Delete, flip or edit was pressed; the action waits for the release.
     */
    private static final int TOUCH_ICON_TAP = 4;
    /**
     * Set once swapHelper reports a long press. From then on every move and the release go to the
     * helper.
     */
    private static final int TOUCH_SWAP = 5;
    /**
     * A second finger zooms and turns the selected item, or the photo in the selected cell.
     */
    private static final int TOUCH_PINCH = 6;
    /**
     * A second finger zooms and moves the parent view instead of any item.
     */
    private static final int TOUCH_CANVAS_ZOOM = 7;

    public OnItemActionListener actionListener;
    public AttachStatusListener attachStatusListener;
    /**
     * One shared instance. Its items list order is the draw order, so later items are painted on
     * top and findItemAt, which scans from the end, hits them first.
     */
    public final StickerManager2 itemManager = StickerManager2.getInstance();
    public final ItemAdjustSwapHelper swapHelper = new ItemAdjustSwapHelper();
    public GestureDetector gestureDetector;

    /**
     * The selection before and after the latest tap, with a grid container replaced by its
     * selected cell. The double tap callback reads both fields.
     */
    public BaseItem lastSelectedItem;
    public BaseItem newSelectedItem;

    /** Selection may not change; double taps are not reported either. */
    public boolean isLocked;
    /**
     * While set, the gesture detector, onTouchDown and item pinching are skipped. The view
     * consumes touches only when enabledDoubleFingerZoom is on, so only a two-finger canvas zoom
     * can do anything.
     */
    public boolean freezed;
    /**
     * When set, each ACTION_DOWN asks the parent not to intercept, so a scrolling parent cannot
     * take over the drag.
     */
    public boolean interceptTouchEvent;
    /**
     * Either this or isDragCanvasEnabled keeps a tap on a cell from entering TOUCH_ADJUST_CELL.
     * The tap still selects the cell.
     */
    public boolean disableAdjustDrag;
    public boolean isDragCanvasEnabled;
    public boolean forbidDoubleTap;
    public boolean disableRotate;
    /**
     * When set, the second finger always zooms the canvas, even while frozen. Clearing it through
     * the setter resets the canvas zoom.
     */
    public boolean enabledDoubleFingerZoom;
    /**
     * Keeps the canvas translation within half the extra size its zoom adds.
     */
    public boolean enabledCheckBounds;
    /**
     * When set, the bounds clamp waits until the zoom ends and then slides the canvas in over 200
     * ms.
     */
    public boolean enabledTranslateAnimation;
    /**
     * Raises the lowest canvas zoom from 0.5 to 1.
     */
    public boolean enabledReferCanvasEdgeZoom;
    /**
     * Narrows isSelectable to custom stickers. It is checked before onlyImageEnabled, which
     * narrows it to the grid.
     */
    public boolean onlyCustomStickerItem;
    public boolean onlyImageEnabled;
    /**
     * When set, a tap on empty space keeps the current selection.
     */
    public boolean mustSelectItem;
    public boolean enableDrawTextBorder = true;
    /** While an item is edited in place (its outline), the corner icons are hidden. */
    public boolean isEdit;
    /**
     * While set, moves and releases never reach swapHelper's swap handling, and the release
     * cancels any pending long press.
     */
    public boolean forbidSwap;
    /** The cell picked with the swap button; the next cell tapped is swapped with it. */
    public BaseItem swapImageItem;

    /**
     * Loaded once in init. A null bitmap is skipped when drawing and leaves its rectangle empty.
     */
    public Bitmap bitmapDelete;
    public Bitmap bitmapFlip;
    public Bitmap bitmapEdit;
    public Bitmap bitmapRotate;
    /**
     * Emptied and refilled on every draw, so they describe the icons of the last frame. An empty
     * RectF contains no point, so an icon that was not drawn cannot be hit.
     */
    public final RectF deleteBounds = new RectF();
    public final RectF flipBounds = new RectF();
    public final RectF editBounds = new RectF();
    public final RectF rotateBounds = new RectF();
    public final PaintFlagsDrawFilter drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Reset to TOUCH_NONE on every ACTION_DOWN and every release.
     */
    public int touchMode = TOUCH_NONE;
    /**
     * Lets a drag resume when one of two fingers lifts; any other mode ends as TOUCH_NONE.
     */
    private int modeBeforePinch = TOUCH_NONE;
    /**
     * Holds one of the three bounds objects themselves, which onTouchUp compares by identity.
     */
    public RectF pressedIcon;
    /**
     * The previous event's point, used to turn each move into a delta.
     */
    public float lastX;
    public float lastY;
    /**
     * The ACTION_DOWN point, used only to measure drift against touchSlop.
     */
    public float downX;
    public float downY;
    /**
     * Reused by the rotation icon (centre to finger), the item pinch (finger to finger) and the
     * canvas zoom (scaled by the zoom). Each move replaces it, so scale and rotation are applied
     * step by step.
     */
    public float startSpan;
    public float startAngle;
    /**
     * The zoom last set on the parent, kept between 0.5 or 1 and 5. startCanvasZoom is its value
     * when the second finger went down.
     */
    public float canvasZoom = 1.0f;
    public float startCanvasZoom = 1.0f;
    /**
     * The midpoint of the two fingers when the second finger went down. zoomCanvas reads it but
     * does not change it.
     */
    public float lastFocusX;
    public float lastFocusY;
    /**
     * Whether the dragged item's centre currently sits on each centre line. They are compared with
     * the new state so the listener hears only about changes.
     */
    public boolean snappedX;
    public boolean snappedY;
    /**
     * How near, in pixels for 5 dp, the centre must come to a centre line to snap onto it.
     */
    public int snapDistance;
    /**
     * The platform's scaled touch slop. Drifting further than this from the down point cancels the
     * long press.
     */
    public int touchSlop;

    public ItemView(Context context) {
        super(context);
        // Every constructor runs init, so icons, the swap wiring and the detector exist whichever
        // way the view is inflated.
        init(context);
    }

    public ItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        bitmapDelete = BitmapUtils.decodeResource(getResources(), R.drawable.o2);
        bitmapEdit = BitmapUtils.decodeResource(getResources(), R.drawable.o1);
        bitmapFlip = BitmapUtils.decodeResource(getResources(), R.drawable.o5);
        bitmapRotate = BitmapUtils.decodeResource(getResources(), R.drawable.j0);
        snapDistance = DensityUtils.dpToPx(context, 5.0f);
        touchSlop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        // The helper gets this view as its container and as its listener, which is why the onSwap
        // and onItemSelected callbacks below are called.
        swapHelper.containerView = this;
        swapHelper.listener = this;
        // The detector is used only for double taps.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!forbidDoubleTap && !isLocked && actionListener != null && newSelectedItem != null) {
                    actionListener.onItemDoubleTap(ItemView.this, lastSelectedItem, newSelectedItem);
                }
                return true;
            }
        });
        // Its own long press is off because the long press that lifts a cell is tracked by
        // swapHelper.
        gestureDetector.setIsLongpressEnabled(false);
    }

    // ---- drawing ----

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Turns on anti-aliasing and bitmap filtering for everything drawn on this canvas.
        canvas.setDrawFilter(drawFilter);
        BaseItem selected = itemManager.getSelectedItem();
        // Cleared before drawing so that icons of a deselected item, or of one now shown without
        // icons, stop taking taps.
        deleteBounds.setEmpty();
        flipBounds.setEmpty();
        editBounds.setEmpty();
        rotateBounds.setEmpty();
        // Walking forward paints the first item at the bottom.
        for (BaseItem item : itemManager.items) {
            // The lifted cell is drawn by the SwapOverlapView, above everything, and the doodle by
            // the DoodleView.
            if (item instanceof SwapOverlayItem || item instanceof DoodleItem || !item.isVisible()) {
                continue;
            }
            item.draw(canvas);
        }
        if (selected == null || !selected.isVisible()) {
            return;
        }
        // A text item's own showBorder follows the view's flag on every frame. With the flag off
        // it gets no border and no icons.
        if (selected instanceof TextItem) {
            selected.showBorder = enableDrawTextBorder;
            if (!enableDrawTextBorder) {
                return;
            }
        }
        selected.drawBorder(canvas);
        // Icons appear only outside in-place editing, only for BaseItem2 items, and only when the
        // session allows deleting the item.
        if (!isEdit && selected instanceof BaseItem2 && EditorSession.canDelete(selected)) {
            float[] points = selected.mappedPoints;
            // Corners 0..3 are the mapped top-left, top-right, bottom-right and bottom-left.
            drawIcon(canvas, bitmapDelete, points[0], points[1], deleteBounds);
            // Delete sits at the top-left, edit at the top-right, rotate at the bottom-right and
            // flip at the bottom-left. Edit appears only for text and cutout stickers; flip only
            // for stickers and emoji.
            if (selected instanceof TextItem || (selected instanceof StickerItem2 && ((StickerItem2) selected).isCutout)) {
                drawIcon(canvas, bitmapEdit, points[2], points[3], editBounds);
            }
            drawIcon(canvas, bitmapRotate, points[4], points[5], rotateBounds);
            if (selected instanceof StickerItem2 || selected instanceof EmojiItem) {
                drawIcon(canvas, bitmapFlip, points[6], points[7], flipBounds);
            }
        }
    }

    /**
     * Centres the icon on the corner and records where it landed as its hit area. For example, a
     * 48 px icon at (100, 200) covers (76, 176) to (124, 224).
     */
    private void drawIcon(Canvas canvas, Bitmap icon, float cx, float cy, RectF bounds) {
        if (icon == null) {
            return;
        }
        float left = cx - icon.getWidth() / 2.0f;
        float top = cy - icon.getHeight() / 2.0f;
        canvas.drawBitmap(icon, left, top, null);
        bounds.set(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    // ---- touches ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The eraser takes single-finger events before anything else, even while frozen. Events
        // with more fingers fall through to the normal handling.
        CustomStickerItem erasing = EditorSession.getCustomStickerItem();
        if (erasing != null && erasing.adjusting && event.getPointerCount() == 1) {
            // The sticker's eraser panel is open: one finger erases or restores along its way.
            brushSticker(erasing, event);
            return true;
        }
        if (freezed && !enabledDoubleFingerZoom) {
            return false;
        }
        // A frozen view is never fed to the detector, so it reports no double taps.
        if (!freezed) {
            gestureDetector.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (interceptTouchEvent) {
                    ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                // Seeding both last and down points here makes the first move's delta start from
                // the touch point.
                downX = lastX = x;
                downY = lastY = y;
                touchMode = TOUCH_NONE;
                if (!freezed) {
                    onTouchDown(x, y);
                }
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Any second finger stops a lift in progress from starting.
                swapHelper.cancelLongPress();
                // Only the second finger starts a two-finger gesture; a third one does not restart
                // it.
                if (event.getPointerCount() == 2) {
                    startSpan = span(event);
                    startAngle = angle(event);
                    lastFocusX = (event.getX(0) + event.getX(1)) / 2.0f;
                    lastFocusY = (event.getY(0) + event.getY(1)) / 2.0f;
                    if (enabledDoubleFingerZoom) {
                        touchMode = TOUCH_CANVAS_ZOOM;
                        startCanvasZoom = canvasZoom;
                        // The span is measured on screen, where the zoom shows.
                        startSpan *= canvasZoom;
                    } else if (touchMode != TOUCH_SWAP && !freezed) {
                        // A lifted cell ignores the second finger, and a frozen view pinches
                        // nothing.
                        modeBeforePinch = touchMode;
                        touchMode = TOUCH_PINCH;
                    }
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // onTouchMove runs before lastX/lastY are overwritten, because it needs them for
                // this move's delta.
                onTouchMove(event, x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // A pointer count of 2 at ACTION_POINTER_UP means exactly one finger stays down.
                if (event.getPointerCount() == 2 && (touchMode == TOUCH_PINCH || touchMode == TOUCH_CANVAS_ZOOM)) {
                    // The finger left down carries on moving the item from where it is now.
                    int index = event.getActionIndex() == 0 ? 1 : 0;
                    lastX = event.getX(index);
                    lastY = event.getY(index);
                    if (touchMode == TOUCH_CANVAS_ZOOM) {
                        settleCanvasZoom();
                    }
                    // Only a drag resumes. A pinch begun from TOUCH_NONE, or from the rotation
                    // icon, ends as TOUCH_NONE.
                    boolean resume = touchMode == TOUCH_PINCH && (modeBeforePinch == TOUCH_MOVE_ITEM || modeBeforePinch == TOUCH_ADJUST_CELL);
                    touchMode = resume ? modeBeforePinch : TOUCH_NONE;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL passes false, so no icon action fires on a cancelled touch.
                onTouchUp(x, y, event.getActionMasked() == MotionEvent.ACTION_UP);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * A stroke on the custom sticker: it starts where the finger goes down and grows with each
     * move. eraseAt only extends a stroke that has points, so the first one is placed here, in
     * the sticker's bitmap as eraseAt maps it (touchOffsetY above the finger).
     */
    private void brushSticker(CustomStickerItem sticker, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            sticker.startStroke(x, y);
            // Builds the matrix the sticker is drawn with, with its flips applied about
            // srcPoints[8], srcPoints[9]. Inverting it maps a screen point into the sticker's
            // bitmap.
            Matrix shown = new Matrix(sticker.matrix);
            shown.preScale(sticker.flipHorizontal ? -1 : 1, sticker.flipVertical ? -1 : 1, sticker.srcPoints[8], sticker.srcPoints[9]);
            Matrix toBitmap = new Matrix();
            shown.invert(toBitmap);
            float[] point = {x, y - sticker.touchOffsetY};
            toBitmap.mapPoints(point);
            sticker.lastStroke().addPoint(new PointF(point[0], point[1]));
        } else if (action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            sticker.eraseAt(new PointF(x, y));
        }
        // Redraws the erased sticker.
        invalidate();
    }

    /**
     * The checks run in order: hidden, non-editable and overlay items are never selectable. Then
     * the only-custom-sticker mode, then the only-image mode, then the grid or whatever the
     * session accepts.
     */
    private boolean isSelectable(BaseItem item) {
        if (item == null || !item.isVisible() || !item.isEditable(0) || item instanceof SwapOverlayItem) {
            return false;
        }
        if (onlyCustomStickerItem) {
            return item instanceof CustomStickerItem;
        }
        if (onlyImageEnabled) {
            return item instanceof GridContainerItem;
        }
        return item instanceof GridContainerItem || EditorSession.isSelectableItem(item);
    }

    private void onTouchDown(float x, float y) {
        BaseItem selected = itemManager.getSelectedItem();
        // The icons of the selected item come first, as they stick out over the others.
        if (selected != null && !isEdit) {
            // These hit tests use the rectangles from the last draw. When rectangles overlap,
            // delete wins over flip and flip over edit.
            if (deleteBounds.contains(x, y) || flipBounds.contains(x, y) || editBounds.contains(x, y)) {
                touchMode = TOUCH_ICON_TAP;
                pressedIcon = deleteBounds.contains(x, y) ? deleteBounds : flipBounds.contains(x, y) ? flipBounds : editBounds;
                return;
            }
            if (rotateBounds.contains(x, y)) {
                touchMode = TOUCH_ROTATE_ICON;
                // The rotation icon measures distance and angle from the item's centre, not from a
                // second finger.
                startSpan = BaseItem.distance(selected.getCenterX(), selected.getCenterY(), x, y);
                startAngle = angleOf(selected.getCenterX(), selected.getCenterY(), x, y);
                return;
            }
        }
        BaseItem hit = findItemAt(x, y);
        // When locked, a hit on another item becomes the selected item if the finger is on it, or
        // nothing.
        if (isLocked && hit != selected) {
            hit = selected != null && selected.containsPoint(x, y) ? selected : null;
        }
        if (hit instanceof GridContainerItem) {
            GridContainerItem container = (GridContainerItem) hit;
            // containsPoint is called for its effect on the container's selected cell. That cell
            // is read before and after the call to learn whether the tap moved to another cell.
            GridImageItem oldCell = container.getSelectedItem();
            container.containsPoint(x, y);
            GridImageItem cell = container.getSelectedItem();
            // Swapping needs a different cell than the one picked. Tapping the picked cell again
            // just selects it.
            if (swapImageItem instanceof GridImageItem && cell != null && cell != swapImageItem) {
                // A cell was picked with the swap button: this tap names the other one.
                GridImageItem source = (GridImageItem) swapImageItem;
                swapImageItem = null;
                EditorSession.swapGridItems(source, cell);
                container.selectItemOnly(cell);
                EditorSession.setChanged(true);
                // Reuses the drag swap's finish, so both photos reload and the listener hears of
                // the change.
                onSwapFinished(source, cell);
                return;
            }
            changeSelection(selected, container, oldCell != cell);
            if (!disableAdjustDrag && !isDragCanvasEnabled) {
                touchMode = TOUCH_ADJUST_CELL;
            }
            // Hands the helper the down point, from which it may later report a long press that
            // lifts the cell.
            swapHelper.onDown(x, y);
        } else if (hit != null) {
            changeSelection(selected, hit, false);
            touchMode = TOUCH_MOVE_ITEM;
        } else if (!mustSelectItem && selected != null) {
            lastSelectedItem = selected;
            newSelectedItem = null;
            EditorSession.deselectAll();
            if (actionListener != null) {
                actionListener.onItemUnselect(this, selected);
            }
            invalidate();
        }
    }

    /** The top item under the point; the grid, lowest of all, last. */
    private BaseItem findItemAt(float x, float y) {
        // Stickers and texts are tried top first, and the grid is skipped in this loop, so an item
        // over a cell is chosen before the cell. The grid is then hit through any of its cells.
        for (int i = itemManager.items.size() - 1; i >= 0; i--) {
            BaseItem item = itemManager.items.get(i);
            if (item instanceof GridContainerItem || !isSelectable(item)) {
                continue;
            }
            if (item.containsPoint(x, y)) {
                return item;
            }
        }
        GridContainerItem container = EditorSession.getGridContainer();
        if (container != null && isSelectable(container)) {
            for (GridImageItem cell : container.gridItems) {
                if (cell.containsPoint(x, y)) {
                    return container;
                }
            }
        }
        return null;
    }

    private void changeSelection(BaseItem oldItem, BaseItem item, boolean cellChanged) {
        // Both fields are set even when nothing changes, so a double tap on the same item still
        // sees it.
        lastSelectedItem = oldItem instanceof GridContainerItem ? ((GridContainerItem) oldItem).getSelectedItem() : oldItem;
        newSelectedItem = item instanceof GridContainerItem ? ((GridContainerItem) item).getSelectedItem() : item;
        // Tapping the same item, or the same cell of the grid, neither notifies nor redraws.
        if (oldItem == item && !cellChanged) {
            return;
        }
        itemManager.setSelectedItem(item);
        if (actionListener != null) {
            actionListener.onSelectedItemChanged(this, lastSelectedItem, item);
        }
        invalidate();
    }

    private void onTouchMove(MotionEvent event, float x, float y) {
        BaseItem selected = itemManager.getSelectedItem();
        // Once the helper has a long press, every move goes to it and the mode becomes TOUCH_SWAP.
        if (!forbidSwap && (touchMode == TOUCH_SWAP || swapHelper.longPressed)) {
            touchMode = TOUCH_SWAP;
            swapHelper.onMove(x, y);
            invalidate();
            return;
        }
        // Moving beyond the slop on either axis cancels the pending long press. For example, with
        // an 8 px slop, a 10 px drift cancels it.
        if (Math.abs(x - downX) > touchSlop || Math.abs(y - downY) > touchSlop) {
            swapHelper.cancelLongPress();
        }
        switch (touchMode) {
            case TOUCH_MOVE_ITEM:
                // Only single-finger moves drag. The move is taken from the previous event, then
                // the centre may snap.
                if (selected != null && event.getPointerCount() == 1) {
                    selected.translate(x - lastX, y - lastY);
                    snapToCenter(selected);
                    EditorSession.setChanged(true);
                    invalidate();
                }
                break;
            case TOUCH_ADJUST_CELL:
                if (selected instanceof GridContainerItem && event.getPointerCount() == 1) {
                    GridImageItem cell = ((GridContainerItem) selected).getSelectedItem();
                    if (cell != null) {
                        // Moves the photo within its cell by the same delta.
                        cell.postTranslate(x - lastX, y - lastY);
                        EditorSession.setChanged(true);
                        invalidate();
                    }
                }
                break;
            case TOUCH_ROTATE_ICON:
                if (selected != null) {
                    float cx = selected.getCenterX();
                    float cy = selected.getCenterY();
                    float span = BaseItem.distance(cx, cy, x, y);
                    float angle = angleOf(cx, cy, x, y);
                    // A zero distance would divide by zero. For example, a span growing from 80 to
                    // 100 scales by 1.25.
                    if (startSpan > 0 && span > 0) {
                        selected.scale(span / startSpan, cx, cy);
                    }
                    if (!disableRotate) {
                        // rotate turns the geometry, and addRotation keeps a running total of the
                        // item's angle. Both get the same step.
                        selected.rotate(angle - startAngle, cx, cy);
                        selected.addRotation(angle - startAngle);
                    }
                    // Storing the new values makes the next move apply only its own step.
                    startSpan = span;
                    startAngle = angle;
                    EditorSession.setChanged(true);
                    invalidate();
                }
                break;
            case TOUCH_PINCH:
                if (event.getPointerCount() >= 2) {
                    pinchItem(selected, event);
                }
                break;
            case TOUCH_CANVAS_ZOOM:
                if (event.getPointerCount() >= 2) {
                    zoomCanvas(event);
                }
                break;
            default:
                break;
        }
    }

    /** Two fingers zoom and turn the item (a grid cell's photo inside its cell) about its centre. */
    private void pinchItem(BaseItem selected, MotionEvent event) {
        // For the grid, the selected cell's photo is pinched. With no cell selected, nothing
        // happens.
        BaseItem target = selected instanceof GridContainerItem ? ((GridContainerItem) selected).getSelectedItem() : selected;
        if (target == null) {
            return;
        }
        float span = span(event);
        float angle = angle(event);
        float cx = target.getCenterX();
        float cy = target.getCenterY();
        // A zero span on either side skips the scale rather than divide by zero.
        if (startSpan > 0 && span > 0) {
            target.scale(span / startSpan, cx, cy);
        }
        if (!disableRotate) {
            target.rotate(angle - startAngle, cx, cy);
            target.addRotation(angle - startAngle);
        }
        startSpan = span;
        startAngle = angle;
        EditorSession.setChanged(true);
        invalidate();
    }

    /**
     * Two fingers zoom and move the whole canvas (this view's parent, with the layers in it).
     * Referring to the canvas edges keeps it from getting smaller than the frame; checking bounds
     * keeps its edges outside the frame.
     */
    private void zoomCanvas(MotionEvent event) {
        // The parent is zoomed when it is a View; otherwise this view is.
        View canvasView = getParent() instanceof View ? (View) getParent() : this;
        float span = span(event) * canvasZoom;
        if (startSpan > 0) {
            // For example, with startCanvasZoom 1, a startSpan of 200 and a screen span of 300,
            // the zoom becomes 1.5, kept within the minimum and 5.
            float zoom = startCanvasZoom * span / startSpan;
            float minZoom = enabledReferCanvasEdgeZoom ? 1.0f : 0.5f;
            canvasZoom = Math.max(minZoom, Math.min(5.0f, zoom));
        }
        float focusX = (event.getX(0) + event.getX(1)) / 2.0f;
        float focusY = (event.getY(0) + event.getY(1)) / 2.0f;
        // The finger shift from the start midpoint is multiplied by the zoom and added to the
        // current translation.
        float tx = canvasView.getTranslationX() + (focusX - lastFocusX) * canvasZoom;
        float ty = canvasView.getTranslationY() + (focusY - lastFocusY) * canvasZoom;
        canvasView.setScaleX(canvasZoom);
        canvasView.setScaleY(canvasZoom);
        // With animation on, the clamp is left to settleCanvasZoom when the gesture ends.
        if (enabledCheckBounds && !enabledTranslateAnimation) {
            tx = clampTranslation(tx, canvasView.getWidth());
            ty = clampTranslation(ty, canvasView.getHeight());
        }
        canvasView.setTranslationX(tx);
        canvasView.setTranslationY(ty);
    }

    private float clampTranslation(float translation, int size) {
        // Allows half the size the zoom adds or removes. For example, a width of 1000 at zoom 1.5
        // allows ±250 px, and at zoom 0.5 it also allows ±250 px.
        float limit = Math.abs(size * (canvasZoom - 1.0f) / 2.0f);
        return Math.max(-limit, Math.min(limit, translation));
    }

    /** After a canvas zoom, brings the canvas back inside the frame, animated when asked. */
    private void settleCanvasZoom() {
        if (!enabledCheckBounds) {
            return;
        }
        View canvasView = getParent() instanceof View ? (View) getParent() : this;
        float tx = clampTranslation(canvasView.getTranslationX(), canvasView.getWidth());
        float ty = clampTranslation(canvasView.getTranslationY(), canvasView.getHeight());
        if (enabledTranslateAnimation) {
            // Slides into place over 200 ms instead of jumping.
            canvasView.animate().translationX(tx).translationY(ty).setDuration(200L).start();
        } else {
            canvasView.setTranslationX(tx);
            canvasView.setTranslationY(ty);
        }
    }

    /** Puts the canvas back to its own size and place. */
    private void resetCanvasZoom() {
        // Called when double-finger zoom is switched off, so the canvas is not left zoomed or
        // moved.
        canvasZoom = 1.0f;
        View canvasView = getParent() instanceof View ? (View) getParent() : this;
        canvasView.setScaleX(1.0f);
        canvasView.setScaleY(1.0f);
        canvasView.setTranslationX(0.0f);
        canvasView.setTranslationY(0.0f);
    }

    /** Snaps the item's centre onto the canvas centre lines when near them. */
    private void snapToCenter(BaseItem item) {
        // The distance from the item's centre to the view's centre on each axis.
        float dx = getWidth() / 2.0f - item.getCenterX();
        float dy = getHeight() / 2.0f - item.getCenterY();
        boolean nearX = Math.abs(dx) < snapDistance;
        boolean nearY = Math.abs(dy) < snapDistance;
        // The jump onto a line happens only on the move that enters snap range. After that the
        // item follows the finger until it leaves the range and snapping resets.
        item.translate(nearX && !snappedX ? dx : 0.0f, nearY && !snappedY ? dy : 0.0f);
        if (nearX != snappedX || nearY != snappedY) {
            snappedX = nearX;
            snappedY = nearY;
            if (attachStatusListener != null) {
                attachStatusListener.onAlignLinesChanged(!nearX, !nearY);
            }
        }
    }

    private void onTouchUp(float x, float y, boolean released) {
        BaseItem selected = itemManager.getSelectedItem();
        // A release during a lift drops the cell through the helper. Any other release cancels a
        // pending long press.
        if (!forbidSwap && (touchMode == TOUCH_SWAP || swapHelper.longPressed)) {
            swapHelper.onUp(x, y);
        } else {
            swapHelper.cancelLongPress();
        }
        // The icon fires only if the finger comes up inside the icon it went down on, and only for
        // a release, not a cancel.
        if (touchMode == TOUCH_ICON_TAP && released && selected != null && pressedIcon != null && pressedIcon.contains(x, y)
                && actionListener != null) {
            if (pressedIcon == deleteBounds) {
                actionListener.onItemDelete(this, selected);
            } else if (pressedIcon == flipBounds) {
                actionListener.onItemFlip(this, selected);
            } else if (pressedIcon == editBounds) {
                actionListener.onItemEdit(this, selected);
            }
        }
        // A touch that ends while zooming the canvas is brought back inside the frame.
        if (touchMode == TOUCH_CANVAS_ZOOM) {
            settleCanvasZoom();
        }
        // Any visible centre line is hidden when the finger lifts.
        if (snappedX || snappedY) {
            snappedX = false;
            snappedY = false;
            if (attachStatusListener != null) {
                attachStatusListener.onAlignLinesChanged(true, true);
            }
        }
        // The press and the mode are cleared so the next touch starts fresh.
        pressedIcon = null;
        touchMode = TOUCH_NONE;
        invalidate();
    }

    private static float span(MotionEvent event) {
        return BaseItem.distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return angleOf(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
    }

    /**
     * Returns the direction from the first point to the second in degrees, between -180 and 180.
     */
    private static float angleOf(float x1, float y1, float x2, float y2) {
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }

    // ---- swapping cells ----

    @Override
    public void onItemSelected(GridContainerItem container) {
        invalidate();
    }

    @Override
    public void onSwapStarted(GridImageItem item, GridImageItem target) {
        touchMode = TOUCH_SWAP;
        invalidate();
    }

    @Override
    public void onSwapFinished(GridImageItem source, GridImageItem target) {
        // A null target means the cell was dropped on no other cell; then only the views are
        // redrawn.
        if (target != null) {
            // The swap let both photos go (EditorSession.swapGridItems): they load again, fitted to their new cells.
            source.initialize();
            target.initialize();
        }
        if (target != null && actionListener != null) {
            // The listener gets the source cell as the old item and the grid container as the new
            // one.
            actionListener.onSelectedItemChanged(this, source, EditorSession.getGridContainer());
        }
        invalidate();
        // The overlay that drew the lifted cell is redrawn as well, so the cell stops showing
        // there.
        View overlay = getSwapOverlapView();
        if (overlay != null) {
            overlay.invalidate();
        }
    }

    /** The layer of the edit screen that draws the lifted cell. */
    public View getSwapOverlapView() {
        // Searches the whole window's hierarchy, and returns null when that layer is not present.
        return getRootView().findViewById(R.id.a4a);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Set on attach, because the root lookup finds the overlay only once the view is in a
        // window.
        swapHelper.anchorView = getSwapOverlapView();
    }

    // ---- state the screens set ----

    public BaseItem getLastSelectedItem() {
        return lastSelectedItem;
    }

    public BaseItem getNewSelectedItem() {
        return newSelectedItem;
    }

    public void setItemViewActionChangedListener(OnItemActionListener listener) {
        this.actionListener = listener;
    }

    public void setAttachStatusChangedListener(AttachStatusListener listener) {
        this.attachStatusListener = listener;
    }

    public void setInterceptTouchEvent(boolean interceptTouchEvent) {
        this.interceptTouchEvent = interceptTouchEvent;
    }

    public void setSwapImageItem(BaseItem item) {
        this.swapImageItem = item;
    }

    /** While set (e.g. in the filter screen), a long press does not lift a cell to swap it. */
    public void setForbidSwap(boolean forbidSwap) {
        this.forbidSwap = forbidSwap;
    }

    public void setDisableAdjustDrag(boolean disableAdjustDrag) {
        this.disableAdjustDrag = disableAdjustDrag;
    }

    public void setIsDragCanvasEnabled(boolean isDragCanvasEnabled) {
        this.isDragCanvasEnabled = isDragCanvasEnabled;
    }

    /**
     * Freezing also cancels a pending long press, so a cell cannot lift afterwards.
     */
    public void setFreezed(boolean freezed) {
        this.freezed = freezed;
        if (freezed) {
            swapHelper.cancelLongPress();
        }
    }

    public void setForbidDoubleTap(boolean forbidDoubleTap) {
        this.forbidDoubleTap = forbidDoubleTap;
    }

    public void setDisableRotate(boolean disableRotate) {
        this.disableRotate = disableRotate;
    }

    /**
     * Turning the zoom off puts the canvas back to scale 1 and no translation straight away.
     */
    public void setEnabledDoubleFingerZoom(boolean enabled) {
        this.enabledDoubleFingerZoom = enabled;
        if (!enabled) {
            resetCanvasZoom();
        }
    }

    public void setEnabledCheckBounds(boolean enabled) {
        this.enabledCheckBounds = enabled;
    }

    public void setEnabledTranslateAnimation(boolean enabled) {
        this.enabledTranslateAnimation = enabled;
    }

    public void setEnabledReferCanvasEdgeZoom(boolean enabled) {
        this.enabledReferCanvasEdgeZoom = enabled;
    }

    public void setLockSelection(boolean lockSelection) {
        this.isLocked = lockSelection;
    }

    public void setOnlyCustomStickerItem(boolean onlyCustomStickerItem) {
        this.onlyCustomStickerItem = onlyCustomStickerItem;
    }

    public void setOnlyImageEnabled(boolean onlyImageEnabled) {
        this.onlyImageEnabled = onlyImageEnabled;
    }

    public void setMustSelectItem(boolean mustSelectItem) {
        this.mustSelectItem = mustSelectItem;
    }

    /**
     * Redraws at once, since onDraw applies the flag to the selected text item.
     */
    public void setEnableDrawTextBorder(boolean enableDrawTextBorder) {
        this.enableDrawTextBorder = enableDrawTextBorder;
        invalidate();
    }

    /**
     * Takes effect on the next draw and the next ACTION_DOWN, which then skip the corner icons.
     */
    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }
}
