/*
 * Runnable whose kind picks one of two actions on the object it holds. Kind 0 treats the target as
 * an ItemAdjustSwapHelper and runs its long-press step, which starts swapping the selected grid
 * image. Any other kind treats the target as an EditToolsMenuLayout and, when its item row is
 * wider than the screen, slides the row in from the side. The target's class must match the kind,
 * or the cast throws. The nested SwapListener lists the swap callbacks.
 */
package unnamed;

import android.view.View;

import com.fenneno.collagemaker.view.EditToolsMenuLayout;

import java.util.Objects;

public final class ItemTouchCallbacks implements Runnable {
    public final int kind;
    public final Object target;

    public ItemTouchCallbacks(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ItemAdjustSwapHelper helper = (ItemAdjustSwapHelper) this.target;
                Objects.requireNonNull(helper);
                try {
                    // longPressed is set first, so it stays true even when no swap starts below.
                    helper.longPressed = true;
                    // If the selected item is of another type this cast throws; the catch below
                    // logs it and the run ends.
                    GridContainerItem gridContainerItem = (GridContainerItem) helper.itemManager.getSelectedItem();
                    // A swap starts only for a non-null, unlocked container, and the second
                    // getSelectedItem call must still return a container.
                    if (gridContainerItem != null && !gridContainerItem.locked && (helper.itemManager.getSelectedItem() instanceof GridContainerItem)) {
                        GridImageItem imageItem = gridContainerItem.getSelectedItem();
                        // The chosen image is flagged as selected and swapping and is remembered
                        // as the helper's swap item and in the session. The container then enters
                        // swap mode, and after that the overlay item is added.
                        imageItem.selected = true;
                        imageItem.isSwapping = true;
                        helper.swapItem = imageItem;
                        gridContainerItem.swapMode = true;
                        EditorSession.setSwapSource(imageItem);
                        SwapOverlayItem overlay = SwapOverlayItem.create(imageItem);
                        helper.itemManager.addItem(overlay);
                        helper.listener.onItemSelected((GridContainerItem) helper.itemManager.getSelectedItem());
                        View view = helper.getContainerView();
                        SwapOverlayItem swapOverlay = EditorSession.getSwapOverlay();
                        // The animation is posted only when the container view, the session
                        // overlay, the anchor view and the swap item all exist; the overlay and
                        // listener calls before this point happen in either case.
                        if (view != null && (swapOverlay instanceof SwapOverlayItem)) {
                            View anchor = helper.anchorView;
                            if (anchor != null) {
                                GridImageItem swapItem = helper.swapItem;
                                if (swapItem instanceof GridImageItem) {
                                    // Posting puts the animation on the view's message queue to
                                    // run after this pass, not inside it.
                                    view.post(new SwapAnimationRunnable(view, anchor, swapItem, swapOverlay));
                                }
                            }
                        }
                        ItemAdjustSwapHelper.Listener swapListener = helper.listener;
                        if (swapListener != null) {
                            // The second argument is always null here.
                            swapListener.onSwapStarted(helper.swapItem, null);
                            return;
                        }
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    Logger2.error("ItemAdjustSwapHelper", "LongPressedRunnable occur exception", th);
                    return;
                }
            default:
                EditToolsMenuLayout layout = (EditToolsMenuLayout) this.target;
                // How much wider the item row is than the screen: a 1500 px row on a 1080 px
                // screen gives 420.
                int width = layout.itemContainer.getWidth() - DensityUtils.getScreenWidth(layout.hostContext);
                if (width > 0) {
                    // Layout direction 1 is right-to-left, so the row starts shifted right by the
                    // excess; otherwise it starts shifted left, at -420 in the example.
                    if (layout.getResources().getConfiguration().getLayoutDirection() == 1) {
                        layout.itemContainer.setTranslationX(width);
                    } else {
                        layout.itemContainer.setTranslationX(-width);
                    }
                    // The row then slides back to its normal place over 800 ms. A row no wider
                    // than the screen is not moved.
                    layout.itemContainer.animate().translationX(0.0f).setDuration(800L).start();
                    return;
                }
                return;
        }
    }

    /** What the canvas is told about swapping items by dragging one onto another. */
    public interface SwapListener {
        void onSwapped(BaseItem item, BaseItem item2);

        void onSwapItem(BaseItem replaceItem, BaseItem targetItem);

        void onLongPressSwap(BaseItem item);

        android.view.View getSwapOverlapView();
    }
}
