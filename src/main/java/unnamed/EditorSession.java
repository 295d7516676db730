/*
 * Gives the editor screens static access to the shared item holder from
 * StickerManager2.getInstance(): its item list, free-style photos, temporary and pending items,
 * the selection, the doodle and brush layers, and the grid container of cells. Many short methods
 * are synonyms that forward to one helper further down, and that helper does the work. Many
 * helpers look up the grid through getGridContainer and return null, 0, 1, -1 or false when no
 * grid is open. Collage settings (border, corner radius, abnormity, template ratio, origin ratio)
 * are read from and written to PhotoPrefs, and single-photo mode forces fixed values for some of
 * them. Session booleans such as changed, ratioChanged and canvasFrozen are plain static fields
 * that any caller may set, and nothing here synchronises them.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static helpers over the shared StickerManager2 state. Item helpers read
 * StickerManager2.getInstance() on every call, so results follow whatever that holder currently
 * contains.
 */
public class EditorSession {

    /**
     * The four numbered flags are cleared together by resetFlags; nothing else in this class reads
     * or sets them.
     */
    public static boolean flagThree;
    public static boolean flagOne;
    public static String[] cachedNames;
    public static boolean flagFour;
    public static boolean flagTwo;

    // The edit has changes that the saved image does not show yet.
    public static boolean changed;
    // The ratio was changed from the background panel and is to be kept.
    public static boolean ratioChanged;
    // Touches on the edit canvas are ignored while a panel works on it.
    public static boolean canvasFrozen;
    /**
     * Written only through setTattooEditing in this class.
     */
    public static boolean tattooEditing;
    // A custom sticker being adjusted is drawn with the matrix it had when adjusting began.
    public static boolean adjustPreview;
    // Flags the screens set once per session.
    public static boolean dirty;
    public static boolean ready;
    public static boolean hasLoggedEnter;
    public static boolean freeStyleEventSent;

    /**
     * Every member is static, so an instance holds no state of its own.
     */
    public EditorSession() {
    }

    // The callers name the same query in several ways; the synonyms below are kept so they read
    // as they were written, and each one delegates to the helper that does the work.

    public static BaseItem getSelectedItem() {
        return getCurrentItem();
    }

    /**
     * True only when the holder's selectedIndex is not -1 and it also reports a selected item; see
     * hasActiveItem.
     */
    public static boolean hasSelectedItem() {
        return hasActiveItem();
    }

    public static boolean hasCurrentItem() {
        return hasActiveItem();
    }

    public static boolean hasSelection() {
        return hasActiveItem();
    }

    public static void clearSelection() {
        // Forwards to the holder; deselectAll and clearSession reach the same call.
        StickerManager2.getInstance().clearSelection();
    }

    public static void deselectAll() {
        clearSelection();
    }

    public static void addItem(BaseItem baseItem) {
        StickerManager2.getInstance().addItem(baseItem);
    }

    public static void removeItem(BaseItem baseItem) {
        StickerManager2.getInstance().removeItem(baseItem);
    }

    /**
     * Returns the holder's own list object, not a copy, so a caller that adds or removes entries
     * changes the holder's items.
     */
    public static List getAllItems() {
        return StickerManager2.getInstance().items;
    }

    public static List getItemList() {
        return getAllItems();
    }

    /** The free-style photos. */
    public static List getFreeItems() {
        // The same list object is also returned by getItems, getPhotoItems, getBlurItems and
        // getDeletedItems; deleteFreeItems removes these entries from items and empties it.
        return StickerManager2.getInstance().freeItems;
    }

    public static List getItems() {
        return getFreeItems();
    }

    public static List getPhotoItems() {
        return getFreeItems();
    }

    public static List getBlurItems() {
        return getFreeItems();
    }

