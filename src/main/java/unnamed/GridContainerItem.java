/*
 * Holds one collage: a list of GridImageItem cells, a BackgroundItem and a MirrorImageItem, and
 * routes drawing, result rendering, filtering, selection, sizing and state saving to them. Two
 * switches choose the path. When maskShapeEnabled is set, the cells are drawn inside a shape clip
 * by drawClipped; otherwise AppMode.isMirrorMode() decides whether the mirror item stands in for
 * the cells. Border, radius and background settings are read from or written to PhotoPrefs, and
 * several edits mark EditorSession as changed. selectedIndex points into gridItems and is moved by
 * hit tests, selection calls and restoreState.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.net.Uri;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.ResultActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class GridContainerItem extends ImageItem {
    private static final String TAG = "GridContainerItem";

    // Collage images grid
    public final List<GridImageItem> gridItems = new ArrayList<>();
    // Background image item
    public final BackgroundItem backgroundItem = new BackgroundItem();
    /**
     * Used instead of the cells whenever AppMode.isMirrorMode() is true.
     */
    public final MirrorImageItem mirrorItem = new MirrorImageItem();
    // Currently selected item index
    public int selectedIndex;

    /**
     * Edited only through replaceLabel; getFilePaths builds a fresh list from the cells' URIs and
     * does not read this one.
     */
    public final List<String> filePaths = new ArrayList<>();

    // Collage template ID
    public int collageTemplate;
    // The kind of layout the cells follow; 0 until a layout sets it.
    public int layoutType;
    // Template metadata
    public LayoutTemplate templateInfo;
    public PointF[][] cellPoints;
    /**
     * Stored by applyFilter from its strength argument, but only on a non-dragging call in the
     * all-cells branch.
     */
    public int filterStrength;
    /**
     * Shared parameters for the all-cells branch of applyFilter; its first value is a clone of the
     * incoming params.
     */
    public FilterParams globalFilter;
    public boolean hasChanged;
    public boolean isRendering;
    public boolean needsRestore = false;

    public boolean pendingRestore = false;
    public int lastSelectedIndex = -1;
    public int pendingIndex;
    public boolean hasPendingEdit;
    /**
     * While set, setBackgroundFromItem refuses to change the background source.
     */
    public boolean locked;
    // Set while one of the cells is lifted to be swapped by dragging.
    public boolean swapMode;
    public int itemsFlag;
    // Set once the saved background preferences were read into backgroundItem.
    public boolean backgroundInitialized;

    // Constructor
    public GridContainerItem() {
        super();
        // Starts on the first cell; getSelectedItem returns null until at least one cell exists.
        selectedIndex = 0;

        new AtomicInteger();
    }


    public boolean hasBackground() {
        // True only in the background's blur mode; other background kinds report false.
        return backgroundItem.isBlurMode();
    }

    public void setBackgroundUri(Uri uri) {
        // A null URI is ignored. Otherwise the custom blur source is set and the tile counts are
        // recomputed so the background redraws from it.
        if (uri == null) return;

        backgroundItem.setCustomBlurUri(uri);
        backgroundItem.updateTileCounts();
    }

    @Override
    public void setBlurLevel(int value) {
        // Stored only on the background; a level of -1 makes setBackgroundFromItem refuse every
        // source.
        backgroundItem.blurLevel = value;
    }

    public int getItemCount() {
        return gridItems.size();
    }

    /**
     * An empty list counts as not single.
     */
    public boolean isSingleItem() { return gridItems.size() == 1; }

    @Override
    public int getPositionMode() {
        // A single item uses its own position mode
        if (isSingleItem()) {
            if (getSelectedItem() != null) {
                return getSelectedItem().positionMode;
            }

            if (EditorSession.getGridImageItemSize() > 0) {
                return getItemAt(0).positionMode;
            }
        }

        if (AppMode.isMirrorMode()) {
            return mirrorItem.positionMode;
        } else {
            return 2;
        }
    }


    @Override
    public int getWidth() {
        // Mode 7 takes the size from the mirror item or from cell 0. Outside mirror mode an empty
        // list yields mode 2 from getPositionMode, so reaching gridItems.get(0) implies exactly
        // one cell.
        if (getPositionMode() == 7) {
            if (AppMode.isMirrorMode()) {
                return mirrorItem.viewWidth;
            } else {
                return gridItems.get(0).viewWidth;
            }
        }
        return viewWidth;
    }

    @Override
    public int getHeight() {
        if (getPositionMode() == 7) {
            if (AppMode.isMirrorMode()) {
                return mirrorItem.viewHeight;
            } else {
                return gridItems.get(0).viewHeight;
            }
        }

        return viewHeight;
    }

    @Override
    public void setWidth(int width) {
        // All three width fields and the background's layoutWidth are set together, so the
        // background renders at the collage's size.
        layoutWidth = width;
        originalWidth = width;
        viewWidth = width;
        backgroundItem.layoutWidth = width;

        // A non-positive width is still stored; it is only logged with a stack trace.
        if (width <= 0) {
            Logger2.info("restoreState", "layoutWidth is set to 0:");
            DensityUtils.logStack();
        }
    }

    @Override
    public void setHeight(int height) {
        layoutHeight = height;
        originalHeight = height;
        viewHeight = height;
        // The background gets the same height, as in setWidth, but no zero check is made here.
        backgroundItem.layoutHeight = height;
    }


    @Override
    public void setSelected(boolean state) {
        selected = state;

        // Clearing the selection also clears every cell's flag; setting it leaves the cells as
        // they are.
        if (!state) {
            for (GridImageItem item : gridItems) {
                item.selected = false;
            }
        }
    }


    @Override
    public void setBgColor(int bgColor) {
        backgroundItem.bgColor = bgColor;
        // The colour is stored and a solid bitmap of it is built straight away.
        backgroundItem.createSolidBitmap(bgColor);
    }

    public void setBackgroundOpacity(int backgroundOpacity) {
        boolean singleItem = isSingleItem();
        // The value becomes backgroundItem.backgroundMode and is persisted through PhotoPrefs
        // together with whether the collage has exactly one cell.
        backgroundItem.backgroundMode = backgroundOpacity;
        PhotoPrefs.setBackgroundMode(backgroundItem.context, backgroundOpacity, singleItem);
    }

    public GridImageItem getSelectedItem() {
        // Any index outside the list, including -1 or an empty list, gives null.
        if (selectedIndex >= 0 && selectedIndex < gridItems.size()) {
            return gridItems.get(selectedIndex);
        }
        return null;
    }

    // Apply filter parameters to the mirror item, to all items or to the selected item
    public void applyFilter(int strength, FilterParams params, boolean isDragging) {
        // The same update runs on each target. A target without params receives a clone of params.
        // Otherwise a dragging call uses updateFrom and leaves strength alone, while a final call
        // stores strength and uses applyFrom. The first call on a target therefore does not store
        // strength.
        GridImageItem selected = getSelectedItem();

        // Mirror mode: apply to mirrorItem
        if (AppMode.isMirrorMode()) {
            GpuFilter filter = mirrorItem.gpuFilter;
            FilterParams f = filter.filterParams;
            if (f == null) {
                try {
                    f = (FilterParams) params.clone();
                    mirrorItem.gpuFilter.filterParams = f;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                if (isDragging) {
                    f.updateFrom(params);
                } else {
                    filter.strength = strength;
                    f.applyFrom(params);
                }
            }

            mirrorItem.refreshFilter();

        } else if (selected != null && selected.tag == 0 && !selected.selected) {
            // First item not selected: apply to the global filter and to every item
            FilterParams g = globalFilter;
            if (g == null) {
                try {
                    g = (FilterParams) params.clone();
                    globalFilter = g;
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            } else {
                if (isDragging) {
                    g.updateFrom(params);
                } else {
                    filterStrength = strength;
                    g.applyFrom(params);
                }
            }

            for (int i = 0; i < gridItems.size(); i++) {
                GridImageItem item = gridItems.get(i);
                // Cells with isResourceUri set are never filtered.
                if (item.isResourceUri) continue;

                GpuFilter itemFilter = item.gpuFilter;
                FilterParams f = itemFilter.filterParams;
                if (f == null) {
                    try {
                        f = (FilterParams) params.clone();
                        item.gpuFilter.filterParams = f;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (isDragging) {
                        f.updateFrom(params);
                    } else {
                        itemFilter.strength = strength;
                        f.applyFrom(params);
                    }
                }

                // Outside adjust preview each cell reloads through reloadOriginal, so the filter
                // is applied to a fresh image; during preview refreshFilter only updates the
                // existing one.
                if (!EditorSession.isAdjustPreview()) {
                    item.reloadOriginal();
                } else {
                    item.refreshFilter();
                }
            }

        } else if (selected != null) {

            // Only the selected item
            if (!selected.isResourceUri) {
                GpuFilter itemFilter = selected.gpuFilter;
                FilterParams f = itemFilter.filterParams;
                if (f == null) {
                    try {
                        f = (FilterParams) params.clone();
                        selected.gpuFilter.filterParams = f;
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (isDragging) {
                        f.updateFrom(params);
                    } else {
                        itemFilter.strength = strength;
                        f.applyFrom(params);
                    }
                }

                if (!EditorSession.isAdjustPreview()) {
                    selected.reloadOriginal();
                } else {
                    selected.refreshFilter();
                }
            }
        }

        // Finally update background tile
        backgroundItem.updateTileCounts();
    }

    // Whether every item has its filter parameters set
    public boolean isFiltersReady() {
        // Returns true for an empty list and false at the first cell without params.
        for (GridImageItem item : gridItems) {
            if (item.gpuFilter.filterParams == null) {
                return false;
            }
        }
        return true;
    }

    // Whether every item and the mirror item use default filter parameters
    public boolean isFilterDefault() {
        boolean allDefault = true;
        // The && short-circuits: once a cell is non-default, the later cells and the mirror item
        // are not asked. Every params object that is reached must be non-null.
        for (int i = 0; i < gridItems.size(); i++) {
            ImageItem item = gridItems.get(i);
            allDefault = allDefault && item.gpuFilter.filterParams.isDefault();
        }
        return allDefault && mirrorItem.gpuFilter.filterParams.isDefault();
    }


    @Override
    public void setMaskShape(int type) {
        // The super call sets this item's own state. A positive type then enables masking on the
        // background and on each cell, while 0 or below disables it; initItems calls this with 0
        // when there are several cells.
        super.setMaskShape(type);

        if (type <= 0) {
            backgroundItem.maskShapeEnabled = false;
        } else {
            backgroundItem.maskShapeEnabled = true;
        }

        for (GridImageItem item : this.gridItems) {
            item.maskShapeEnabled = (type > 0);
        }
    }

    public void setMaskShapeEnabled(boolean enabled) {
        this.maskShapeEnabled = enabled;
        ImageItem background = this.backgroundItem;
        if (background != null) {
            background.maskShapeEnabled = enabled;
        }

        for (GridImageItem item : this.gridItems) {
            item.maskShapeEnabled = enabled;
        }

        // Disabling also stores -1, -1 as the saved mask state, and enabling writes nothing to
        // preferences.
        if (!enabled) {
            PhotoPrefs.setMaskShapeState(MyApp.getContext(), -1, -1);
        }
    }

    // Set photo scale
    public void setItemsScale(float scale) {
        // drawClipped reads the container's maskScale; the cells get the same value so all of them
        // agree.
        this.maskScale = scale;

        for (GridImageItem item : this.gridItems) {
            item.maskScale = scale;
        }
    }

    // Returns border status
    public boolean isBorderDisabled() {
        // With no template, borders are treated as allowed.
        return templateInfo == null ? false : templateInfo.isAbnormity;
    }

    // Returns whether corner radius is enabled
    public boolean isRadiusEnabled() {
        // With no template, rounded corners are treated as allowed.
        return templateInfo == null ? true : templateInfo.enableRound;
    }

    public float getBorderPercentage() {
        // Either a template that disables borders or a single cell gives 0; otherwise the saved
        // fraction is used, defaulting to 1.
        if (isBorderDisabled()) return 0;
        if (isSingleItem()) return 0;

        return PhotoPrefs.getPrefs(MyApp.getContext()).getFloat("CollagePercentageBorder", 1f);
    }

    public float getRadiusPercentage() {
        // A single cell or a template without rounding gives 0; otherwise the saved value is used,
        // defaulting to 0.
        if (isSingleItem()) return 0;
        if (isRadiusEnabled()) {
            return PhotoPrefs.getPrefs(MyApp.getContext()).getFloat("CollagePercentageRadius", 0f);
        } else {
            return 0;
        }
    }

    public float getAbnormityPercentage() {
        // No template check is made here, unlike border and radius; the default is 0.98.
        if (isSingleItem()) return 0;
        return PhotoPrefs.getPrefs(MyApp.getContext()).getFloat("CollagePercentageAbnormity", 0.98f);
    }


    // Update selected grid image with background (depending on background mode)
    public boolean setBackgroundFromItem(GridImageItem item) {
        // Returns false and changes nothing when the item is null, the collage is locked or the
        // blur level is -1.
        if (item != null && !locked && backgroundItem.blurLevel != -1) {
            backgroundItem.setSourceItem(item);
            backgroundItem.updateTileCounts();
            return true;
        }

        return false;
    }

    // Update background tile
    public void updateBackground() {
        // In blur mode, with no source and no custom URI, cell 0 becomes the source; the size
        // check keeps this from running on an empty list.
        if (backgroundItem.isBlurMode() && backgroundItem.sourceItem == null && !backgroundItem.hasCustomUri() && gridItems.size() > 0) {
            backgroundItem.setSourceItem(gridItems.get(0));
        }
        backgroundItem.updateTileCounts();
    }

    @Override
    public void restoreState() {
        // Reads the template and selection index from the bundle, both defaulting to 0. An
        // animating cell only gets its gpuFilter back from its own bundle and has its flag
        // cleared; every other cell restores fully.
        super.restoreState();

        collageTemplate = bundle.getInt("selectedCollageTemplate", 0);
        selectedIndex = bundle.getInt("mSelectedGridImageItemIndex", 0);

        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);
            if (item.isAnimating) {
                GpuFilter gpuFilter = (GpuFilter) item.bundle.getParcelable("gpuFilter");
                if (gpuFilter != null) {
                    item.gpuFilter = gpuFilter;
                }
                item.isAnimating = false;
            } else {
                item.restoreState();
            }
        }
    }

    @Override
    public void saveState() {
        // Writes the same two keys that restoreState reads, then lets each cell save itself.
        super.saveState();

        bundle.putInt("selectedCollageTemplate", collageTemplate);
        bundle.putInt("mSelectedGridImageItemIndex", selectedIndex);

        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);
            item.saveState();
        }
    }

    @Override
    public void renderTo(Bitmap bmp) {
        // No listener is passed, so no progress is reported.
        renderToBitmap(bmp, null, 0f, 0f);
    }

    @Override
    public Uri getMaskUri() {
        // Returns the background's mask URI only when it has a custom URI; otherwise null.
        if (backgroundItem.hasCustomUri()) {
            return backgroundItem.maskUri;
        }
        isSingleItem();
        return null;
    }

    public void renderToBitmap(Bitmap bmp, PhotoGridManager.SaveListener listener, float progressMax, float progressMin) {
        // Progress counts the background as step 1 and cell i as step i + 2 of getItemCount() + 1.
        // With 3 cells that gives 1, 2, 3 and 4 of 4. Any non-null listener must be a
        // ResultActivity, because each report casts it.
        Canvas canvas = new Canvas(bmp);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);


        // Calculate total progress steps (background + items)
        final int totalProgress = getItemCount() + 1;


        // Case 1: shape mask
        if (maskShapeEnabled) {
            // Draw background first
            backgroundItem.loadSource(canvas.getWidth(), canvas.getHeight());
            // The background is drawn first so the clipped cells land on top of it; the return
            // below skips the mirror and normal cell paths.
            backgroundItem.renderTo(bmp);
            if (listener != null) {
                int saveProgress1 = (int) DisplayUtil.calcProgress(1f, totalProgress, progressMin, progressMax);
                ((ResultActivity) listener).updateSaveProgress(saveProgress1);
            }
            // Draw masked image
            drawClipped(canvas, paint, maskScale, true, listener, progressMax, progressMin);
            return;
        }

        // Case 2: Regular background
        if (!AppMode.isMirrorMode()) {
            // The background is skipped when cell 0 uses position mode 7. Outside mirror mode this
            // needs at least one cell.
            if (gridItems.get(0).positionMode != 7) {
                backgroundItem.loadSource(canvas.getWidth(), canvas.getHeight());
                backgroundItem.renderTo(bmp);
            }

        }


        // Step 1 is reported even when the background was skipped; in mirror mode it is reported
        // again after the mirror item renders.
        if (listener != null) {
            int saveProgress1 = (int) DisplayUtil.calcProgress(1f, totalProgress, progressMin, progressMax);
            ((ResultActivity) listener).updateSaveProgress(saveProgress1);
        }

        // Case 3: Single mirror mode item
        if (AppMode.isMirrorMode()) {
            // Draw the single mirror-image item
            mirrorItem.loadSource(canvas.getWidth(), canvas.getHeight());
            mirrorItem.renderTo(bmp);

            if (listener != null) {
                int saveProgress1 = (int) DisplayUtil.calcProgress(1f, totalProgress, progressMin, progressMax);
                ((ResultActivity) listener).updateSaveProgress(saveProgress1);
            }
            return;
        }

        // Case 4: Draw each GridImageItem
        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);
            try {
                // The filter holder stays off while the cell is loaded and saved, and the finally
                // block turns it back on even if either step throws.
                item.filterHolder.enabled = false;
                item.loadSource(canvas.getWidth(), canvas.getHeight());
                item.drawPaint = item.basePaint;

                // Resource-URI cells are loaded but never written into the result. Each cell draws
                // through a new Canvas on the same bitmap, so later cells paint over earlier ones.
                if (!item.isResourceUri) {
                    item.saveResult(new Canvas(bmp), true);
                }
            } finally {
                item.filterHolder.enabled = true;
            }
            if (listener != null) {
                // i starts from 0 and the background took step 1, so plus 2
                int saveProgress1 = (int) DisplayUtil.calcProgress(i + 2, totalProgress, progressMin, progressMax);
                ((ResultActivity) listener).updateSaveProgress(saveProgress1);
            }
        }

    }

    // Show or hide border
    public void setItemsFlag(boolean showBorder) {
        // Only the highlighted flag of each cell changes; the itemsFlag field is not touched.
        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);
            item.highlighted = showBorder;
        }
    }

    // Select an item explicitly by object reference
    public void selectItemOnly(BaseItem item) {
        // The match is by reference. If the item is not in the list, every cell is deselected
        // while selected and selectedIndex keep their old values.
        for (BaseItem grid : gridItems) {
            if (grid == item) {
                selected = true;
                grid.setSelected(true);
                selectedIndex = gridItems.indexOf(item);
            } else {
                grid.setSelected(false);
            }
        }
    }

    // View coordinate
    @Override
    public boolean containsPoint(float x, float y) {
        GridImageItem previouslySelected = null;
        boolean handled = false;

        // Every cell is tested and the last hit sets selectedIndex. An earlier hit is deselected
        // only when its bounding box intersects the later hit's. With three overlapping hits A, B
        // and C, B clears A and C clears B; hits that do not overlap stay selected.
        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);

            if (item.containsPoint(x, y)) {
                selectedIndex = i;
                item.selected = true;

                // Unselect previous if overlapping
                if (previouslySelected != null) {
                    boolean overlaps = previouslySelected.layout != null
                            && item.layout != null && RectF.intersects(previouslySelected.layout.getBoundingBox(), item.layout.getBoundingBox());

                    if (overlaps) {
                        previouslySelected.selected = false;
                        previouslySelected.highlighted = false;
                    }
                }

                previouslySelected = item;
                handled = true;
            } else {
                item.selected = false;
                item.highlighted = false;
            }
        }

        return handled;
    }

    public void adjustItemsBorder(float borderPercentage, float cornerPercentage, float abnormityPercentage) {
        // A single cell is left unchanged and the session is not marked changed.
        if (isSingleItem()) return;

        EditorSession.setChanged(true);

        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);

            PolygonShape previous = item.layout;
            RectF oldBounds = previous.getBoundingBox();
            // Recalculate polygon shape and position within canvas
            Logger2.verbose(TAG, item.tag + " before adjustItemsBorder,matrix=" + item.matrix.toString() + ",viewRect=" + oldBounds);
            // The polygon is rebuilt from its current points with the new percentages at the
            // collage's layout size; the old bounds were read before this call so the image can
            // follow the cell.
            item.setPolygon(previous.getPoints(), item.mask, borderPercentage, cornerPercentage, abnormityPercentage, layoutWidth, layoutHeight, false);
            RectF newBounds = item.layout.getBoundingBox();

            // Compute scale between old and new bounding boxes
            float scaleRatio = item.computeScale(oldBounds, newBounds);

            // Pivot points for scaling and translation
            float oldPivotX = oldBounds.left + (oldBounds.width() / 2);
            float oldPivotY = oldBounds.top + (oldBounds.height() / 2);
            float newPivotX = newBounds.left + (newBounds.width() / 2);
            float newPivotY = newBounds.top + newBounds.height() / 2;

            // Apply transformation: scale then move (to center)
            item.matrix.postScale(scaleRatio, scaleRatio, oldPivotX, oldPivotY);
            item.matrix.postTranslate(newPivotX - oldPivotX, newPivotY - oldPivotY);
            // mappedPoints is recomputed from srcPoints so it matches the changed matrix.
            item.matrix.mapPoints(item.mappedPoints, item.srcPoints);

            Logger2.verbose(TAG, item.tag + " after adjustItemsBorder,matrix=" + item.matrix.toString() + ",viewRect=" + newBounds);

        }
    }

    public GridImageItem getItemAt(int index) {
        // Any index outside the list gives null.
        if (index >= 0 && index < gridItems.size()) {
            return gridItems.get(index);
        }

        return null;
    }

    // Select an item directly（usually for programmatic selection）
    public boolean updateSelection(GridImageItem target) {
        GridImageItem firstValid = null;
        boolean foundValid = false;

        // Every cell is deselected first. The first cell that is not target and has isResourceUri
        // set becomes the selection, and only in that case is true returned.
        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem item = gridItems.get(i);
            item.selected = false;

            if (item != target && item.isResourceUri && firstValid == null) {
                selectedIndex = i;
                firstValid = item;
            }
        }

        if (firstValid != null) {
            firstValid.selected = true;
            selected = true;
            foundValid = true;
        } else if (target != null) {
            target.selected = true;
            selected = true;
        }

        return foundValid;
    }

    // Initialize grid items
    public boolean initItems(PhotoGridManager.GridLoadListener progressListener, int startProgress) {
        boolean success = false;
        // In mirror mode only the mirror item is initialised. Otherwise success is the last cell's
        // result, so an earlier failure is overwritten by a later success.
        if (AppMode.isMirrorMode()) {
            success = mirrorItem.initialize();
            Logger2.debug(GridContainerItem.TAG, "mMirrorImageItem init result: " + success);
        } else {
            for (int i = 0; i < gridItems.size(); i++) {
                GridImageItem gridItem = gridItems.get(i);
                Logger2.debug(GridContainerItem.TAG, gridItem.tag + " before init,matrix=" + gridItem.matrix.toString() + ",viewRect=" + gridItem.layout.getBoundingBox());
                success = gridItem.initialize();
                Logger2.debug(GridContainerItem.TAG, gridItem.tag + " after init,matrix=" + gridItem.matrix.toString() + ",viewRect=" + gridItem.layout.getBoundingBox());
                if (progressListener != null) {
                    // Cell progress spreads from startProgress up to 90: with startProgress 30 and
                    // 3 cells the reports are 50, 70 and 90.
                    int progress = (int) ((i + 1.0f) / gridItems.size() * (90 - startProgress) + startProgress);
                    progressListener.onProgressUpdate(progress);
                }
            }
        }

        backgroundItem.updateTileCounts();

        // Several cells start with the mask shape off and the cell scale at 0.9.
        if (!isSingleItem()) {
            setMaskShape(0);
            setItemsScale(0.9f);
        }

        return success;
    }


    @Override
    public void recycle() {
        // The background and mirror item are released before the cells.
        Logger2.info(TAG, "cleanUp");
        backgroundItem.recycle();
        mirrorItem.recycle();
        for (GridImageItem item : gridItems) {
            item.recycle();
        }
    }


    @Override
    public boolean initialize() {
        // Equivalent to initItems with no progress reporting.
        return initItems(null, 0);
    }

    @Override
    public boolean reloadOriginal() {
        return reloadImages(null, 0);
    }

    public boolean reloadImages(PhotoGridManager.GridLoadListener progressListener, int startProgress) {
        // The background is released first and rebuilt only at the end; an early return on a
        // failed cell leaves it released.
        backgroundItem.recycle();

        boolean reloadSuccess = false;

        for (int i = 0; i < gridItems.size(); i++) {
            GridImageItem gridItem = gridItems.get(i);
            Logger2.verbose(TAG, gridItem.tag + " before reloadImage,matrix=" + gridItem.matrix.toString() + ",viewRect=" + gridItem.layout.getBoundingBox());

            // Items in any other state are left untouched and carry over the previous result. If
            // the first item is in such a state, the result is still false.
            if (gridItem.state == 0) {
                gridItem.recycle();
                if (!gridItem.loadFailed) {
                    reloadSuccess = gridItem.reloadOriginal();
                } else {
                    reloadSuccess = gridItem.initialize();
                }
            } else if (gridItem.state == 1) {
                reloadSuccess = gridItem.initialize();
            }

            Logger2.verbose(TAG, gridItem.tag + " after reloadImage,matrix=" + gridItem.matrix.toString() + ",viewRect=" + gridItem.layout.getBoundingBox());

            if (progressListener != null) {
                int progress = (int) ((i + 1.0f) / gridItems.size() * (90 - startProgress) + startProgress);
                progressListener.onProgressUpdate(progress);
            }

            // Stops at the first failing cell, so the cells after it, the mirror item and the
            // background are not reloaded.
            if (!reloadSuccess) {
                // Early exit on failure
                return reloadSuccess;
            }
        }

        // Reload mirror and background last
        if (mirrorItem.orgUri != null) {
            reloadSuccess = mirrorItem.reloadOriginal();
            Logger2.debug(GridContainerItem.TAG, "mMirrorImageItem reload result: " + reloadSuccess);
        }
        if (backgroundItem.orgUri != null) {
            reloadSuccess = backgroundItem.initialize();
            backgroundItem.updateTileCounts();
            Logger2.debug(GridContainerItem.TAG, "mBackgroundItem reload result: " + reloadSuccess);
        }

        return reloadSuccess;
    }

    public void setListener(CropFilter listener) {
        // The filter is also handed to the background when the selected cell's URI equals the
        // background's URI and the background has no mask URI, or when the cell's URI equals the
        // mask URI. && binds tighter than || here. A null selection fails the instanceof test.
        this.cropFilter = listener;
        ImageItem selected = getSelectedItem();
        if (selected instanceof GridImageItem) {
            if (UriUtil.isSame(selected.orgUri, backgroundItem.orgUri) && (backgroundItem.maskUri == null) || UriUtil.isSame(selected.orgUri, backgroundItem.maskUri)) {
                backgroundItem.cropFilter = listener;
            }
        }
    }

    // Replace the label at the given position
    public void replaceLabel(String label, int index) {
        // An index outside the list is ignored; remove followed by add keeps the list's size and
        // order.
        if (index > -1 && index < filePaths.size()) {
            filePaths.remove(index);
            filePaths.add(index, label);
        }
    }

    public void setTemplate(int template) {
        // Set template ID and flags
        collageTemplate = template;
        // Changing the template marks the editing session as changed.
        EditorSession.setChanged(true);
    }

    @Override
    public boolean isResourceUriSet() {
        // True as soon as any cell has isResourceUri set.
        for (GridImageItem item : gridItems) {
            if (item.isResourceUri) {
                return true;
            }
        }
        return false;
    }
    @Override
    public RectF getBounds() {
        // Reads this container's positionMode field, not getPositionMode(); in that case the
        // selected cell must exist.
        if (isSingleItem() && positionMode == 7) {
            return getSelectedItem().getBounds();
        }

        return new RectF(0, 0, layoutWidth, layoutHeight);
    }

    @Override
    public boolean isEditable(long instant) {
        // Returns true whatever the time value.
        return true;
    }

    public ArrayList<String> getFilePaths() {
        ArrayList<String> list = new ArrayList<>();

        // In mirror mode the list holds at most the mirror item's path; otherwise it holds the
        // paths of the non-resource cells in list order.
        if (AppMode.isMirrorMode()) {
            if (mirrorItem.orgUri != null) {
                list.add(mirrorItem.orgUri.getPath());
            }
        } else {
            for (GridImageItem item : this.gridItems) {
                if (item.isResourceUri) continue;

                list.add(item.orgUri.getPath());
            }
        }

        Logger2.info(TAG, "filePaths = " + list.size());

        return list;
    }

    public void setSelectedType(int type) {
        GridImageItem selectedItem = getSelectedItem();

        // Only a collage with exactly one cell takes the new position mode; otherwise the call
        // does nothing.
        if (isSingleItem()) {
            if (selectedItem != null) {
                selectedItem.positionMode = type;
            }
        }
    }


    // Draw all items in grid
    @Override
    public void draw(Canvas canvas) {
        // The lock is the class object, so draws on all instances of this class wait for one
        // another. The paint is used only by the mask path.
        synchronized (GridContainerItem.class) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            // Case: mask shape
            if (maskShapeEnabled) {
                drawClipped(canvas, paint, maskScale, false, null, 0, 0);
                return;
            }

            // Case: mirror mode
            if (AppMode.isMirrorMode()) {
                mirrorItem.draw(canvas);
                return;
            }

            // Default case: draw all regular items
            for (int i = 0; i < gridItems.size(); i++) {
                GridImageItem item = gridItems.get(i);

                // Skip the item the manager currently holds
                BaseItem selectedSticker = StickerManager2.getInstance().selectedItem;
                boolean isSelectedSticker = (selectedSticker != null && item != null && selectedSticker == item);

                if (!isSelectedSticker) {
                    item.layerPaint = item.colorPaint;
                    item.draw(canvas);
                }
            }

        }
    }

    @Override
    public void drawBorder(Canvas canvas) {
        // Runs for several cells, or in free mode, and only while the container is selected.
        if (!isSingleItem() || AppMode.isFreeMode()) {
            if (!selected) return;
            for (int i = 0; i < gridItems.size(); i++) {
                GridImageItem item = gridItems.get(i);

                // Skip the item the manager currently holds
                BaseItem selectedSticker = StickerManager2.getInstance().selectedItem;
                boolean isSelectedSticker = (selectedSticker != null && item != null && selectedSticker == item);

                if (!isSelectedSticker) {
                    item.drawBorder(canvas);
                }
            }
        }
    }

    @Override
    public void refresh() {
        for (int i = 0; i < gridItems.size(); i++) {
            // Each cell refreshes in list order.
            gridItems.get(i).refresh();
        }
    }

    public final void drawClipped(Canvas canvas, Paint paint, float scale, boolean isResultRender, PhotoGridManager.SaveListener saveListener, float progressMax, float progressMin) {

        // Both early returns happen before canvas.save(), so no restore is needed on those paths.
        if (!maskShapeEnabled) return;

        if (!BitmapUtils.isValid(maskBitmap)) return;

        canvas.save();

        // Turn off anti-aliasing and turn on dithering while drawing
        canvas.setDrawFilter(new PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.DITHER_FLAG));

        // Calculate offsets and generate mask path
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        float offsetX = 0;
        float offsetY = 0;

        // The shape is a square of the shorter side, centred. A 1080x1920 canvas gives offsetY
        // 420, so the square spans 0 to 1080 across and 420 to 1500 down. Scaling by 0.9 about the
        // centre (540, 960) turns that into 54 to 1026 and 474 to 1446.
        if (w < h) {
            offsetY = (h - w) / 2f;
        } else if (w > h) {
            offsetX = (w - h) / 2f;
        }

        int size = Math.min(w, h);

        Path clipPath = ShapeModel.createShapePath(size, maskShapeIndex);

        // Apply position and scale to path
        Matrix outMatrix = new Matrix();
        outMatrix.postTranslate(offsetX, offsetY);
        outMatrix.postScale(scale, scale, canvas.getWidth() / 2f, canvas.getHeight() / 2f);
        clipPath.transform(outMatrix);

        // Clip the canvas with the mask shape

        canvas.clipPath(clipPath);

        // Scale again for drawing content
        canvas.scale(scale, scale, canvas.getWidth() / 2f, canvas.getHeight() / 2f);

        // Draw all image items inside the clipped area
        try {
            int totalItems = getItemCount() + 1;
            for (int i = 0; i < gridItems.size(); i++) {
                GridImageItem item = gridItems.get(i);
                item.layerPaint = paint;
                item.drawPaint = paint;
                if (!isResultRender) {
                    item.draw(canvas);
                } else {
                    item.loadSource(canvas.getWidth(), canvas.getHeight());
                    item.saveResult(canvas, true);
                }

                if (saveListener != null) {
                    // Continues the steps of renderToBitmap, which reported the background as step
                    // 1, so cell i is step i + 2.
                    int saveProgress = (int) DisplayUtil.calcProgress(i + 2, totalItems, progressMin, progressMax);
                    ((ResultActivity) saveListener).updateSaveProgress(saveProgress);
                }
            }
        } catch (Exception e) {
            AppUtils.reportException(e);
            // On the result render the canvas is restored before rethrowing, so save and restore
            // stay paired and the caller sees the save fail. On the preview the error is only
            // reported and the final restore runs.
            if (isResultRender) {
                canvas.restore();
                throw new RuntimeException(e);
            }
        }


        canvas.restore();
    }



}
