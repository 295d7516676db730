/*
 * Presenter for the photo grid editing screen, acting on the GridContainerItem held by the
 * StickerManager2 singleton. loadPhotoGrid works out a target aspect ratio, fits it to the screen
 * with a 30 dp margin, and starts PhotoGridManager's asynchronous load. The manager then calls
 * back through onFillResult, onProgressUpdate and onLoadResult to update the view. The rotate,
 * flip, mode and mask methods each check isEditorReady, change the selected item or the container,
 * set needsRestore and redraw. lastRatio and photoGridLoaded carry state from one load to the
 * next.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.fragment.stickerfragment.ImageTattooFragment;

import java.util.List;

public abstract class PhotoGridPresenter<V extends EditViewHost> extends FragmentPresenter<V> implements PhotoGridManager.GridLoadListener, LayoutHelper.Listener {

    /**
     * Zero means no ratio has been applied yet, so the first load never counts as a ratio change.
     */
    public float lastRatio = 0f;
    public LayoutHelper cropHelper;
    public GridContainerItem editor;
    /**
     * Holds setCanvasSize's result from the last load. When it is false, onLoadResult asks the
     * view to redo its layout.
     */
    public boolean photoGridLoaded;

    public PhotoGridPresenter() {
        // This may be null if the container does not exist yet; isEditorReady reads it again on
        // demand.
        editor = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        cropHelper = new LayoutHelper(context, this);
    }

    @Override
    public boolean isSaveEnabled() {
        return false;
    }

    @Override
    public void onFillResult(boolean fill2) {
        if (view != null) {
            view.onEditModeChanged(fill2);
        }
        // Mode choice: start from the stored mode; full-scale forces 7; when filling, anything
        // other than 7 or 1 becomes 1; lite mode always stores 2. For example, fill with stored
        // mode 3 and not full-scale gives 1.
        int mode = PhotoPrefs.getImagePositionMode(context, fill2);
        if (AppMode.isFullScale()) {
            mode = 7;
        }
        if (fill2 && mode != 7 && mode != 1) {
            mode = 1;
        }
        Logger2.log(getTag(), "onPreExecuteLoadPhotoGrid mode = " + mode);
        EditorSession.setPhotoMode(AppMode.isLite() ? 2 : mode);
    }

    @Override
    public void onLoadResult(boolean success) {
        if (view == null) return;
        if (AppMode.isFullScale()) {
            ImageItem item = EditorSession.getCurrentImageItem();
            // In full-scale mode, an item in mode 7 re-fits the crop area to the image's original
            // aspect. A 4000x3000 image gives 1.333.
            if (item != null && item.positionMode == 7) {
                int margin = DensityUtils.dp(context, 30.0F);
                float ratio = (float) item.orgImageWidth / item.orgImageHeight;
                Rect size = ViewUtils.getSize(context);
                Rect r = ViewUtils.fitRect(size, ratio, margin);
                cropHelper.apply(r);
            }
        }

        if (EditorSession.isFrameMode()) {
            // In frame mode the right panel is hidden while the tattoo fragment is showing, and
            // the background appears only outside crop mode.
            view.setRightPanelVisible(!view.isFragmentShown(ImageTattooFragment.class));
            if (!EditorSession.isCropMode()) {
                view.showBackgroundView();
            } else {
                view.hideBackgroundView();
            }
        } else {
            view.setRightPanelVisible(false);
            if (!AppMode.isFullScale()) {
                view.hideBackgroundView();
            }
        }
        EditorSession.clearPending();
        view.showItemView();
        view.setToolsMenuClickable(true);
        view.refreshToolsMenu();

        if (!photoGridLoaded) {
            view.onLayoutChanged();
        }

        view.resetProgressText();
        // Photo-on-photo stays enabled here while fewer than 5 items exist. updateToolbar uses 18
        // during loading.
        view.setPhotoOnPhotoEnabled(StickerManager2.getInstance().items.size() < 5);
        view.refreshLayout();
        view.showDoodleView();
        view.invalidateViews();
    }

    @Override
    public void onLayoutSizeChanged(int width, int height) {
        if (view != null) {
            view.onDisplaySizeChanged(width, height);
        }
    }

    @Override
    public void onProgressUpdate(int value) {
        if (view != null) {
            view.postEditEvent(value);
        }
    }

    public void loadPhotoGrid(List<String> paths, Rect dstSize, LayoutTemplate template, ResourcePack pack, CropFilter filter, boolean fill2, boolean show, MemoryCache cache) {
        boolean enabled = false;
        float ratio;
        PhotoGridManager manager = PhotoGridManager.getInstance(context);
        // The resource pack's size decides the ratio first. Otherwise the stored template ratio is
        // used, chosen by whether exactly one photo was picked.
        if (pack != null) {
            Size packSize = pack.size;
            ratio = (float) packSize.width / packSize.height;
        } else {
            ratio = PhotoPrefs.getTemplateRatio(context, paths != null && paths.size() == 1);
        }

        // A single photo uses its own aspect when mode 7 is stored, or in pro mode with the new
        // filter flow enabled.
        if (paths != null && paths.size() == 1
                && (PhotoPrefs.getImagePositionMode(context, true) == 7 || (PhotoPrefs.isMove2NewFilterEnabled(context) && AppMode.isPro()))) {
            String path = paths.get(0);
            if (TextUtils.isEmpty(path)) {
                path = "";
            } else {
                Uri uri = Uri.parse(path);
                path = UriUtil.getPath(uri);
            }
            Size size = BitmapUtils.getSize(path);
            GridImageItem item = EditorSession.getCurrentImageItem();
            Logger2.log("BaseImagePresenter", "item=" + item + ", path=" + path + ", filter=" + filter + ", size=" + size);

            // item is declared as GridImageItem, so these instanceof checks only test for null.
            // With a crop filter and an item, the crop ratio wins and forces a relayout.
            if (filter != null && (item instanceof GridImageItem)) {
                ratio = filter.cropRatio;
                Logger2.log(getTag(), "对原图Crop，比例就是Crop之后的宽高比\ncase-从编辑到Crop界面，打勾或者打叉回到编辑页做一些处理, ratio=" + ratio);
                enabled = true;
            } else if (filter == null && !(item instanceof GridImageItem)) {
                ratio = BitmapUtils.ratioOf(size);
                Logger2.log(getTag(), "获取原始图片的宽高比\ncase-从首页选了一张图做原图模式, ratio=" + ratio);
            } else if (filter == null && (item instanceof GridImageItem)) {
                ratio = (float) item.orgImageWidth / item.orgImageHeight;
                // An item with 0x0 original size gives NaN, so the bitmap's own ratio is used
                // instead.
                if (Float.isNaN(ratio)) {
                    ratio = BitmapUtils.ratioOf(size);
                }
                Logger2.log(getTag(), "获取Item本身的宽高比\ncase-从结果页返回编辑页, ratio=" + ratio);
            }
            // A quarter-turned item swaps width and height: 4000x3000 rotated 90 gives 0.75. A
            // crop ratio is left alone.
            if ((item instanceof GridImageItem) && (item.rotation % 180.0F) != 0f && filter == null) {
                ratio = 1.0F / ratio;
                Logger2.log(getTag(), "1.0F / ratio = " + ratio);
            }

            if (PhotoPrefs.isMove2NewFilterEnabled(context) && AppMode.isPro()) {
                EditorSession.setSingleRatio(context, ratio, true);
            }
        }
        int margin = DensityUtils.dp(context, 30.0F);
        // A changed ratio, or a ratio taken from the crop filter, re-lays out the crop area
        boolean changed = (lastRatio != 0f && ratio != lastRatio) || enabled;
        // Saved before fitting, so the next call compares against this ratio.
        lastRatio = ratio;
        Rect r = ViewUtils.fitRect(dstSize, ratio, margin);
        // Only a changed or crop-derived ratio re-lays out the crop area. Otherwise just the
        // gesture display rect and the view's size are updated.
        if (changed) {
            cropHelper.apply(r);
        } else {
            GestureHelper.getInstance(context).setDisplayRect(r);
            if (view != null) {
                view.onDisplaySizeChanged(r.width(), r.height());
            }
        }
        // With show false no grid task runs, and the load is treated as a success right away.
        if (!show) {
            onLoadResult(true);
            return;
        }

        manager.cropFilter = filter;
        photoGridLoaded = manager.setCanvasSize(r.width(), r.height());
        // setCanvasSize may have just made the session's container; the screen reads it from editor.
        editor = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        Logger2.log("PhotoGridManager", "loadPhotoGridTask");
        // An unfinished earlier task is cancelled and dropped so that only one load runs against
        // the manager.
        if (manager.gridLoadTask != null && !manager.gridLoadTask.isFinished()) {
            Logger2.log("PhotoGridManager", LogFormat.of("------------ Cancel thread, thread status:").append(String.valueOf(manager.gridLoadTask.status)).append("---------------").toString());
            manager.gridLoadTask.cancel(true);
            manager.gridLoadTask = null;
        }
        manager.isLoading = true;
        // A null path list passes -1, which turns single-photo edit mode off and leaves
        // photo-on-photo enabled.
        updateToolbar(paths != null ? paths.size() : -1);
        manager.gridLoadTask = manager.new GridLoadTask(paths, template, pack, photoGridLoaded, this, fill2, cache);
        manager.gridLoadTask.execute(manager.appContext, new Void[0]);
    }

    public void changeMode(Rect r, int mode) {
        if (!isEditorReady()) {
            return;
        }
        int opacity = -1;
        int index = -1;
        // Mode 1 restores the saved background opacity, background id and gradient index, but only
        // when an opacity was stored (not -1).
        if (mode == 1) {
            opacity = PhotoPrefs.getTextStyle(context);
            index = PhotoPrefs.getPatternGradientPosition(context);
            if (opacity != -1) {
                editor.setBackgroundOpacity(opacity);
                editor.backgroundItem.setBackgroundId(PhotoPrefs.getBackgroundId(context), EditorSession.getDefaultMode());
                if (index != -1) {
                    editor.setBgColor(index);
                }
                editor.backgroundItem.saveState();
            }
        }

        // setFrameMode resets the mask and scale before the ratio is worked out.
        setFrameMode(mode);
        PhotoPrefs.setImagePositionMode(context, mode);
        float ratio = PhotoPrefs.getTemplateRatio(context, EditorSession.getDefaultMode());
        if (mode == 7) {
            GridImageItem item = EditorSession.getCurrentImageItem();
            // Mode 7 clears the item's rotation and flips and undoes the background rotation. It
            // then stores the image's original ratio as "SingleRatio", or reads the stored value
            // back (default 1.0) when the ratio is 0 or NaN.
            if (item instanceof GridImageItem) {
                item.rotation = 0.0f;
                item.rotate(-editor.backgroundItem.rotation, item.getCenterX(), item.getCenterY());
                item.flipHorizontal = false;
                item.flipVertical = false;
                item.refreshPoints();
                editor.needsRestore = true;

                ratio = (float) item.orgImageWidth / item.orgImageHeight;
                Logger2.log("BaseImagePresenter", "ratio = " + ratio);
                if (ratio != 0f && !Float.isNaN(ratio)) {
                    PhotoPrefs.getPreferences(context).edit().putFloat("SingleRatio", ratio).apply();
                } else {
                    ratio = PhotoPrefs.getPreferences(context).getFloat("SingleRatio", 1.0F);
                }
            }
        } else if (mode == 1) {
            editor.rotation = 0.0f;
            ratio = PhotoPrefs.getTemplateRatio(context, EditorSession.getDefaultMode());
        }
        r = ViewUtils.fitRect(r, ratio, DensityUtils.dp(context, 30.0F));
        cropHelper.apply(r);
    }

    public void rotate(float angle) {
        if (!isEditorReady()) {
            return;
        }
        EditorSession.setDirty(true);
        final GridImageItem item = editor.getSelectedItem();

        // A quarter turn changes the layout. Any other angle only rotates the item's matrix about
        // its center and remaps its points.
        if (angle == 90f) {
            if (EditorSession.isCropMode()) {
                editor.refreshPoints();
            }
            item.addRotation(angle);
            item.rotate(angle, item.getCenterX(), item.getCenterY());
            if (EditorSession.isFrameMode()) {
                editor.addRotation(angle);
                setFrameMode(EditorSession.getFrameMode());
                float ratio;
                // After an odd number of quarter turns, width and height swap: 4000x3000 at 90
                // degrees gives 0.75.
                if (item.rotation % 180.0F != 0.0F) {
                    ratio = (float) item.orgImageHeight / item.orgImageWidth;
                } else {
                    ratio = (float) item.orgImageWidth / item.orgImageHeight;
                }
                Context context = this.context;
                boolean isTattoo = view.isFragmentShown(ImageTattooFragment.class);
                // While the tattoo fragment is showing, the fit uses the smaller tattoo area, and
                // the zoom target is set from the item's minimum scale.
                Rect t = isTattoo ? ViewUtils.getTattooSize(context) : ViewUtils.getSize(context);
                Rect r = ViewUtils.fitRect(t, ratio, DensityUtils.dp(this.context, 30.0F));
                cropHelper.apply(r);
                if (isTattoo) {
                    PhotoPrefs.setTargetZoomScale(this.context, (float) item.computeMinScaleWithMargin());
                    view.setRightPanelVisible(false);
                }
            }
            editor.updateBackground();
        } else {
            float centerX = item.getCenterX();
            float centerY = item.getCenterY();
            item.matrix.postRotate(angle, centerX, centerY);
            item.matrix.mapPoints(item.mappedPoints, item.srcPoints);
        }

        editor.needsRestore = true;
        this.view.invalidateViews();
    }

    /**
     * Fits the ratio to the whole screen with a 30 dp margin and gives the same rect to both the
     * crop helper and the gesture helper.
     */
    public void applyRatio(float ratio) {
        Context context = this.context;
        Rect screen = ViewUtils.getSize(context);
        Rect r = ViewUtils.fitRect(screen, ratio, DensityUtils.dp(context, 30.0F));
        cropHelper.apply(r);
        GestureHelper.getInstance(context).setDisplayRect(r);
        view.invalidateViews();
    }

    /**
     * Reads the container again when it was null at construction time, then lets EditorSession
     * decide whether it is valid.
     */
    public boolean isEditorReady() {
        if (editor == null) {
            editor = (GridContainerItem) StickerManager2.getInstance().gridContainer;
        }
        return EditorSession.isItemValid(editor);
    }

    public void loadPhotoGridWithoutFilter(List<String> paths, Rect dstSize, LayoutTemplate template, CropFilter filter, boolean fill2, MemoryCache cache) {
        // Passes no resource pack and fill off. The caller's fill2 becomes the show flag that
        // decides whether the grid task runs.
        loadPhotoGrid(paths, dstSize, template, null, filter, false, fill2, cache);
    }

    public void flipHorizontal() {
        if (!isEditorReady()) {
            return;
        }
        EditorSession.setDirty(true);
        // At 0 or 180 degrees the horizontal flag toggles. At 90 or 270 the on-screen horizontal
        // is the image's vertical, so the vertical flag toggles: for 90, 90/90 % 2 = 1.
        if ((editor.getSelectedItem().rotation / 90.0F) % 2f == 0.0f) {
            editor.getSelectedItem().flipHorizontal = !editor.getSelectedItem().flipHorizontal;
        } else {
            editor.getSelectedItem().flipVertical = !editor.getSelectedItem().flipVertical;
        }
        // The bounds are taken before mirroring, so the matrix flips about the item's current
        // center.
        RectF bounds = editor.getSelectedItem().getBounds();
        BaseItem item = editor.getSelectedItem();
        if (item instanceof GridImageItem) {
            // A GridImageItem's background transform is also mirrored, about the origin.
            item.bgTransform.postScale(-1.0F, 1.0F, 0.0F, 0.0F);
        }
        item = editor.getSelectedItem();
        float centerX = bounds.width() / 2.0F + bounds.left;
        float centerY = bounds.height() / 2.0F + bounds.top;
        item.matrix.postScale(-1.0f, 1.0F, centerX, centerY);
        item.matrix.mapPoints(item.mappedPoints, item.srcPoints);
        editor.needsRestore = true;
        editor.updateBackground();
        view.invalidateViews();
    }

    /**
     * Puts the view into its loading state: tools are not clickable, single-photo edit mode is on
     * for exactly one path, and photo-on-photo is enabled for fewer than 18.
     */
    public void updateToolbar(int count) {
        view.hideItemView();
        view.refreshToolsMenu();
        view.showBackgroundView();
        view.resetProgressText();
        view.setToolsMenuClickable(false);
        view.onEditModeChanged(count == 1);
        view.setPhotoOnPhotoEnabled(count < 18);
    }

    public void flipVertical() {
        if (!isEditorReady()) {
            return;
        }
        EditorSession.setDirty(true);
        // Mirrors flipHorizontal: the flag that toggles depends on whether the item is rotated by
        // an odd number of quarter turns.
        if ((editor.getSelectedItem().rotation / 90.0F) % 2.0F == 0.0F) {
            editor.getSelectedItem().flipVertical = !editor.getSelectedItem().flipVertical;
        } else {
            editor.getSelectedItem().flipHorizontal = !editor.getSelectedItem().flipHorizontal;
        }
        RectF bounds = editor.getSelectedItem().getBounds();
        BaseItem item = editor.getSelectedItem();
        if (item instanceof GridImageItem) {
            item.bgTransform.postScale(1.0F, -1.0F, 0.0F, 0.0F);
        }
        item = editor.getSelectedItem();
        float centerX = bounds.width() / 2.0F + bounds.left;
        float centerY = bounds.height() / 2.0F + bounds.top;
        item.matrix.postScale(1.0F, -1.0F, centerX, centerY);
        item.matrix.mapPoints(item.mappedPoints, item.srcPoints);
        editor.needsRestore = true;
        editor.updateBackground();
        view.invalidateViews();
    }

    public void changeImageFrameStatus(int maskShape, float zoomFactor) {
        if (!isEditorReady()) {
            Logger2.log("BaseImagePresenter", "changeImageFrameStatus failed!");
            return;
        }
        // A positive mask shape selects type 2, unless the container is already in position mode 2
        // and the zoom is within 0.00001 of the current mask scale.
        if (maskShape > 0) {
            if (editor.getPositionMode() == 2) {
                if (Math.abs(editor.maskScale - zoomFactor) > 0.00001) {
                    editor.setSelectedType(2);
                }
            } else {
                editor.setSelectedType(2);
            }
        }
        editor.setMaskShape(maskShape);
        editor.setItemsScale(zoomFactor);
        editor.setBgColor(editor.backgroundItem.bgColor);
        editor.refreshPoints();
        editor.zoomBy(zoomFactor);
        editor.needsRestore = true;
        view.setRightPanelVisible(false);
        view.hideBackgroundView();
        view.invalidateViews();
    }

    public void setFrameMode(int mode) {
        if (editor.getSelectedItem() == null) {
            return;
        }
        // Any mode change resets the mask to none and the item scale to 0.75 before the selected
        // item's mode is set.
        editor.setItemsFlag(false);
        editor.setMaskShape(0);
        editor.setItemsScale(0.75F);
        GridImageItem item = editor.getSelectedItem();
        item.positionMode = mode;
        item.refreshPoints();
        editor.updateBackground();
        editor.needsRestore = true;
        final boolean show = mode == 7;

        view.setRightPanelVisible(show);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                if (show) {
                    view.showBackgroundView();
                } else {
                    view.hideBackgroundView();
                }
            }
        };
        // The background is shown or hidden on the main thread, either directly or posted to the
        // app's main handler.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            run.run();
        } else {
            MyApp.mainHandler.post(run);
        }
        view.invalidateViews();
    }
}
