/*
 * Drives the eraser of the selected CustomStickerItem from raw touch events and reports double
 * taps to the edit screen. handleTouch acts only when the selected item is such a sticker with
 * eraseMode on. It first feeds each event to the TouchGestureController and the platform gesture
 * detector, then follows a down, move and up stroke. With one finger, each accepted touch point is
 * mapped into the sticker's local space and appended to the sticker's active path; with more than
 * one finger down, moves call eraseAt directly. The fields activeHandle, pointerCount, moved and
 * downX/downY carry the stroke state from one call to the next.
 */
package unnamed;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;

import java.util.WeakHashMap;

public class ItemTouchHandler implements GestureListener {
    public Context context;
    public ItemView itemView;

    public TouchGestureController controller;
    public GestureDetectorHelper gestureDetector;
    public ItemView.ItemActionListener listener;

    /**
     * downX/downY hold the last point accepted into the erase stroke, which is the down point
     * until the first accepted move; lastX/lastY keep the down point for the first slop check.
     */
    public float downX = 0, downY = 0, lastX = 0, lastY = 0;
    /**
     * Slop in pixels, 5 dp converted for this context, that the first move must reach before the
     * stroke begins.
     */
    public int touchSlop;


    /**
     * -1 while no stroke is active; 1, 2, 4 and 8 mark the four edge handles and 16 (0b00010000)
     * marks an erase stroke.
     */
    public int activeHandle = -1;
    /**
     * Number of fingers down in the current gesture: set to 1 on ACTION_DOWN and raised on each
     * ACTION_POINTER_DOWN; nothing in this class lowers it before the next down.
     */
    public int pointerCount;

    /**
     * Becomes true once a move passes the threshold; it selects the smaller fixed threshold and
     * lets ACTION_UP end the stroke with eraseAt.
     */
    public boolean moved = false;

