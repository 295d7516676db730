package unnamed;

import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Swapping two grid cells by dragging. A finger held still on the selected cell for the long-press
 * time lifts it (ItemTouchCallbacks kind 0 does that): a see-through copy, the SwapOverlayItem,
 * then follows the finger. Released over another cell, the two photos change places; released
 * anywhere else, the cell goes back.
 */
public class ItemAdjustSwapHelper {

    /** The grid view that drives this helper. */
    public interface Listener {
        void onItemSelected(GridContainerItem container);

        /** target is the cell under the finger, null when the swap starts. */
        void onSwapStarted(GridImageItem item, GridImageItem target);

        /** target is null when the cell was dropped where no other cell is. */
        void onSwapFinished(GridImageItem source, GridImageItem target);
    }

    public final StickerManager2 itemManager = StickerManager2.getInstance();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ItemTouchCallbacks longPressRunnable = new ItemTouchCallbacks(this, 0);
    public Listener listener;
    /** The view the items are drawn in. */
    public View containerView;
    /** The layer the lifted cell is drawn in. */
    public View anchorView;
    public boolean longPressed;
    public GridImageItem swapItem;
    public float lastX;
    public float lastY;

    public View getContainerView() {
        return containerView;
    }

    /** A finger went down on the grid: the long press is timed from now. */
    public void onDown(float x, float y) {
        cancelLongPress();
        longPressed = false;
        lastX = x;
        lastY = y;
        handler.postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
    }

    public void cancelLongPress() {
        handler.removeCallbacks(longPressRunnable);
    }

    /** Moves the lifted copy with the finger. Returns false when no cell is lifted. */
    public boolean onMove(float x, float y) {
        if (!longPressed) {
            return false;
        }
        SwapOverlayItem overlay = EditorSession.getSwapOverlay();
        if (overlay != null) {
            overlay.moveBy(x - lastX, y - lastY);
        }
        lastX = x;
        lastY = y;
        if (anchorView != null) {
            anchorView.invalidate();
        }
        return true;
    }

    /**
     * The finger lifted: swaps the lifted cell with the cell under the finger, if any, and puts the
     * grid back to normal. Returns false when no cell was lifted.
     */
    public boolean onUp(float x, float y) {
        cancelLongPress();
        if (!longPressed) {
            return false;
        }
        longPressed = false;
        GridImageItem source = swapItem;
        swapItem = null;
        SwapOverlayItem overlay = EditorSession.getSwapOverlay();
        if (overlay != null) {
            itemManager.removeItem(overlay);
        }
        EditorSession.clearSwapState();
        GridContainerItem container = EditorSession.getGridContainer();
        GridImageItem target = null;
        if (container != null && source != null) {
            source.isSwapping = false;
            container.swapMode = false;
            for (GridImageItem cell : container.gridItems) {
                if (cell != source && cell.containsPoint(x, y)) {
                    target = cell;
                    break;
                }
            }
            if (target != null) {
                EditorSession.swapGridItems(source, target);
                container.selectItemOnly(target);
                EditorSession.setChanged(true);
            }
        }
        if (listener != null) {
            listener.onSwapFinished(source, target);
        }
        if (anchorView != null) {
            anchorView.invalidate();
        }
        return true;
    }

    /** Where the lifted cell sits, or null. */
    public RectF getSwapRect() {
        SwapOverlayItem overlay = EditorSession.getSwapOverlay();
        return overlay == null ? null : overlay.getOverlayRect();
    }
}