    public static List<StickerItem2> getStickers() {
        // Builds a new list on each call, holding the StickerItem2 entries of items in list order.
        // Changing this list leaves the holder alone, but the items in it are the holder's own.
        List<StickerItem2> stickers = new ArrayList<>();
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (baseItem instanceof StickerItem2) {
                stickers.add((StickerItem2) baseItem);
            }
        }
        return stickers;
    }

    public static List<TextItem> getTextItems() {
        // Same filtering as getStickers, for TextItem entries; a new list on each call.
        List<TextItem> textItems = new ArrayList<>();
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (baseItem instanceof TextItem) {
                textItems.add((TextItem) baseItem);
            }
        }
        return textItems;
    }

    public static BaseItem getPendingItem() {
        // Set through setPendingItem; clearAllItems does not touch this field.
        return StickerManager2.getInstance().pendingItem;
    }

    public static TextItem getSelectedTextItem() {
        return getCurrentTextItem();
    }

    public static FreeItem getSelectedFreeItem() {
        // Null unless the selected item is a FreeItem.
        return getStickerItem();
    }

    public static CustomStickerItem getSelectedCustomSticker() {
        return getCustomStickerItem();
    }

    public static CustomStickerItem getSelectedStickerItem() {
        return getCustomStickerItem();
    }

    public static GridImageItem getSelectedImageItem() {
        return getSelectedGridItem();
    }

    public static GridImageItem getImageItem() {
        return getSelectedGridItem();
    }

    public static GridImageItem getCurrentImageItem() {
        return getSelectedGridItem();
    }

    public static GridImageItem getCurrentImage() {
        return getSelectedGridItem();
    }

    /** The first cell. */
    public static GridImageItem getMainImage() {
        // Null when no grid is open or the grid has no cells, through the checks in getGridItemAt.
        return getGridItemAt(0);
    }

    public static GridContainerItem getGridItem() {
        return getGridContainer();
    }

    public static GridContainerItem getContainerItem() {
        return getGridContainer();
    }

    public static GridContainerItem getCurrentGrid() {
        return getGridContainer();
    }

    public static GridImageItem getGridItem(int index) {
        return getGridItemAt(index);
    }

    public static GridImageItem getItemAt(int index) {
        return getGridItemAt(index);
    }

    public static List getGridImageItems() {
        return getGridItems();
    }

    public static List<GridImageItem> getGridImages() {
        GridContainerItem gridContainerItem = getGridContainer();
        // Same list as getGridItems, typed; null without a grid.
        return gridContainerItem != null ? gridContainerItem.gridItems : null;
    }

    public static MirrorImageItem getMirrorImageItem() {
        return getMirrorItem();
    }

    public static ArrayList getImagePaths() {
        return getFilePathList();
    }

    public static ArrayList getFilePaths() {
        return getFilePathList();
    }

    public static int getItemCount() {
        // Number of cells the grid reports, 0 when no grid is open.
        return getGridItemCount();
    }

    public static int getImageCount() {
        return getGridItemCount();
    }

    public static int getGridImageItemSize() {
        return getGridItemCount();
    }

    public static int getGalleryItemCount() {
        return getGridItemCount();
    }

    public static int getSelectedCount() {
        return getGridItemCount();
    }

    public static int getCurrentIndex() {
        return getSelectedIndex();
    }

    /**
     * The grid's collageTemplate, 0 when no grid is open.
     */
    public static int getLayoutIndex() {
        return getGridLayoutIndex();
    }

    public static float getSelectedImageScale() {
        return getScale();
    }

    public static boolean hasGridContainer() {
        // Several checks below also use isGridContainer, which for this result only rules out
        // null.
        return getGridContainer() != null;
    }

    public static boolean isGridContainerItemValid() {
        return hasGridContainer();
    }

    public static boolean isEditorActive() {
        return hasGridContainer();
    }

    /** Whether one photo is edited on its own, so it is saved at its own size; a grid is not. */
    public static boolean hasImageItem() {
        return isGridSingleMode();
    }

    public static boolean isItemValid(GridContainerItem gridContainerItem) {
        return isGridContainer(gridContainerItem);
    }

    public static boolean isContainerValid(GridContainerItem gridContainerItem) {
        return isGridContainer(gridContainerItem);
    }

    public static boolean isGridReady(GridContainerItem gridContainerItem) {
        return isGridContainer(gridContainerItem);
    }

    /** True when the selected item is the grid, that is one of its cells is being edited. */
    public static boolean isGridItemSelected() {
        return isGridContainer(getCurrentItem());
    }

    public static boolean isGridImageItem(BaseItem baseItem) {
        return baseItem instanceof GridImageItem;
    }

    public static boolean isDoodleItem(DoodleItem doodleItem) {
        // Only a null check: the parameter type already makes any non-null argument a DoodleItem.
        return doodleItem != null;
    }

    public static boolean isDoodleValid(DoodleItem doodleItem) {
        return doodleItem != null;
    }

    public static boolean isValidItem(DoodleItem doodleItem) {
        return doodleItem != null;
    }

    public static DoodleItem getDrawLayer() {
        return getDoodleItem();
    }

    public static DoodleItem getDrawPath() {
        return getDoodleItem();
    }

    public static boolean isAttachableItem(BaseItem baseItem) {
        return isOtherEditable(baseItem);
    }

    public static boolean isRemovableItem(BaseItem baseItem) {
        return isOtherEditable(baseItem);
    }

    public static boolean canDelete(BaseItem baseItem) {
        return isOtherEditable(baseItem);
    }

    public static boolean canResize(BaseItem baseItem) {
        return isOtherEditable(baseItem);
    }

    public static boolean isSelectableItem(BaseItem baseItem) {
        return isEditableItem(baseItem);
    }

    public static boolean needsBorder(BaseItem baseItem) {
        return isVisibleEditableItem(baseItem);
    }

    /** A full-width text box puts its handles at the side, as its corners are at the edges. */
    public static boolean useSideIcons(BaseItem baseItem) {
        return isTextItemOfType1(baseItem);
    }

    /** The cell lifted out of the grid is drawn on its own, not with the other items. */
    public static boolean isExcludedFromDraw(BaseItem baseItem) {
        return baseItem != null && baseItem == StickerManager2.getInstance().selectedItem;
    }

    /** Lifts a cell out of the grid while it is dragged onto another one to swap. */
    public static void setSwapSource(GridImageItem gridImageItem) {
        StickerManager2.getInstance().selectedItem = gridImageItem;
    }

    /**
     * Ends the swap that setSwapSource started, so isExcludedFromDraw is false for every item
     * again.
     */
    public static void clearSwapState() {
        StickerManager2.getInstance().selectedItem = null;
    }

    /** The lifted copy of a cell while a swap is dragged, or null. */
    public static SwapOverlayItem getSwapOverlay() {
        // Scans items in list order and returns the first SwapOverlayItem found; this is a linear
        // pass on each call.
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (baseItem instanceof SwapOverlayItem) {
                return (SwapOverlayItem) baseItem;
            }
        }
        return null;
    }

    public static RectF getClipRect() {
        return getGridBounds();
    }

    public static boolean hasTattooItems() {
        return hasEditableStickerVisible();
    }

    public static boolean hasFilter() {
        return hasNonEmptyFilters();
    }

    public static boolean hasFilters() {
        return hasNonEmptyFilters();
    }

    public static boolean hasBorder() {
        // Through getBorderPercentage this is false when the grid disables borders or holds a
        // single photo, since both cases give 0.
        return getBorderPercentage(MyApp.getContext()) > 0.0f;
    }

    /** The blurred background comes from a picture the user chose. */
    public static boolean hasBackgroundImage() {
        BackgroundItem backgroundItem = getBackgroundItem();
        // False with no grid open, because getBackgroundItem then returns null.
        return backgroundItem != null && backgroundItem.hasCustomUri();
    }

    public static boolean hasBackgroundOverride() {
        return hasBackgroundImage();
    }

    public static int getBackgroundMode() {
        // 4 when no grid is open; see getBackgroundModeValue.
        return getBackgroundModeValue();
    }

    public static int getBackgroundType() {
        return getBackgroundModeValue();
    }

    public static int getEditMode() {
        return getBackgroundModeValue();
    }

    // Grid kind: one photo, or several. PhotoPrefs keeps its values apart for the two.

    public static boolean isSingleImage() {
        // Each of the methods from here to isDefaultMode forwards to isGridSingleMode, which is
        // false when no grid is open.
        return isGridSingleMode();
    }

    public static boolean isSinglePhoto() {
        return isGridSingleMode();
    }

    public static boolean isSingleMode() {
        return isGridSingleMode();
    }

    public static boolean isSingleImageMode() {
        return isGridSingleMode();
    }

    public static boolean isSingleItemMode() {
        return isGridSingleMode();
    }

    public static boolean isFreeMode() {
        return isGridSingleMode();
    }

    public static boolean isProEnabled() {
        return isGridSingleMode();
    }

    public static boolean isTemplateMode() {
        return isGridSingleMode();
    }

    public static boolean hasEditor() {
        return isGridSingleMode();
    }

    public static boolean getDefaultMode() {
        return isGridSingleMode();
    }

    public static boolean isDefaultSource() {
        return isGridSingleMode();
    }

    public static boolean isDefaultMode() {
        return isGridSingleMode();
    }

    /** Single-photo editing, where the photo sits in a frame; PhotoPrefs has keys of its own for it. */
    public static boolean isFrameMode() {
        // Asks AppMode, not the grid, so it can hold before any grid exists.
        return AppMode.isSingleMode();
    }

    public static boolean isImageMode() {
        return AppMode.isSingleMode();
    }

    public static boolean isFreeStyle() {
        // Also answered by AppMode, not by the grid.
        return AppMode.isFreeStyle();
    }

    public static boolean isFreeLayout() {
        return AppMode.isFreeStyle();
    }

    public static boolean isTemplateLayout() {
        return AppMode.isTemplateMode();
    }

    /** The layout's cells are irregular shapes. */
    public static boolean isShapeLayout() {
        GridContainerItem gridContainerItem = getGridContainer();
        // False with no grid or no templateInfo, so callers need no null checks of their own.
        return gridContainerItem != null && gridContainerItem.templateInfo != null && gridContainerItem.templateInfo.isAbnormity;
    }

    /** Position mode of the grid; 1 without one. Mode 7 shows the photo at its own ratio. */
    public static int getPositionMode() {
        GridContainerItem gridContainerItem = getGridContainer();
        // Reads the grid's mode; the 1 fallback means the checks for mode 7 below are false when
        // no grid is open.
        return gridContainerItem != null ? gridContainerItem.getPositionMode() : 1;
    }

    public static int getFrameMode() {
        return getPositionMode();
    }

    public static boolean isCropMode() {
        // True only for mode 7; isOriginalRatio, isOriginalMode and isOriginal make the same test.
        return getPositionMode() == 7;
    }

    public static boolean isOriginalRatio() {
        return getPositionMode() == 7;
    }

    public static boolean isOriginalMode() {
        return getPositionMode() == 7;
    }

    public static boolean isOriginal() {
        return getPositionMode() == 7;
    }

    public static void setPositionMode(int mode) {
        // Does nothing when no grid is open; see setSelectedType.
        setSelectedType(mode);
    }

    public static void setPhotoMode(int mode) {
        setSelectedType(mode);
    }

    public static void setDisplayMode(int mode) {
        setSelectedType(mode);
    }

    /** The layout ratio stays the photo's own; see saveUseOriginRatio. */
    public static boolean isRatioLocked() {
        return PhotoPrefs.isOriginRatioEnabled(MyApp.getContext());
    }

    /** The selected cell is turned a quarter or three quarters. */
    public static boolean isRotated() {
        GridImageItem gridImageItem = getSelectedGridItem();
        // rotation % 180 is nonzero for 90 and 270, so 180 counts as not rotated; for -90 the Java
        // float remainder is -90, still nonzero, so it counts as rotated.
        return gridImageItem != null && gridImageItem.rotation % 180.0f != 0.0f;
    }

    public static float getRatio(GridImageItem gridImageItem) {
        return getAspectRatio(gridImageItem);
    }

    public static float getItemRatio(GridImageItem gridImageItem) {
        return getAspectRatio(gridImageItem);
    }

    /** Aspect ratio of a cell's photo; 1 for any other item. */
    public static float getScaleRatio(BaseItem baseItem) {
        // Any argument that is not a GridImageItem, null included, gives 1; cells go through
        // getAspectRatio.
        return baseItem instanceof GridImageItem ? getAspectRatio((GridImageItem) baseItem) : 1.0f;
    }

    // The three collage settings, in the order setPolygon takes them: border, corner radius,
    // abnormity.

    public static float getBorderPadding(Context context) {
        return getBorderPercentage(context);
    }

    public static float getBorderSpacing(Context context) {
        return getRadiusPercentage(context);
    }

    public static float getBorderRadius(Context context) {
        return getAbnormityPercentage(context);
    }

    public static float getCollageBorder(Context context) {
        return getBorderPercentage(context);
    }

    public static float getCollageRadius(Context context) {
        return getRadiusPercentage(context);
    }

    public static float getCollageAbnormity(Context context) {
        return getAbnormityPercentage(context);
    }

    public static void setRatio(Context context, float ratio, boolean singleTemplate) {
        // The five ratio setters all write under a key built from singleTemplate and
        // AppMode.currentMode; see saveTemplateRatio.
        saveTemplateRatio(context, ratio, singleTemplate);
    }

    public static void saveRatio(Context context, float ratio, boolean singleTemplate) {
        saveTemplateRatio(context, ratio, singleTemplate);
    }

    public static void setSingleRatio(Context context, float ratio, boolean singleTemplate) {
        saveTemplateRatio(context, ratio, singleTemplate);
    }

    public static void setFrameRatio(Context context, float ratio, boolean singleTemplate) {
        saveTemplateRatio(context, ratio, singleTemplate);
    }

    public static void setBackgroundAlpha(Context context, float ratio, boolean singleTemplate) {
        saveTemplateRatio(context, ratio, singleTemplate);
    }

    public static void setRatioChanged(Context context, boolean value) {
        // The context is not read; only the static ratioChanged is set, as in the two setters
        // below.
        ratioChanged = value;
    }

    public static void setFreezeFlag(Context context, boolean value) {
        ratioChanged = value;
    }

    public static void setBackgroundFrozen(Context context, boolean value) {
        ratioChanged = value;
    }

    public static void setChanged(boolean value) {
        // The setters down to setCropChanged all write the same changed flag; the last write wins.
        changed = value;
    }

    public static void setItemChanged(boolean value) {
        changed = value;
    }

    public static void setModified(boolean value) {
        changed = value;
    }

    public static void setEdited(boolean value) {
        changed = value;
    }

    public static void setCropChanged(boolean value) {
        changed = value;
    }

    /** Set after a failed save, cleared after a successful one. */
    public static void setBusy(boolean value) {
        changed = value;
    }

    /** Called when rendering for a save starts; edits made after it mark the edit changed again. */
    public static void beginSave() {
        changed = false;
    }

    /** The image saved before does not show the current edit, so it must be rendered again. */
    public static boolean isReuseAllowed() {
        return changed;
    }

    /** An edit is open. */
    public static boolean isNewSession() {
        // True once the holder's item list holds any item; after clearAllItems empties it, this is
        // false again.
        return !StickerManager2.getInstance().items.isEmpty();
    }

    public static void setDirty(boolean value) {
        dirty = value;
    }

    public static void setCanvasInteractive(boolean interactive) {
        // canvasFrozen holds the inverse, so setCanvasInteractive(false) makes isItemViewFrozen
        // return true.
        canvasFrozen = !interactive;
    }

    public static boolean isItemViewFrozen() {
        return canvasFrozen;
    }

    /** The grid takes no new background source; see GridContainerItem.setBackgroundFromItem. */
    public static boolean isLocked() {
        GridContainerItem gridContainerItem = getGridContainer();
        return gridContainerItem != null && gridContainerItem.locked;
    }

    public static void setTattooEditing(boolean editing) {
        tattooEditing = editing;
    }

    public static boolean isAdjustPreview() {
        return adjustPreview;
    }

    public static void release() {
        // Full teardown through clearAllItems, which also recycles every cached sticker bitmap;
        // releaseAll and clearItems do the same.
        clearAllItems();
    }

    public static void releaseAll() {
        clearAllItems();
    }

    public static void clearItems() {
        clearAllItems();
    }

    /** Frees the grid's bitmaps while the crop screen works on the photo. */
    public static void releaseForCrop() {
        releaseGridBitmap();
    }

    /** Drops every item without releasing it, before a template lays out a new grid. */
    public static void resetItems() {
        StickerManager2.getInstance().reset();
    }

    /** Drops the free-style photos before they are added again. */
    public static void resetState() {
        deleteFreeItems();
    }

    public static void clearPending() {
        // Works on the holder's temporaryItems, which addEditableItem fills, not on pendingItems.
        clearPendingItems();
    }

    public static void clearTemp() {
        clearPendingItems();
    }

    public static void removeTempItems() {
        clearPendingItems();
    }

    public static void refreshGrid(GridContainerItem gridContainerItem) {
        // The instanceof check in isGridContainer also skips a null argument.
        if (isGridContainer(gridContainerItem)) {
            gridContainerItem.refresh();
        }
    }

    /** Google's sample interstitial unit, which always serves test ads. */
    public static String testUnitId() {
        return "ca-app-pub-3940256099942544/1033173712";
    }

    public static boolean isGridSelected() {
        // Same result as hasGridContainer: getGridContainer already casts to GridContainerItem, so
        // the instanceof test here only rules out null.
        GridContainerItem gridContainerItem = getGridContainer();
        return isGridContainer(gridContainerItem);
    }

    public static void releaseGridBitmap() {
        // Only logs when a grid was open and released.
        GridContainerItem gridContainerItem = getGridContainer();
        if (isGridContainer(gridContainerItem)) {
            gridContainerItem.release();
            Logger2.log("ItemUtils", "releaseBitmap");
        }
    }

    public static GridContainerItem getGridContainer() {
        // The cast throws ClassCastException if the holder's gridContainer holds any other type.
        // Null passes through and means no grid is open, and callers in this class test for it.
        StickerManager2 itemHolder = StickerManager2.getInstance();
        return (GridContainerItem) itemHolder.gridContainer;
    }

    public static boolean isCustomItem(BaseItem baseItem) {
        return baseItem != null && baseItem instanceof DoodleItem;
    }

    public static boolean isBaseItem2(BaseItem baseItem) {
        // True for any BaseItem2 instance; null gives false.
        return baseItem != null && baseItem instanceof BaseItem2;
    }

    public static boolean isAllFiltersReady() {
        GridContainerItem gridContainerItem = getGridContainer();
        if (gridContainerItem != null) {
            // With no grid open this reports false, not true.
            return gridContainerItem.isFiltersReady();
        }
        return false;
    }

    public static FreeItem getStickerItem() {
        // Null unless the selected item is a FreeItem.
        BaseItem baseItem = StickerManager2.getInstance().getSelectedItem();
        if (baseItem != null && baseItem instanceof FreeItem) {
            return (FreeItem) baseItem;
        } else {
            return null;
        }
    }

    public static List getBaseItems() {
        return StickerManager2.getInstance().items;
    }

    public static TextItem getCurrentTextItem() {
        return StickerManager2.getInstance().getSelectedTextItem();
    }

    public static boolean addItemIfNotNull(BaseItem baseItem) {
        if (baseItem != null) {
            StickerManager2.getInstance().removeItem(baseItem);
            return true;
        }
        return false;
    }


    public static boolean isOtherEditable(BaseItem baseItem) {
        // A TextItem passes only while it is not read-only; StickerItem2, EmojiItem, FreeItem and
        // CustomStickerItem pass in any state. Null fails every branch, so the result is false.
        return (isTextItem(baseItem) && !((TextItem) baseItem).isReadOnly()) || (baseItem instanceof StickerItem2) || (baseItem instanceof EmojiItem) || (baseItem instanceof FreeItem) || (baseItem instanceof CustomStickerItem);
    }

    public static float getScale() {
        // No selection gives 1. When the grid itself is selected and one of its cells is selected,
        // the cell's scale is returned; with no selected cell it falls back to the grid's own
        // scale.
        BaseItem baseItem = getCurrentItem();
        if (baseItem == null) {
            return 1f;
        }

        if (isGridContainer(baseItem)) {
            if (getSelectedGridItem() != null) {
                return getSelectedGridItem().getScale();
            }
        }
        return baseItem.getScale();
    }

    public static boolean hasGridFilterChanged() {
        GridContainerItem gridContainerItem = getGridContainer();
        // Compares the grid's border percentage with 1, which is also the default that
        // getBorderPercentage uses for CollagePercentageBorder; false with no grid.
        return gridContainerItem != null && (gridContainerItem.getBorderPercentage() != 1f);
    }

    public static boolean isVisibleEditableItem(BaseItem baseItem) {
        // Same types as isOtherEditable, but read-only text also passes here, and the item must be
        // visible. The type test runs first, so isVisible is never called on null.
        return ((baseItem instanceof StickerItem2) || (baseItem instanceof EmojiItem) || isTextItem(baseItem) || (baseItem instanceof FreeItem) || (baseItem instanceof CustomStickerItem)) && (baseItem.isVisible());
    }

    public static boolean isEditableItem(BaseItem baseItem) {
        // Unlike isOtherEditable, EmojiItem is not accepted and read-only text is.
        return isTextItem(baseItem) || (baseItem instanceof StickerItem2) || (baseItem instanceof FreeItem) || (baseItem instanceof CustomStickerItem);
    }

    public static void selectItem(BaseItem baseItem) {
        // A null item is only logged, so the previous selection stays. For a cell, the grid is
        // also told through selectItemOnly which cell is chosen; other items change only the
        // holder's selection.
        if (baseItem == null) {
            Logger2.log("ItemUtils", "setSelectedItem failed: baseItem == null");
        } else {
            StickerManager2 itemHolder = StickerManager2.getInstance();
            itemHolder.setSelectedItem(baseItem);
            GridContainerItem gridContainerItem = getGridContainer();
            if (baseItem instanceof GridImageItem && isGridContainer(gridContainerItem)) {
                gridContainerItem.selectItemOnly(baseItem);
            }
        }
    }

    /**
     * Null for no grid, a null or empty cell list, or an index outside 0 to size-1; with 3 cells,
     * index 3 or -1 both give null.
     */
    public static GridImageItem getGridItemAt(int index) {
        GridContainerItem gridContainerItem = getGridContainer();
        if (!isGridContainer(gridContainerItem)) {
            return null;
        } else {
            List<GridImageItem> items = gridContainerItem.gridItems;
            if (items != null && items.size() > 0) {
                if (index >= 0 && index < items.size()) {
                    return items.get(index);
                }
            }
            return null;
        }
    }

    public static void setPendingItem(BaseItem baseItem) {
        // Read back through getPendingItem.
        StickerManager2.getInstance().pendingItem = baseItem;
    }

    public static List getUndoItems() {
        // The holder's live list; setAllItemsFlag marks its items.
        return StickerManager2.getInstance().undoItems;
    }

    public static void setNonStickerEnabled(boolean enabled) {
        // Sets disabled to the inverse of enabled on each item that is not an ImageItem, FreeItem
        // or EmojiItem; those three kinds keep their current state.
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (!(baseItem instanceof ImageItem) && !(baseItem instanceof FreeItem) && !(baseItem instanceof EmojiItem)) {
                baseItem.disabled = !enabled;
            }
        }
    }

    public static EmojiItem getEmojiItem() {
        // Null unless the selected item is an EmojiItem.
        BaseItem baseItem = StickerManager2.getInstance().getSelectedItem();
        if (baseItem != null && baseItem instanceof EmojiItem) {
            return (EmojiItem) baseItem;
        } else {
            return null;
        }
    }

    public static void setSelectedType(int type) {
        // Does nothing when no grid is open.
        GridContainerItem gridContainerItem = getGridContainer();
        if (gridContainerItem != null) {
            gridContainerItem.setSelectedType(type);
        }
    }

    public static void setNonBrushEnabled(boolean enabled) {
        // Every item except the MosaicBrushItem ones is disabled or enabled; the brush layer keeps
        // its state.
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (!(baseItem instanceof MosaicBrushItem)) {
                baseItem.disabled = !enabled;
            }
        }
    }

    public static void saveAllItemStates() {
        // Calls saveState on each item in the live list, in list order.
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            baseItem.saveState();
        }
    }

    public static int getSelectedIndex() {
        // -1 when no grid is open, the same value the holder uses for no selection.
        GridContainerItem gridContainerItem = getGridContainer();
        if (!isGridContainer(gridContainerItem)) {
            return -1;
        }
        return gridContainerItem.selectedIndex;
    }

    public static BaseItem getCurrentItem() {
        StickerManager2 itemHolder = StickerManager2.getInstance();
        return itemHolder.getSelectedItem();
    }

    /**
     * Exchanges two grid cells: their shapes, masks, list positions and tags. The
     * selection then resets to cell 0. The order matters: mask1, polygon1 and polygon2 are
     * captured before either setPolygon call, and firstItem is captured before the lists are
     * swapped.
     */
    public static void swapGridItems(GridImageItem item1, GridImageItem item2) {
        GridContainerItem gridContainerItem = getGridContainer();
        if (isGridContainer(gridContainerItem)) {
            // Both toggled flags flip, so swapping the same pair twice restores them.
            item1.toggled ^= true;
            item2.toggled ^= true;
            GridImageItem firstItem = gridContainerItem.gridItems.get(0);
            PolygonShape polygon1 = item1.layout;
            PolygonShape polygon2 = item2.layout;
            ShapeMask mask1 = item1.mask;
            // Each item takes over the other's cell shape and state
            item1.setPolygon(polygon2.getPoints(), item2.mask, gridContainerItem.getBorderPercentage(),
                    gridContainerItem.getRadiusPercentage(), gridContainerItem.getAbnormityPercentage(),
                    gridContainerItem.layoutWidth, gridContainerItem.layoutHeight, true);
            item2.setPolygon(polygon1.getPoints(), mask1, gridContainerItem.getBorderPercentage(),
                    gridContainerItem.getRadiusPercentage(), gridContainerItem.getAbnormityPercentage(),
                    gridContainerItem.layoutWidth, gridContainerItem.layoutHeight, true);
            item1.positionMode = gridContainerItem.isSingleItem() ? 1 : 2;
            item2.positionMode = gridContainerItem.isSingleItem() ? 1 : 2;
            Logger2.log("GridContainerItem", StringBuilderUtils.newBuilder("swap-FilePaths size=")
                    .append(gridContainerItem.filePaths.size()).toString());
            Logger2.log("GridContainerItem", "swap-selectItem index=" + item1.tag);
            LogUtils.logValue(new StringBuilder().append("swap-exchangeItem index="), item2.tag, "GridContainerItem");
            // filePaths and gridItems are swapped at the items' tags, which must equal their
            // current list indexes; for cells at 1 and 3, the entries at 1 and 3 trade places. The
            // tags are then exchanged, so each tag matches its item's new index again.
            Collections.swap(gridContainerItem.filePaths, item1.tag, item2.tag);
            Collections.swap(gridContainerItem.gridItems, item1.tag, item2.tag);
            int index = item1.tag;
            item1.tag = item2.tag;
            // Each cell is marked changed, set to position mode 2, released and invalidated so it
            // is drawn again in its new cell.
            item1.changed = true;
            item1.positionMode = 2;
            item1.release();
            item1.invalidate();
            item2.tag = index;
            item2.changed = true;
            item2.positionMode = 2;
            item2.release();
            item2.invalidate();
            BackgroundItem backgroundItem = gridContainerItem.backgroundItem;
            // The background is built from a source cell. When that source was the old first cell
            // and that cell took part in the swap, the cell now at index 0 becomes the source and
            // the tile counts are recomputed; any other source is left alone.
            if (backgroundItem.sourceItem == firstItem && (firstItem == item1 || item2 == firstItem)) {
                backgroundItem.setSourceItem(gridContainerItem.gridItems.get(0));
                gridContainerItem.backgroundItem.updateTileCounts();
            }
            gridContainerItem.selectedIndex = 0;
        }
    }

    public static float getBorderPercentage(Context context) {
        // 0 when the grid disables borders or holds one photo. Otherwise the stored
        // CollagePercentageBorder is returned, 1 when none was saved. With no grid open both
        // checks are false, so the stored value is returned.
        if (isGridBorderDisabled()) {
            return 0.0f;
        }

        if (isGridSingleMode()) {
            return 0.0f;
        }
        return (float) PhotoPrefs.get(context).getFloat("CollagePercentageBorder", 1.0f);
    }

    public static List getGridItems() {
        GridContainerItem gridContainerItem = getGridContainer();
        // The container's own list, not a copy; null without a grid.
        return gridContainerItem != null ? gridContainerItem.gridItems : null;
    }

    public static void setAllItemsFlag(boolean flag) {
        // Sets marked on the items of the undo list, not on those in items.
        Iterator<BaseItem> iterator = StickerManager2.getInstance().undoItems.iterator();
        while (iterator.hasNext()) {
            BaseItem baseItem = iterator.next();
            baseItem.marked = flag;
        }
    }

    public static void clearPendingItems() {
        // Each temporary item is released and removed from the holder's item list. temporaryItems
        // itself is cleared only after the loop, so it is not changed while it is iterated here.
        StickerManager2 itemHolder = StickerManager2.getInstance();
        for (BaseItem baseItem : itemHolder.temporaryItems) {
            baseItem.release();
            itemHolder.removeItem(baseItem);
        }
        itemHolder.temporaryItems.clear();
    }

    /**
     * Returns width / height, inverted when rotation is 90 or 270 degrees (any rotation not a
     * multiple of 180). For example, 400x300 gives 1.333, or 0.75 when rotated 90. When either
     * stored dimension is 0, the size is decoded from the file at orgUri. The instanceof check also
     * turns null into 1.
     */
    public static float getAspectRatio(GridImageItem gridImageItem) {
        if (!(gridImageItem instanceof GridImageItem)) {
            return 1f;
        }

        float ratio = 1f;
        if (gridImageItem.width == 0 || gridImageItem.height == 0) {
            Logger2.log("ItemUtils", "item.getWidth() == 0 || item.getHeight() == 0");
            // This path takes the size from the file at orgUri instead of the stored width and
            // height.
            ratio = BitmapUtils.getRatio(BitmapUtils.decodeSize(gridImageItem.orgUri));
        } else {
            ratio = (gridImageItem.width * 1.0f) / gridImageItem.height;
        }
        if (gridImageItem.rotation % 180f != 0) {
            ratio = 1f / ratio;
        }
        return ratio;
    }

    public static DoodleItem getDoodleItem() {
        // The cast throws if the holder's doodleItem holds another type; null passes through.
        return (DoodleItem) StickerManager2.getInstance().doodleItem;
    }

    public static int getLayoutType() {
        GridContainerItem gridContainerItem = getGridContainer();
        // 0 when no grid is open.
        return gridContainerItem != null ? gridContainerItem.layoutType : 0;
    }

    public static boolean isTextItem(BaseItem baseItem) {
        return baseItem != null && baseItem instanceof TextItem;
    }

    /**
     * True only for a TextItem whose boxMode is 1; getOrCreateTextItem sets boxMode for new text
     * from the TextStyle preference.
     */
    public static boolean isTextItemOfType1(BaseItem baseItem) {
        if (isTextItem(baseItem)) {
            TextItem textItem = (TextItem) baseItem;
            if (textItem.boxMode == 1) {
                return true;
            }
        }
        return false;
    }

    public static BackgroundItem getBackgroundItem() {
        GridContainerItem gridContainerItem = getGridContainer();
        // Null with no grid; hasBackgroundImage relies on this.
        return isGridContainer(gridContainerItem) ? gridContainerItem.backgroundItem : null;
    }

    /**
     * Text that is exactly one space counts as empty; that space is the placeholder
     * getOrCreateTextItem gives a new text box. The context is not read.
     */
    public static boolean hasNonEmptyText(Context context, BaseItem baseItem) {
        if (isTextItem(baseItem)) {
            TextItem textItem = (TextItem) baseItem;
            if (!TextUtils.equals(textItem.text, " ") && !TextUtils.isEmpty(textItem.text)) {
                return true;
            }
        }
        return false;
    }

    public static TextItem getOrCreateTextItem(Context context) {
        // Reuses the selected text item when there is one. Otherwise it builds one sized to
        // EditorBounds.textRect, with a one-space placeholder, box mode from TextStyle (2 when
        // unset) and colour from KEY_TEXT_COLOR (-1 when unset), then adds it to the holder and
        // selects it.
        TextItem textItem = getCurrentTextItem();
        if (textItem == null) {
            textItem = new TextItem();
            textItem.setText(" ");
            Rect bounds = EditorBounds.textRect;
            textItem.setWidth(bounds.width());
            textItem.setHeight(bounds.height());
            textItem.boxMode = PhotoPrefs.get(context).getInt("TextStyle", 2);
            textItem.loadPreferences();
            textItem.setTextColor(PhotoPrefs.get(context).getInt("KEY_TEXT_COLOR", -1));
            StickerManager2.getInstance().addItem(textItem);
            StickerManager2.getInstance().setSelectedItem(textItem);
        }
        return textItem;
    }

    public static boolean isBackgroundActive() {
        GridContainerItem gridContainerItem = getGridContainer();
        return gridContainerItem != null && gridContainerItem.backgroundItem.isActive();
    }

    public static void enableNonGridItems() {
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (!(baseItem instanceof EmojiItem)) {
                baseItem.disabled = true;
            }
        }
    }

    public static boolean isLayoutSeven() {
        // getGridLayoutIndex gives 0 with no grid, so this is false then.
        return getGridLayoutIndex() == 7;
    }

    public static float getRadiusPercentage(Context context) {
        // A radius applies only to 1 to 18 cells; 0 cells or 19 give 0. With no grid the count is
        // 0, so the first check already returns.
        int gridItemCount = getGridItemCount();
        if (gridItemCount <= 0 || gridItemCount > 18) {
            return 0.0f;
        }

        GridContainerItem gridContainerItem = getGridContainer();
        boolean radiusDisabled = false;
        if (gridContainerItem != null) {
            // The radius is also 0 when the grid reports it disabled or holds a single photo;
            // otherwise the stored CollagePercentageRadius is returned, 0 when unset.
            radiusDisabled = !gridContainerItem.isRadiusEnabled();
        }
        if (isGridSingleMode()) {
            radiusDisabled = true;
        }

        if (!radiusDisabled) {
            return (float) PhotoPrefs.get(context).getFloat("CollagePercentageRadius", 0.0f);
        }
        return 0.0f;
    }

    public static void disableNonGridItems() {
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if (!(baseItem instanceof GridContainerItem)) {
                baseItem.disabled = false;
            }
        }
    }

    public static DrawHistory getDrawHistory() {
        // The cast throws if the holder's drawHistory holds another type.
        return (DrawHistory) StickerManager2.getInstance().drawHistory;
    }

    public static RectF getPolygonRect(BaseItem baseItem) {
        // Null for anything but a cell; otherwise the cell's display rectangle.
        if (!(baseItem instanceof GridImageItem)) {
            return null;
        }
        GridImageItem gridImageItem = (GridImageItem) baseItem;
        return gridImageItem.getDisplayRect();
    }

    public static float getAbnormityPercentage(Context context) {
        // Single-photo mode always gives 1; otherwise the stored CollagePercentageAbnormity, 0.98
        // when unset.
        if (isGridSingleMode()) {
            return 1f;
        }
        return (float) PhotoPrefs.get(context).getFloat("CollagePercentageAbnormity", 0.98f);
    }

    public static int getBackgroundModeValue() {
        GridContainerItem gridContainerItem = getGridContainer();
        // 4 when no grid is open; otherwise the background item's mode.
        return gridContainerItem != null ? gridContainerItem.backgroundItem.backgroundMode : 4;
    }

    public static void removeUnsavedEmojiItems() {
        // Drops emoji items whose saved flag is false from both the live item list and
        // cachedItems. Each list is walked with its own iterator and entries are removed through
        // it, which keeps the walk valid while the list shrinks.
        Iterator<?> iterator1 = EditorSession.getBaseItems().iterator();
        while (iterator1.hasNext()) {
            BaseItem baseItem = (BaseItem) iterator1.next();
            if (baseItem instanceof EmojiItem && !((EmojiItem) baseItem).saved) {
                iterator1.remove();
            }
        }

        Iterator<BaseItem> iterator = StickerManager2.getInstance().cachedItems.iterator();
        while (iterator.hasNext()) {
            BaseItem baseItem = iterator.next();
            if (baseItem instanceof EmojiItem && !((EmojiItem) baseItem).saved) {
                iterator.remove();
            }
        }
    }

    public static void deleteFreeItems() {
        StickerManager2 itemHolder = StickerManager2.getInstance();
        Logger2.log("ItemHolder", "deleteFreeItems");
        // When the selected item is one of the free photos, selectedIndex becomes -1 first, so
        // hasActiveItem reports no selection once they are gone. The loop stops at the first
        // match.
        BaseItem selectedItem = itemHolder.getSelectedItem();
        for (BaseItem freeItem : itemHolder.freeItems) {
            if (freeItem == selectedItem) {
                itemHolder.selectedIndex = -1;
                break;
            }
        }
        // Every free photo leaves the main list, then the free list is emptied.
        itemHolder.items.removeAll(itemHolder.freeItems);
        itemHolder.freeItems.clear();
    }

    public static RectF getGridBounds() {
        RectF rectF;
        // A mirror layout gives no clip rectangle, and neither does having no grid.
        if (getMirrorItem() != null) {
            rectF = null;
        } else {
            GridContainerItem gridContainerItem = getGridContainer();
            if (!isGridContainer(gridContainerItem)) {
                rectF = null;
            } else {
                rectF = gridContainerItem.getBounds();
            }
        }
        return rectF;
    }

    public static void addEditableItem(BaseItem baseItem) {
        StickerManager2 itemHolder = StickerManager2.getInstance();

        // Accepts only StickerItem2 and TextItem; anything else, null included, throws before the
        // holder changes.
        if (!(baseItem instanceof StickerItem2) && !(baseItem instanceof TextItem)) {
            throw new IllegalArgumentException("item must be EmojiItem or TextItem");
        }

        // The item goes into both items and temporaryItems, so clearPendingItems can later release
        // and remove it.
        itemHolder.addItem(baseItem);
        itemHolder.temporaryItems.add(baseItem);
    }

    public static void saveUseOriginRatio(Context context, boolean useOriginRatio) {
        // The key ends with AppMode.currentMode, so each mode keeps its own value: mode value M
        // gives the key UseOriginRatio_M. apply writes the preference asynchronously.
        PhotoPrefs.get(context).edit().putBoolean(StringBuilderUtils.newBuilder("UseOriginRatio_").append(AppMode.currentMode).toString(), useOriginRatio).apply();

        GridContainerItem gridContainerItem = getGridContainer();
        if (gridContainerItem != null) {
            // A single-photo grid's only cell takes the passed value; in a grid of several cells,
            // every cell has useOriginRatio cleared whatever value was passed.
            if (gridContainerItem.isSingleItem()) {
                GridImageItem gridImageItem = gridContainerItem.getItemAt(0);
                gridImageItem.useOriginRatio = useOriginRatio;
            } else {
                for (GridImageItem gridImageItem : gridContainerItem.gridItems) {
                    gridImageItem.useOriginRatio = false;
                }
            }
        }
    }

    public static void saveTemplateRatio(Context context, float ratio, boolean singleTemplate) {
        // The key prefix depends on singleTemplate and is followed by AppMode.currentMode, so
        // single and multi templates keep a ratio per mode.
        SharedPreferences.Editor editor = PhotoPrefs.get(context)
                .edit();
        StringBuilder sb = new StringBuilder(singleTemplate ? "SingelTemplateRatioXY" : "TemplateRatioXY");
        sb.append(AppMode.currentMode);
        editor.putFloat(sb.toString(), (float) ratio).apply();
    }

    public static boolean hasStickerStrokes() {
        // True as soon as one emoji item reports strokes.
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if ((baseItem instanceof EmojiItem) && ((EmojiItem) baseItem).hasStrokes()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMaskShapeEnabled() {
        // Reads maskShapeEnabled through the ImageItem type of the container; false with no grid.
        ImageItem imageItem = getGridContainer();
        return imageItem != null && imageItem.maskShapeEnabled;
    }

    public static void resetFlags() {
        flagOne = false;
        flagTwo = false;
        flagThree = false;
        flagFour = false;
    }

    /**
     * True as soon as one emoji item has saved set to false; these are the items
     * removeUnsavedEmojiItems drops.
     */
    public static boolean hasUnlockedEmoji() {
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if ((baseItem instanceof EmojiItem) && !((EmojiItem) baseItem).saved) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasActiveItem() {
        StickerManager2 itemHolder = StickerManager2.getInstance();
        // Both conditions must hold; deleteFreeItems and clearAllItems set selectedIndex to -1,
        // which makes this false even before the selection itself changes.
        return itemHolder.selectedIndex != -1 && getCurrentItem() != null;
    }

    public static List getPendingItems() {
        // The holder's live list; clearAllItems empties it.
        return StickerManager2.getInstance().pendingItems;
    }

    public static int getGridLayoutIndex() {
        GridContainerItem gridContainerItem = getGridContainer();
        // The grid's collageTemplate, 0 when no grid is open.
        return gridContainerItem != null ? gridContainerItem.collageTemplate : 0;
    }

    public static boolean hasEditableStickerVisible() {
        // True only for an emoji item that is both visible and editable.
        for (BaseItem baseItem : StickerManager2.getInstance().items) {
            if ((baseItem instanceof EmojiItem) && baseItem.isVisible()) {
                if (((EmojiItem) baseItem).isEditable()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static void clearAllItems() {
        // Every item is released before any list is cleared. Then each valid bitmap in
        // BitmapLoader's cache is recycled and the cache and its key list are emptied; a cached
        // bitmap still held elsewhere cannot be drawn after recycle.
        StickerManager2 itemHolder = StickerManager2.getInstance();
        Logger2.log("ItemHolder", "clearItems");

        for (BaseItem baseItem : itemHolder.items) {
            baseItem.release();
        }

        Iterator iterator = BitmapLoader.bitmapCache.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            Bitmap bitmap = (Bitmap) entry.getValue();
            if (BitmapUtils.isValid(bitmap)) {
                bitmap.recycle();
            }
        }

        BitmapLoader.bitmapCache.clear();
        BitmapLoader.keys.clear();
        Logger2.log("ItemStickerHelper", "Sticker Bitmap Cache destroy");
        // All holder lists, the selection index and the doodle, grid and brush references are
        // reset, so getGridContainer returns null until a new grid is set.
        itemHolder.items.clear();
        itemHolder.undoItems.clear();
        itemHolder.pendingItems.clear();
        itemHolder.freeItems.clear();
        itemHolder.customStickers.clear();
        itemHolder.temporaryItems.clear();
        itemHolder.cachedItems.clear();
        itemHolder.recentItems.clear();
        itemHolder.selectedIndex = -1;
        itemHolder.doodleItem = null;
        itemHolder.gridContainer = null;
        itemHolder.mosaicBrushItem = null;
    }

    public static GridImageItem getSelectedGridItem() {
        // Null when no grid is open or the grid reports no selected cell.
        GridContainerItem gridContainerItem = getGridContainer();
        return gridContainerItem != null ? gridContainerItem.getSelectedItem() : null;
    }

    /**
     * Null gives false; many helpers use this after getGridContainer as their null test.
     */
    public static boolean isGridContainer(BaseItem baseItem) {
        return baseItem != null && baseItem instanceof GridContainerItem;
    }

    public static ArrayList getFilePathList() {
        // Null when no grid is open; otherwise whatever list the container returns.
        GridContainerItem gridContainerItem = getGridContainer();
        return gridContainerItem != null ? gridContainerItem.getFilePaths() : null;
    }

    public static boolean isGridSingleMode() {
        // False with no grid, so every single-mode synonym above is false before a grid exists.
        GridContainerItem gridContainerItem = getGridContainer();
        return gridContainerItem != null && gridContainerItem.isSingleItem();
    }

    public static void setCurrentItemFlag(boolean flag) {
        // Works on the grid container; with no grid nothing changes.
        BaseItem baseItem = getGridContainer();
        if (isGridContainer(baseItem)) {
            baseItem.customFlag = flag;
        }
    }

    public static MosaicBrushItem getBrushItem() {
        // The cast throws if the holder's mosaicBrushItem holds another type; null passes through.
        return (MosaicBrushItem) StickerManager2.getInstance().mosaicBrushItem;
    }

    public static boolean isCurrentItemFlagSet() {
        // Reads the flag that setCurrentItemFlag writes on the grid; false with no grid.
        BaseItem baseItem = getGridContainer();
        return baseItem != null && baseItem.customFlag;
    }

    public static CustomStickerItem getCustomStickerItem() {
        // Null unless the selected item is a CustomStickerItem.
        BaseItem baseItem = StickerManager2.getInstance().getSelectedItem();
        return baseItem instanceof CustomStickerItem ? (CustomStickerItem) baseItem : null;
    }

    public static boolean hasNonEmptyFilters() {
        GridContainerItem gridContainerItem = getGridContainer();
        if (gridContainerItem != null) {
            // Any cell whose GpuFilter has a filterIndex other than 0 counts as filtered; cells
            // with no GpuFilter are skipped.
            for (GridImageItem gridImageItem : gridContainerItem.gridItems) {
                GpuFilter filterProperty = gridImageItem.gpuFilter;
                if (filterProperty != null && filterProperty.filterIndex != 0) {
                    return true;
                }
            }
        }

        return false;
    }

    public static MirrorImageItem getMirrorItem() {
        // Null when no grid is open; getGridBounds uses a non-null result to return no clip
        // rectangle.
        GridContainerItem gridContainerItem = getGridContainer();
        if (!isGridContainer(gridContainerItem)) {
            return null;
        } else {
            return gridContainerItem.mirrorItem;
        }
    }

    public static boolean isGridBorderDisabled() {
        GridContainerItem gridContainerItem = getGridContainer();
        // False with no grid, so getBorderPercentage then falls through to its other checks.
        return gridContainerItem != null ? gridContainerItem.isBorderDisabled() : false;
    }

    /**
     * The holder's reset (its full clear is clearAllItems): no item stays selected. The gallery
     * calls it when it closes and after it rebuilt the collage, so the items stay.
     */
    public static void clearSession() {
        StickerManager2.getInstance().clearSelection();
    }

    public static RectF getPolygonBounds(BaseItem baseItem) {
        // Unlike getPolygonRect, this uses the bounding box of the cell's layout polygon, and it
        // is also null when the cell has no layout.
        if (!(baseItem instanceof GridImageItem)) {
            return null;
        }

        GridImageItem gridImageItem = (GridImageItem) baseItem;
        return gridImageItem.layout == null ? null : gridImageItem.layout.getBoundingBox();
    }

    public static List getDeletedItems() {
        // Same list object as getFreeItems.
        return StickerManager2.getInstance().freeItems;
    }

    public static void refreshSelectedGridItem() {
        GridImageItem gridImageItem = getSelectedGridItem();
        // A cell in position mode 7 is not refreshed; nor is anything when no cell is selected.
        if (gridImageItem != null && (gridImageItem.positionMode != 7)) {
            gridImageItem.refresh();
        }
    }

    /**
     * Hit-tests the cell's polygon edges against a point with a tolerance of 1, returning the
     * first matching edge in edge order, or null for non-cells, cells without a layout and empty
     * edge lists.
     */
    public static Edge findEdgeAt(BaseItem baseItem, float x, float y) {
        List<Edge> edges = null;
        if (baseItem instanceof GridImageItem) {
            PolygonShape polygon = ((GridImageItem) baseItem).layout;
            if (polygon != null) {
                edges = polygon.getEdges();
            }
        }

        if (edges == null || edges.size() <= 0) return null;

        for (int i = 0; i < edges.size(); i++) {
            Edge edge = edges.get(i);
            float midX = edge.getCenter().x;
            float midY = edge.getCenter().y;
            float spanY = Math.abs(edge.end.y - edge.start.y);
            float spanX = Math.abs(edge.end.x - edge.start.x);
            // Horizontal edges (slope 0 or flagged horizontal) match on y alone, within 1 of the
            // centre's y, and vertical ones (NaN slope or flagged vertical) on x alone, without
            // checking the span. A slanted edge matches inside its box grown by 1: from (0,0) to
            // (10,20) the centre is (5,10), so x from -1 to 11 and y from -1 to 21 match.
            if (edge.slope != 0.0f && !edge.horizontal) {
                if (!Float.isNaN(edge.slope) && !edge.vertical) {
                    if (Math.abs(x - midX) <= (spanX / 2) + 1.0f
                            && Math.abs(y - midY) <= (spanY / 2) + 1.0f) {
                        return edge;
                    }
                } else {
                    if (Math.abs(x - midX) <= 1.0f) return edge;
                }
            } else {
                if (Math.abs(y - midY) <= 1.0f) return edge;
            }
        }

        return null;
    }

    public static int getGridItemCount() {
        // 0 when no grid is open; getRadiusPercentage relies on this.
        GridContainerItem gridContainerItem = getGridContainer();
        return gridContainerItem != null ? gridContainerItem.getItemCount() : 0;
    }
}