    public ItemTouchHandler(Context context, ItemView view) {
        DensityUtils.dpToPx(MyApp.getAppContext(), 10.0f);

        this.context = context;
        this.itemView = view;

        // Touch events reach this controller from handleTouch, and its drag, tap and scale
        // callbacks come back to the empty methods at the end of this class.
        controller = new TouchGestureController(context);
        controller.gestureListener = this;

        touchSlop = DensityUtils.dpToPx(this.context, 5.0f);

        GestureDetector.SimpleOnGestureListener listener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                ItemView v = itemView;

                // A locked item view consumes the double tap without telling the listener.
                if (v.doubleTapLocked)
                    return true;

                // listener is set on each handleTouch call, so it stays null until the first one;
                // once set, the double tap is forwarded to it as an EditActivity along with the
                // last and new selected items.
                ItemView.ItemActionListener l = ItemTouchHandler.this.listener;
                if (l != null) {
                    ((EditActivity) l).onItemDoubleTap(
                            v,
                            v.getLastSelectedItem(),
                            ItemTouchHandler.this.itemView.getNewSelectedItem());
                }
                return true;
            }

        };
        this.gestureDetector = new GestureDetectorHelper(context, listener);
    }

    /**
     * Returns true when the event starts, continues or ends an erase stroke or hits a handle; it
     * returns false at once when nothing erasable is selected, which leaves the event to other
     * handlers.
     */
    public boolean handleTouch(MotionEvent event, ItemView.ItemActionListener listener) {
        this.listener = listener;

        BaseItem sticker = ItemSelection.getSelected();

        if (!(sticker instanceof CustomStickerItem)) {
            return false;
        }

        final int action = event.getActionMasked();

        CustomStickerItem erasableSticker = (CustomStickerItem) sticker;

        if (!erasableSticker.eraseMode)
            return false;

        // Both detectors see every event of an erasable sticker before the switch, so double taps
        // are recognised during erasing as well.
        controller.processTouch(event);
        ((GestureDetectorHelper.PlatformDetector) this.gestureDetector.impl).detector.onTouchEvent(event);

        boolean handled = false;

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pointerCount = 1;
                moved = false;

                // A new gesture resets the finger count and moved, and both reference points start
                // at the down position.
                downX = event.getX();
                downY = event.getY();
                lastX = downX;
                lastY = downY;

                // Without a matrix the down is not claimed: activeHandle keeps its value and
                // handled stays false.
                if (erasableSticker.matrix != null) {
                    float x = event.getX();
                    float y = event.getY();

                    if (erasableSticker.eraseMode) {
                        activeHandle = 0b00010000;
                        // flipped marks that the next accepted move must start a new path at its
                        // point instead of extending the old one.
                        erasableSticker.flipped = true;
                        handled = true;
                    } else {
                        GeneralUtils.measure(
                                new PointF(
                                        erasableSticker.cornerPoints[2],
                                        erasableSticker.cornerPoints[3]),
                                new PointF(
                                        erasableSticker.cornerPoints[0],
                                        erasableSticker.cornerPoints[1]));

                        // The following blocks treat cornerPoints as four x,y pairs and centre a
                        // rect the size of iconBitmap1 on the midpoint of each edge (rectBounds on
                        // corners 0 and 3, rectCropped on 0 and 1, rectBorder on 1 and 2, rectTemp
                        // on 3 and 2) and on each corner (rectTemp2 to rectTemp5). For example,
                        // corners (0,0), (100,0), (100,100), (0,100) and a 20×20 icon put
                        // rectBounds at (-10,40)-(10,60).
                        float[] pts = erasableSticker.cornerPoints;
                        float StickerCenterX = (pts[6] + pts[0]) / 2.0f;
                        float StickerCenterY = (pts[7] + pts[1]) / 2.0f;
                        float left = StickerCenterX - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        float top = StickerCenterY - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectBounds.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);

                        RectF rectF = erasableSticker.rectBounds;

                        pts = erasableSticker.cornerPoints;
                        StickerCenterX = (pts[0] + pts[2]) / 2.0f;
                        StickerCenterY = (pts[1] + pts[3]) / 2.0f;
                        left = StickerCenterX - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = StickerCenterY - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectCropped.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);
                        RectF rectF2 = erasableSticker.rectCropped;

                        pts = erasableSticker.cornerPoints;
                        StickerCenterX = (pts[2] + pts[4]) / 2.0f;
                        StickerCenterY = (pts[3] + pts[5]) / 2.0f;
                        left = StickerCenterX - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = StickerCenterY - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectBorder.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);
                        RectF rectF3 = erasableSticker.rectBorder;

                        pts = erasableSticker.cornerPoints;
                        StickerCenterX = (pts[6] + pts[4]) / 2.0f;
                        StickerCenterY = (pts[7] + pts[5]) / 2.0f;
                        left = StickerCenterX - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = StickerCenterY - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectTemp.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);
                        RectF rectF4 = erasableSticker.rectTemp;

                        left = erasableSticker.cornerPoints[0] - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = erasableSticker.cornerPoints[1] - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectTemp2.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);

                        left = erasableSticker.cornerPoints[2] - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = erasableSticker.cornerPoints[3] - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectTemp3.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);

                        left = erasableSticker.cornerPoints[4] - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = erasableSticker.cornerPoints[5] - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectTemp4.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);
                        left = erasableSticker.cornerPoints[6] - (erasableSticker.iconBitmap1.getWidth() / 2.0f);
                        top = erasableSticker.cornerPoints[7] - (erasableSticker.iconBitmap1.getHeight() / 2.0f);
                        erasableSticker.rectTemp5.set(left, top, erasableSticker.iconBitmap1.getWidth() + left, erasableSticker.iconBitmap1.getHeight() + top);

                        // Only the four edge rects are hit-tested, in this order; the first one
                        // holding the down point picks the handle, and a touch inside none leaves
                        // activeHandle unchanged.
                        if (rectF.contains(x, y)) {
                            activeHandle = 0b00000001;
                            handled = true;
                        } else if (rectF2.contains(x, y)) {
                            activeHandle = 0b00000010;
                            handled = true;
                        } else if (rectF3.contains(x, y)) {
                            activeHandle = 0b00000100;
                            handled = true;
                        } else if (rectF4.contains(x, y)) {
                            activeHandle = 0b00001000;
                            handled = true;
                        }
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // With a second finger down, each move erases directly at the raw touch point
                // instead of extending the path.
                if (pointerCount > 1) {
                    if (erasableSticker.eraseMode) {
                        erasableSticker.eraseAt(new PointF(event.getX(), event.getY()));
                        WeakHashMap<View, og2> animators = wf2.a_10;
                        wf2.d.k(this.itemView);
                    }
                } else if (activeHandle != -1) {
                    float moveX = event.getX();
                    float moveY = event.getY();

                    if (activeHandle == 0b00010000) {
                        float dx;
                        float dy;
                        // a smaller slop applies once the stroke has started
                        int threshold = 4;

                        // Once the stroke has started, distance is measured from the last accepted
                        // point; before that, it is measured from the down point against
                        // touchSlop. For example, with touchSlop 10 px and a down at (50,50), a
                        // move to (56,52) is ignored and one to (61,50) starts the stroke; after
                        // that, 4 px on either axis from the last point is enough.
                        if (moved) {
                            dx = Math.abs(downX - moveX);
                            dy = Math.abs(downY - moveY);
                        } else {
                            threshold = touchSlop;
                            dx = Math.abs(lastX - moveX);
                            dy = Math.abs(lastY - moveY);
                        }

                        if (dx >= threshold || dy >= threshold) {
                            PointF point = new PointF(moveX, moveY);

                            // Path state changes while the sticker's monitor is held, so other
                            // code synchronising on the sticker sees each update whole.
                            synchronized (erasableSticker) {
                                // The point is raised by touchOffsetY, so with a positive offset
                                // the stroke lands above the finger, and this shifted point is
                                // stored as lastTouchPoint.
                                point.offset(0.0f, -erasableSticker.touchOffsetY);
                                erasableSticker.lastTouchPoint = point;
                                // map the touch point into the sticker's unflipped local space
                                Matrix matrix = new Matrix(erasableSticker.matrix);
                                float scaleX = erasableSticker.horizontalFlip ? -1.0f : 1.0f;
                                float scaleY = !erasableSticker.verticalFlip ? 1.0f : -1.0f;
                                float[] bounds = erasableSticker.boundPoints;
                                // The flip is applied around bounds[8], bounds[9] before the
                                // sticker matrix, and inverting the result maps screen points back
                                // to local ones. For example, with an identity matrix,
                                // horizontalFlip and bounds[8] = 100, a touch at x = 130 maps to
                                // local x = 70.
                                matrix.preScale(scaleX, scaleY, bounds[8], bounds[9]);
                                Matrix inverse = new Matrix();
                                matrix.invert(inverse);
                                float[] local = {point.x, point.y};
                                inverse.mapPoints(local);
                                // A pending new-path flag starts a fresh path at this point and is
                                // then cleared.
                                if (erasableSticker.flipped) {
                                    erasableSticker.startPathAt(local[0], local[1]);
                                    erasableSticker.flipped = false;
                                }
                                // With an active path the point is appended; with none, a path is
                                // started at it.
                                if (erasableSticker.getActivePath() != null) {
                                    erasableSticker.getActivePath().addPoint(new PointF(local[0], local[1]));
                                } else {
                                    erasableSticker.startPathAt(local[0], local[1]);
                                }
                                erasableSticker.updatePath();
                            }

                            // The accepted point becomes the reference for the next distance
                            // check, and moved switches to the smaller threshold.
                            downX = moveX;
                            downY = moveY;
                            moved = true;
                        }
                    }
                    // Every move during an active stroke or handle drag is claimed, including one
                    // under the threshold.
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                // An up with no active stroke only clears the reference point.
                if (activeHandle == -1) {
                    downX = 0;
                    downY = 0;
                } else {
                    // A single-finger stroke that moved ends with one eraseAt at the lift point;
                    // activeHandle is then cleared, so later moves are ignored until a new down.
                    if (activeHandle == 0b00010000 && pointerCount < 2 && moved) {
                        float x = event.getX();
                        float y = event.getY();
                        PointF point = new PointF(x, y);

                        erasableSticker.eraseAt(point);
                    }
                    activeHandle = -1;
                    handled = true;
                }
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A further finger sets the new-path flag and is counted, so from here until the
                // next ACTION_DOWN moves go to eraseAt.
                if (erasableSticker.eraseMode) {
                    erasableSticker.flipped = true;
                }
                pointerCount++;
                break;
        }

        // This call is made for every event that reaches the switch, whether or not the event was
        // claimed.
        if (this.itemView != null) {
            WeakHashMap<View, og2> animators = wf2.a_10;
            wf2.d.k(this.itemView);
        }

        return handled;
    }

    /**
     * The controller's gesture callbacks are not used; erasing is driven entirely from
     * handleTouch.
     */
    @Override
    public void onDrag(MotionEvent e, float dx, float dy, float totalX, float totalY) {
    }

    @Override
    public void onSingleTap(MotionEvent e, float x, float y) {
    }

    @Override
    public void onScale(MotionEvent e, float mScaleFactor, float focusX, float focusY) {
    }
}
