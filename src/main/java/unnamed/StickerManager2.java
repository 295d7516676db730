package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of the open edit, in drawing order, and which one is selected. There is one for the
 * process; EditorSession's static helpers read and change it.
 */
public class StickerManager2 {
    private static final StickerManager2 INSTANCE = new StickerManager2();

    public final List<BaseItem> items = new ArrayList<>();
    // The free-style photos and the custom stickers among items.
    public final List<BaseItem> freeItems = new ArrayList<>();
    public final List<CustomStickerItem> customStickers = new ArrayList<>();
    // The stickers and the texts among items; they are drawn above the photos, texts on top.
    public final List<BaseItem> stickers = new ArrayList<>();
    public final List<BaseItem> texts = new ArrayList<>();
    // Items added for an edit that can still be cancelled; cancelling releases and removes them.
    public final List<BaseItem> temporaryItems = new ArrayList<>();
    public final List<BaseItem> undoItems = new ArrayList<>();
    public final List<BaseItem> pendingItems = new ArrayList<>();
    public final List<BaseItem> cachedItems = new ArrayList<>();
    public final List<BaseItem> recentItems = new ArrayList<>();
    // Index in items of the selected item, -1 for none.
    public int selectedIndex = -1;
    public BaseItem gridContainer;
    public BaseItem doodleItem;
    public BaseItem mosaicBrushItem;
    public BaseItem pendingItem;
    public Object drawHistory;
    // A grid cell lifted out of its container, as while it is dragged onto another to swap; the
    // container does not draw it.
    public BaseItem selectedItem;

    public static StickerManager2 getInstance() {
        return INSTANCE;
    }

    /** Adds the item on top and remembers the ones of a kind there is only one of. */
    public void addItem(BaseItem item) {
        items.add(item);
        if (item instanceof GridContainerItem) {
            gridContainer = item;
        } else if (item instanceof DoodleItem) {
            doodleItem = item;
        } else if (item instanceof MosaicBrushItem) {
            mosaicBrushItem = item;
        } else if (item instanceof FreeItem) {
            freeItems.add(item);
        } else if (item instanceof CustomStickerItem) {
            customStickers.add((CustomStickerItem) item);
        } else if (item instanceof StickerItem2) {
            stickers.add(item);
        } else if (item instanceof TextItem) {
            texts.add(item);
        }
    }

    /** Removes the item, a grid cell from its grid; the selection follows the items that stay. */
    public void removeItem(BaseItem item) {
        BaseItem selected = getSelectedItem();
        items.remove(item);
        if (gridContainer instanceof GridContainerItem) {
            ((GridContainerItem) gridContainer).gridItems.remove(item);
        }
        selectedIndex = selected == item ? -1 : items.indexOf(selected);
        freeItems.remove(item);
        customStickers.remove(item);
        stickers.remove(item);
        texts.remove(item);
        temporaryItems.remove(item);
        if (gridContainer == item) {
            gridContainer = null;
        }
        if (doodleItem == item) {
            doodleItem = null;
        }
        if (mosaicBrushItem == item) {
            mosaicBrushItem = null;
        }
    }

    public BaseItem getSelectedItem() {
        if (selectedIndex >= 0 && selectedIndex < items.size()) {
            return items.get(selectedIndex);
        }
        return null;
    }

    public TextItem getSelectedTextItem() {
        BaseItem item = getSelectedItem();
        return item instanceof TextItem ? (TextItem) item : null;
    }

    /**
     * Selects the item and deselects the others. A grid cell is not in items, so its container is
     * selected instead; an item that is in neither leaves nothing selected.
     */
    public void setSelectedItem(BaseItem item) {
        int index = items.indexOf(item);
        if (index < 0 && item instanceof GridImageItem) {
            index = items.indexOf(gridContainer);
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setSelected(i == index);
        }
        selectedIndex = index;
    }

    /**
     * Moves the item to the top of the drawing order; select also makes it the selected item,
     * otherwise the selection stays on the item it was on.
     */
    public void bringToTop(BaseItem item, boolean select) {
        BaseItem selected = getSelectedItem();
        if (!items.remove(item)) {
            return;
        }
        items.add(item);
        if (select) {
            setSelectedItem(item);
        } else {
            selectedIndex = items.indexOf(selected);
        }
    }

    public void clearSelection() {
        for (BaseItem item : items) {
            item.setSelected(false);
        }
        selectedIndex = -1;
    }

    public void deselectAll() {
        clearSelection();
    }

    /** The selected cell of the grid, or null. */
    public GridImageItem getSelectedContainerItem() {
        return gridContainer instanceof GridContainerItem ? ((GridContainerItem) gridContainer).getSelectedItem() : null;
    }

    /**
     * Shows or hides the layers drawn over the photos (stickers, texts, doodle); the photos and
     * the grid stay.
     */
    public void setLayerVisible(boolean visible) {
        for (BaseItem item : items) {
            if (!(item instanceof FreeItem) && !(item instanceof GridContainerItem)) {
                item.visible = visible;
            }
        }
    }

    /** Lets the layers over the photos take touches again, or keeps them from it. */
    public void setLayerSelectable(boolean selectable) {
        for (BaseItem item : items) {
            if (!(item instanceof FreeItem) && !(item instanceof GridContainerItem)) {
                item.disabled = !selectable;
            }
        }
    }

    /** Forgets every item without releasing them. */
    public void reset() {
        items.clear();
        freeItems.clear();
        customStickers.clear();
        stickers.clear();
        texts.clear();
        temporaryItems.clear();
        undoItems.clear();
        pendingItems.clear();
        cachedItems.clear();
        recentItems.clear();
        selectedIndex = -1;
        gridContainer = null;
        doodleItem = null;
        mosaicBrushItem = null;
        pendingItem = null;
        drawHistory = null;
        selectedItem = null;
    }
}
