/*
 * Routes touch input for the EmojiItem currently selected in the editor session. handleTouch feeds
 * single-pointer events to a ScaleDetector, with this object as its listener, and to a gesture
 * detector. On a down event it either picks one of four edge-midpoint handles or, when the item's
 * handles are hidden, starts a freehand stroke that later move and up events extend and finish.
 * The chosen handle is kept in activeHandle, which onSingleTap reads to stretch the item along one
 * of its own axes while pinning the opposite corner. Double taps go to the EditActivity listener,
 * and moveSelectedItems shifts every EmojiItem at once.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.EditActivity;
import com.fenneno.collagemaker.item.graphicsitems.ItemView;

import java.util.List;
import java.util.WeakHashMap;

public class ItemTouchHandler2 implements GestureListener {
    public ScaleDetector scaleDetector;
    public GestureDetectorHelper gestureDetector;
    public ItemView.OnItemActionListener listener;

    /**
     * Set when a second pointer has ended a stroke, so later multi-pointer events skip that
     * branch. The next single-pointer event clears it.
     */
    public boolean pointerDownHandled;

    /**
     * -1 means no handle. 1 is the edge from corner 0 to corner 3, 2 is corner 0 to 1, 4 is corner
     * 1 to 2, and 8 is corner 3 to 2. 16 marks an active freehand stroke.
     */
    public int activeHandle = -1;
    public ItemView itemView;
    /**
     * Negated angle between corners 1 and 0 at touch-down, reduced with % 180. onSingleTap rotates
     * the item by it before scaling and back by its negation after.
     */
    public float startAngle;
    /**
     * Pixel equivalent of 10 dp. A resize is applied only when the item center lies farther than
     * this from the adjusted edge.
     */
    public float touchSlop;

    public ItemTouchHandler2(Context context, ItemView itemView) {
        this.touchSlop = DensityUtils.dpToPx(MyApp.getContext(), 10.0F);
        this.itemView = itemView;

        scaleDetector = new ScaleDetector(context);
        scaleDetector.minSpan = 0f;
        scaleDetector.listener = this;

        // This detector sees only events passed in by handleTouch, which assigns listener first,
        // so the double-tap callback uses the listener from the latest call.
        gestureDetector = new GestureDetectorHelper(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent event) {
                ItemView view = ItemTouchHandler2.this.itemView;
                // Double taps are ignored on a locked view or without a listener. The listener
                // must be an EditActivity because of the cast below.
                if (!view.isLocked) {
                    ItemView.OnItemActionListener listener2 = ItemTouchHandler2.this.listener;
                    if (listener2 != null) {
                        BaseItem lastSelectedItem = view.getLastSelectedItem();
                        BaseItem newSelectedItem = ItemTouchHandler2.this.itemView.getNewSelectedItem();
                        ((EditActivity) listener2).onItemDoubleTap(view, lastSelectedItem, newSelectedItem);
                    }
                }
                // The double tap is reported as handled even when it was ignored.
                return true;
            }
        });
    }

    /**
     * Returns true only for a single-pointer event that hits a handle or continues an active
     * handle or stroke. Non-emoji selections and all multi-pointer events return false. bVar is
     * stored for the double-tap callback.
     */
    public boolean handleTouch(MotionEvent motionEvent, ItemView.OnItemActionListener bVar) {
        listener = bVar;
        BaseItem selectedItem = EditorSession.getCurrentItem();
        if (selectedItem instanceof EmojiItem) {
            // Events with two or more pointers are passed to neither detector.
            if (motionEvent.getPointerCount() > 1) {
                // a second finger ends an active stroke
                if (activeHandle == 16 && !pointerDownHandled && itemView != null) {
                    pointerDownHandled = true;
                    EmojiItem emojiItem = (EmojiItem) selectedItem;
                    PointF strokePoint = new PointF(motionEvent.getX(),motionEvent.getY());
                    // The stroke ends at the event's first pointer position.
                    emojiItem.finishStroke(strokePoint);
                    activeHandle = -1;
                    ItemView view = itemView;
                    WeakHashMap<View, PropertyAnimatorRef> animators = DragCompat.animators;
                    DragCompat.compat.invalidate(view);
                }
                return false;
            } else {
                float x, y;
                // Back to one pointer, so a later second finger can end a new stroke.
                pointerDownHandled = false;
                boolean consumed = true;
                int actionIndex = motionEvent.getActionMasked();
                // This cannot be null: instanceof already rejected null above, so the up and move
                // cases use it without a check.
                EmojiItem emojiItem = (EmojiItem) selectedItem;
                PointF pointF;
                // Both detectors see the event before the switch below updates activeHandle, so
                // any callback they make during this call sees the value left by the previous
                // event.
                scaleDetector.onTouchEvent(motionEvent);
                ((GestureDetectorHelper.DetectorImpl) gestureDetector.impl).detector.onTouchEvent(motionEvent);
                // Masked actions 0, 1, 2 and 3 are ACTION_DOWN, ACTION_UP, ACTION_MOVE and
                // ACTION_CANCEL.
                switch (actionIndex) {
                    case 0:  // pick the handle under the finger, or start a stroke
                        // Without a matrix there are no screen positions to test, so the down
                        // event is left unconsumed.
                        if (emojiItem != null && emojiItem.matrix != null) {
                            // Maps srcPoints through the current matrix so hit tests use
                            // screen positions. Corner k sits at indices 2k and 2k+1, for k from 0
                            // to 3.
                            emojiItem.matrix.mapPoints(emojiItem.mappedPoints, emojiItem.srcPoints);
                            x = motionEvent.getX();
                            y = motionEvent.getY();
                            // With handles hidden, every down starts a stroke at the touch point
                            // and records that point as the stroke's first sample.
                            if (emojiItem.handlesHidden) {
                                activeHandle = 16;
                                emojiItem.beginStroke(x,y);
                                PointF xy = new PointF(x, y);
                                emojiItem.addStrokePoint(xy);
                            } else {
                                // Example: if angleBetween returns 200, startAngle becomes -200 %
                                // 180 = -20. Java's % keeps the dividend's sign, so the result
                                // stays inside (-180, 180).
                                startAngle = (float) GeometryUtils.angleBetween(new PointF(emojiItem.mappedPoints[2], emojiItem.mappedPoints[3]), new PointF(emojiItem.mappedPoints[0], emojiItem.mappedPoints[1]));
                                startAngle = -startAngle;
                                startAngle %= 180;
                                // Each scratch rect is a cornerIcon-sized box centered on one edge
                                // midpoint. Example: a midpoint of (100, 50) with a 40 by 40 icon
                                // gives left 80, top 30, right 120, bottom 70.
                                RectF rect = emojiItem.scratchRectD;
                                float cx = (emojiItem.mappedPoints[6] + emojiItem.mappedPoints[0]) / 2;
                                float cy = (emojiItem.mappedPoints[7] + emojiItem.mappedPoints[1]) / 2;
                                float left = cx - (emojiItem.cornerIcon.getWidth() / 2.0F);
                                float top = cy - (emojiItem.cornerIcon.getHeight() / 2.0F);
                                rect.set(left, top, emojiItem.cornerIcon.getWidth() + left, emojiItem.cornerIcon.getHeight() + top);
                                rect = emojiItem.scratchRectE;
                                cx = (emojiItem.mappedPoints[0] + emojiItem.mappedPoints[2]) / 2;
                                cy = (emojiItem.mappedPoints[1] + emojiItem.mappedPoints[3]) / 2;
                                left = cx - (emojiItem.cornerIcon.getWidth() / 2.0F);
                                top = cy - (emojiItem.cornerIcon.getHeight() / 2.0F);
                                rect.set(left, top, emojiItem.cornerIcon.getWidth() + left, emojiItem.cornerIcon.getHeight() + top);
                                rect = emojiItem.scratchRectF;
                                cx = (emojiItem.mappedPoints[2] + emojiItem.mappedPoints[4]) / 2;
                                cy = (emojiItem.mappedPoints[3] + emojiItem.mappedPoints[5]) / 2;
                                left = cx - (emojiItem.cornerIcon.getWidth() / 2.0F);
                                top = cy - (emojiItem.cornerIcon.getHeight() / 2.0F);
                                rect.set(left, top, emojiItem.cornerIcon.getWidth() + left, emojiItem.cornerIcon.getHeight() + top);
                                rect = emojiItem.scratchRectG;
                                cx = (emojiItem.mappedPoints[6] + emojiItem.mappedPoints[4]) / 2;
                                cy = (emojiItem.mappedPoints[7] + emojiItem.mappedPoints[5]) / 2;
                                left = cx - (emojiItem.cornerIcon.getWidth() / 2.0F);
                                top = cy - (emojiItem.cornerIcon.getHeight() / 2.0F);
                                rect.set(left, top, emojiItem.cornerIcon.getWidth() + left, emojiItem.cornerIcon.getHeight() + top);
                                // Rects are tested in the order D, E, F, G, so where the icons
                                // overlap on a small item the earlier handle wins.
                                RectF rectD = emojiItem.scratchRectD;
                                if (rectD.contains(x, y)) {
                                    activeHandle = 1;
                                } else {
                                    RectF rectE = emojiItem.scratchRectE;
                                    if (rectE.contains(x, y)) {
                                        activeHandle = 2;
                                    } else {
                                        RectF rectF = emojiItem.scratchRectF;
                                        if (rectF.contains(x, y)) {
                                            activeHandle = 4;
                                        } else {
                                            RectF rectG = emojiItem.scratchRectG;
                                            if (rectG.contains(x, y)) {
                                                activeHandle = 8;
                                            } else {
                                                // A miss on all four rects leaves activeHandle
                                                // unchanged and reports the down as unconsumed.
                                                consumed = false;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            consumed = false;
                        }
                        break;
                    case 1:
                        // An up finishes a stroke at the lift point and clears any handle. With no
                        // handle active, the event is not consumed.
                        if (activeHandle != -1) {
                            if (activeHandle == 16) {
                                x = motionEvent.getX();
                                y = motionEvent.getY();
                                pointF = new PointF(x, y);
                                emojiItem.finishStroke(pointF);
                            }
                            activeHandle = -1;
                        } else {
                            consumed = false;
                        }
                        break;
                    case 2:
                        // Moves only add stroke samples here. Resizing for handles 1 to 8 happens
                        // in onSingleTap, which reads activeHandle.
                        if (activeHandle != -1) {
                            if (activeHandle == 16) {
                                x = motionEvent.getX();
                                y = motionEvent.getY();
                                pointF = new PointF(x, y);
                                emojiItem.addStrokePoint(pointF);
                            }
                        } else {
                            consumed = false;
                        }
                        break;
                    default:
                        // Cancel drops the handle without finishing a stroke. Every action other
                        // than down, up and move returns false.
                        if (actionIndex == MotionEvent.ACTION_CANCEL) {
                            activeHandle = -1;
                        }
                        consumed = false;
                        break;
                }
                // Redraw after each single-pointer event, whether or not it was consumed.
                if (itemView != null) {
                    WeakHashMap<View, PropertyAnimatorRef> animators = DragCompat.animators;
                    DragCompat.compat.invalidate(itemView);
                }
                return consumed;
            }
        } else {
            return false;
        }
    }

    /**
     * Moves every EmojiItem in the session, not only the current one. The same offset goes to the
     * item and to its adjustMatrix so the two stay in step.
     */
    public void moveSelectedItems(float dx, float dy) {
        for (BaseItem baseItem : (List<BaseItem>) EditorSession.getAllItems()) {
            if (!(baseItem instanceof EmojiItem)) {
                continue;
            }

            EmojiItem emojiItem = (EmojiItem) baseItem;
            emojiItem.translate(dx, dy);
            emojiItem.adjustMatrix.postTranslate(dx, dy);
        }
    }

    /**
     * Drag and scale callbacks do nothing; resizing is driven by onSingleTap.
     */
    @Override
    public void onDrag(MotionEvent motionEvent, float f, float f2, float f3, float f4) {
    }

    @Override
    public void onScale(MotionEvent motionEvent, float f, float f2, float f3) {
    }

    /**
     * Resizes the current EmojiItem along one of its axes from the handle chosen at touch-down.
     * Only one branch can run, because activeHandle holds a single value. Handles 1 and 4 need a
     * non-zero incoming f, and handles 2 and 8 a non-zero f2. Inside each branch, f and f2 are
     * reused as the touch's distances to the dragged edge and to the opposite edge.
     */
    @Override
    public void onSingleTap(MotionEvent motionEvent, float f, float f2) {
        BaseItem currentBaseItem = EditorSession.getCurrentItem();
        if (currentBaseItem instanceof EmojiItem) {
            EmojiItem emojiItem = (EmojiItem) currentBaseItem;
            // centerX and centerY hold the anchor corner that must stay put. The scale factors
            // default to 1 so the untouched axis keeps its size.
            float centerX = 0, centerY = 0;
            float scaleX = 1;
            float scaleY = 1;
            float curItemDistance = 0;
            float curItemCenterX = 0;
            float curItemCenterY = 0;
            float dstItemDistance;

            if (activeHandle == 1 && f != 0) {
                f = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[0],currentBaseItem.mappedPoints[1]), new PointF(currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]), new PointF(motionEvent.getX(),motionEvent.getY()));
                f2 = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]), new PointF(currentBaseItem.mappedPoints[4], currentBaseItem.mappedPoints[5]), new PointF(motionEvent.getX(),motionEvent.getY()));
                // Stops when the touch nears or passes the opposite edge. Example with a width of
                // 100 and a touch between the edges: f = 96 and f2 = 4 give 92 > 90, so the event
                // is ignored; f = 90 and f2 = 10 give 80, so the resize goes on.
                if (f - f2 > (GeometryUtils.distance(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1], currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]) * 0.9)) {
                    return;
                }

                Edge segment = new Edge(new PointF(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1]), new PointF(currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]));
                segment.adjust(f, new PointF(motionEvent.getX(),motionEvent.getY()));
                // Corner 1, opposite the dragged edge, is the anchor.
                centerX = currentBaseItem.mappedPoints[2];
                centerY = currentBaseItem.mappedPoints[3];
                // Distance from the dragged edge's midpoint to the item center, which is half the
                // current width.
                dstItemDistance = GeometryUtils.distance((currentBaseItem.mappedPoints[0] + currentBaseItem.mappedPoints[6]) / 2.0F, (currentBaseItem.mappedPoints[1] + currentBaseItem.mappedPoints[7]) / 2.0F, emojiItem.getCenterX(), emojiItem.getCenterY());
                curItemCenterX = emojiItem.getCenterX();
                curItemCenterY = emojiItem.getCenterY();
                curItemDistance = (float) LineMath.pointLineDistance(segment.start, segment.end, new PointF(curItemCenterX, curItemCenterY));
                // Example: dstItemDistance 50 and curItemDistance 70 give (70 + 50) / 2 / 50 =
                // 1.2. A width of 100 becomes 120, matching an edge that moved 20 farther from the
                // center.
                scaleX = (curItemDistance + dstItemDistance) / 2.0F / dstItemDistance;
            }
            // Same steps for the edge from corner 0 to corner 1: checked against the height
            // (corner 0 to corner 3), anchored at corner 2, and scaling Y.
            if (activeHandle == 2 && f2 != 0) {
                f = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1]), new PointF(currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]), new PointF(motionEvent.getX(), motionEvent.getY()));
                f2 = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]), new PointF(currentBaseItem.mappedPoints[4], currentBaseItem.mappedPoints[5]), new PointF(motionEvent.getX(), motionEvent.getY()));
                if (f - f2 > (GeometryUtils.distance(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1], currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]) * 0.9)) {
                    return;
                }

                Edge segment = new Edge(new PointF(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1]), new PointF(currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]));
                segment.adjust(f, new PointF(motionEvent.getX(), motionEvent.getY()));
                centerX = currentBaseItem.mappedPoints[4];
                centerY = currentBaseItem.mappedPoints[5];
                dstItemDistance = GeometryUtils.distance(((currentBaseItem.mappedPoints[0] + currentBaseItem.mappedPoints[2]) / 2.0F), (currentBaseItem.mappedPoints[1] + currentBaseItem.mappedPoints[3]) / 2.0F, emojiItem.getCenterX(), emojiItem.getCenterY());
                curItemCenterX = emojiItem.getCenterX();
                curItemCenterY = emojiItem.getCenterY();
                curItemDistance = (float) LineMath.pointLineDistance(segment.start, segment.end, new PointF(curItemCenterX, curItemCenterY));
                scaleY = (curItemDistance + dstItemDistance) / 2.0F / dstItemDistance;
            }

            // Edge from corner 1 to corner 2, anchored at corner 3, scaling X.
            if (activeHandle == 4 && f != 0) {
                f = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]), new PointF(currentBaseItem.mappedPoints[4], currentBaseItem.mappedPoints[5]), new PointF(motionEvent.getX(), motionEvent.getY()));
                f2 = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]), new PointF(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1]), new PointF(motionEvent.getX(), motionEvent.getY()));
                if (f - f2 > (GeometryUtils.distance(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1], currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]) * 0.9)) {
                    return;
                }

                Edge segment = new Edge(new PointF(currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]), new PointF(currentBaseItem.mappedPoints[4], currentBaseItem.mappedPoints[5]));
                segment.adjust(f, new PointF(motionEvent.getX(), motionEvent.getY()));
                centerX = currentBaseItem.mappedPoints[6];
                centerY = currentBaseItem.mappedPoints[7];
                dstItemDistance = GeometryUtils.distance(((currentBaseItem.mappedPoints[2] + currentBaseItem.mappedPoints[4]) / 2.0F), (currentBaseItem.mappedPoints[3] + currentBaseItem.mappedPoints[5]) / 2.0F, emojiItem.getCenterX(), emojiItem.getCenterY());
                curItemCenterX = emojiItem.getCenterX();
                curItemCenterY = emojiItem.getCenterY();
                curItemDistance = (float) LineMath.pointLineDistance(segment.start, segment.end, new PointF(curItemCenterX, curItemCenterY));
                scaleX = (curItemDistance + dstItemDistance) / 2.0F / dstItemDistance;
            }

            // Edge from corner 3 to corner 2, anchored at corner 0, scaling Y.
            if (activeHandle == 8 && f2 != 0) {
                f = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]), new PointF(currentBaseItem.mappedPoints[4], currentBaseItem.mappedPoints[5]), new PointF(motionEvent.getX(), motionEvent.getY()));
                f2 = (float) LineMath.pointLineDistance(new PointF(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1]), new PointF(currentBaseItem.mappedPoints[2], currentBaseItem.mappedPoints[3]), new PointF(motionEvent.getX(), motionEvent.getY()));
                if (f - f2 > (GeometryUtils.distance(currentBaseItem.mappedPoints[0], currentBaseItem.mappedPoints[1], currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]) * 0.9)) {
                    return;
                }

                Edge segment = new Edge(new PointF(currentBaseItem.mappedPoints[6], currentBaseItem.mappedPoints[7]), new PointF(currentBaseItem.mappedPoints[4], currentBaseItem.mappedPoints[5]));
                segment.adjust(f, new PointF(motionEvent.getX(), motionEvent.getY()));
                centerX = currentBaseItem.mappedPoints[0];
                centerY = currentBaseItem.mappedPoints[1];
                dstItemDistance = GeometryUtils.distance(((currentBaseItem.mappedPoints[6] + currentBaseItem.mappedPoints[4]) / 2.0F), (currentBaseItem.mappedPoints[7] + currentBaseItem.mappedPoints[5]) / 2.0F, emojiItem.getCenterX(), emojiItem.getCenterY());
                curItemCenterX = emojiItem.getCenterX();
                curItemCenterY = emojiItem.getCenterY();
                curItemDistance = (float) LineMath.pointLineDistance(segment.start, segment.end, new PointF(curItemCenterX, curItemCenterY));
                scaleY = (curItemDistance + dstItemDistance) / 2.0F / dstItemDistance;
            }

            if(activeHandle != -1) {
                // If no branch ran, curItemDistance is still 0, so this test also skips calls with
                // no handle or a failed guard. A center closer than touchSlop to the adjusted edge
                // is likewise ignored.
                if (curItemDistance > touchSlop) {
                    // Rotating by startAngle, scaling, then rotating back applies the scale along
                    // the item's own edges rather than the screen axes. All three steps use the
                    // item's current center.
                    emojiItem.rotateAbout(startAngle, emojiItem.getCenterX(), emojiItem.getCenterY());
                    emojiItem.scaleAbout(scaleX, scaleY, emojiItem.getCenterX(), emojiItem.getCenterY());
                    Logger2.log("ItemEffectTextureHelper", "scaleX=" + scaleX + ", scaleY=" + scaleY + ", dstItemCenterX=" + centerX + ", dstItemCenterY=" + centerY + ", CurCenterX=" + emojiItem.getCenterX() + ", CurCenterY= " + emojiItem.getCenterY());
                    emojiItem.rotateAbout(-startAngle, emojiItem.getCenterX(), emojiItem.getCenterY());

                    // Scaling about the center shifts the anchor corner. The item is therefore
                    // translated by the gap between the saved anchor and that corner's new mapped
                    // position, so only the dragged edge ends up moving.
                    if (activeHandle == 1) {
                        emojiItem.translate(centerX - emojiItem.mappedPoints[2], centerY - emojiItem.mappedPoints[3]);
                    } else if (activeHandle == 4) {
                        emojiItem.translate(centerX - emojiItem.mappedPoints[6], centerY - emojiItem.mappedPoints[7]);
                    } else if (activeHandle == 2) {
                        emojiItem.translate(centerX - emojiItem.mappedPoints[4], centerY - emojiItem.mappedPoints[5]);
                    } else if (activeHandle == 8) {
                        emojiItem.translate(centerX - emojiItem.mappedPoints[0], centerY - emojiItem.mappedPoints[1]);
                    }
                }
            }
        }
    }
}
