/*
 * Builds a photo grid from image paths and frame packs on background tasks, then renders all
 * visible editor items into one bitmap and writes it, stepping through PhotoUtils.SAVE_SIZES when
 * a size fails. setCanvasSize sets the grid container's size and the static sCanvasRect that both
 * tasks read. GridLoadTask maps paths onto the container in onPreExecute, loads images and adds a
 * frame's stickers and text in doInBackground, and reports through GridLoadListener. SaveImageTask
 * checks storage, picks a start size and calls saveImageWithSize, which draws through
 * drawBitmapToGridItems. Shared state lives in StickerManager2 and EditorSession.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;

import com.fenneno.collagemaker.activity.ResultActivity;
import com.photoeditor.turbojpeg.TurboJpegEngine;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * One manager serves the app through getInstance. Its fields carry state from the caller that
 * starts a load or save to the inner task classes, which read them directly: savePath,
 * imageSuffix, cropFilter and saveListener.
 */
public class PhotoGridManager {
    /**
     * Created lazily by getInstance and never reset in this class, so the first context passed
     * decides appContext for the process.
     */
    public static PhotoGridManager sInstance;
    /**
     * Canvas bounds in pixels with the origin at 0,0. Only setCanvasSize writes it, and
     * GridLoadTask reads it to turn a frame pack's percentage positions into pixels, so the canvas
     * size must be set before a frame load runs.
     */
    public static final Rect sCanvasRect = new Rect();

    public final Context appContext;
    public final ExecutorService executor;
    public final Handler mainHandler;
    /**
     * Cleared by cancelGridLoad and by GridLoadTask.onPostExecute; this class never sets it to
     * true.
     */
    public boolean isLoading;
    /**
     * Pending crop result. GridLoadTask hands it to the selected grid image once and then clears
     * it. While it is set, onPreExecute keeps the current selection so that image can still be
     * found, and setCanvasSize uses it as the condition for refitting the current image.
     */
    public CropFilter cropFilter;
    /**
     * Every use casts this to ResultActivity, so the value set here has to be a ResultActivity.
     * SaveImageTask.onPostExecute drops it after reporting once.
     */
    public SaveListener saveListener;
    public GridLoadTask gridLoadTask;
    public String savePath;


    /**
     * Running save task. saveImageWithSize and drawBitmapToGridItems poll its isCancelled state
     * between steps, and its onPostExecute clears the field.
     */
    public SaveImageTask saveTask;
    /**
     * Compared with ".png" in saveImageWithSize to choose the last argument of TurboJpegEngine.a;
     * it has to be set before a save starts because equals is called on it.
     */
    public String imageSuffix;


    /**
     * Keeps the application context rather than the given one, so the singleton holds no Activity;
     * mainHandler posts to the main looper.
     */
    public PhotoGridManager(Context context) {
        appContext = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
        executor = BackgroundTask.newThreadPool(1);
    }

    /**
     * The first call creates the instance; later calls return it and ignore their context
     * argument.
     */
    public static PhotoGridManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PhotoGridManager(context);
        }
        return sInstance;
    }

    /**
     * Stops the current load and detaches it so no callback reaches the old listener:
     * onPostExecute returns early when listener is null, and the cancelled-path ProgressFinisher
     * is only posted while a listener is set.
     */
    public void cancelGridLoad() {
        isLoading = false;
        if (gridLoadTask != null) {
            gridLoadTask.cancel(true);
            gridLoadTask.listener = null;
            gridLoadTask = null;
            Logger2.i("PhotoGridManager", "cancel PhotoGridLoadTask");
        }
    }

    
    /**
     * Draws each visible item of StickerManager2 into the bitmap in list order and reports
     * progress to the save listener as it goes. Both exits return 0, whether it finished or
     * stopped on a cancelled save.
     */
    public final int drawBitmapToGridItems(Bitmap bitmap) {
        int selectedCount = 0;
        // Counting visible items first gives the number of progress steps before any drawing
        // starts.
        for (BaseItem item : StickerManager2.getInstance().items) {
            if (item.isVisible()) {
                selectedCount++;
            }
        }
        // The cast needs gridContainer to be a non-null GridContainerItem; its image count plus
        // one becomes its number of progress steps.
        int itemCount = ((GridContainerItem) StickerManager2.getInstance().gridContainer)
                .getItemCount() + 1;
        // A visible grid container counts as itemCount progress steps instead of one, so total
        // swaps its single visible slot for those steps. With 3 visible items, one a grid
        // holding 4 images, itemCount is 5 and total is 2 + 5 = 7. Drawing the grid adds 5 and
        // each other item adds 1, so drawn ends at 7.
        float total = selectedCount - 1 + itemCount;
        int drawn = 0;
        for (BaseItem next : StickerManager2.getInstance().items) {
            // Checked before every item, so a cancelled save stops at the next item boundary
            // rather than in the middle of an item.
            if (this.saveTask != null && this.saveTask.isCancelled()) {
                return 0;
            }
            // The class lock is taken per item, so it is released between items and held only
            // while one item is drawn.
            synchronized (PhotoGridManager.class) {
                if (next.isVisible()) {
                    if (next instanceof GridContainerItem) {
                        // The grid receives the progress reached so far and its own share of the
                        // 90 range: with itemCount 5 and total 7 that share is 5 / 7 × 90 ≈ 64.3.
                        float computeAngle = DisplayUtil.computeAngle(drawn, total, 90.0f, 5.0f);
                        ((GridContainerItem) next).renderToBitmap(bitmap,
                                this.saveListener, computeAngle,
                                itemCount / total * 90.0f);
                        drawn += itemCount;
                        continue;
                    }
                    // Every other visible item is one step; its progress goes to the listener
                    // after it is drawn, through the same computeAngle call the grid uses.
                    next.renderTo(bitmap);
                    drawn++;
                    if (this.saveListener != null) {
                        int computeAngle2 = (int) DisplayUtil.computeAngle(drawn, total, 90.0f, 5.0f);
                        ((ResultActivity) this.saveListener).updateSaveProgress(computeAngle2);
                    }
                }
            }
        }
        return 0;
    }


    
    /**
     * Sizes the grid container to width × height, creating and registering one with
     * StickerManager2 when none exists, and returns true only when a container was already there.
     * It also updates the shared canvas and text rectangles that later loads read.
     */
    public boolean setCanvasSize(int width, int height) {
        StickerManager2 instance = StickerManager2.getInstance();
        GridContainerItem currentItem = (GridContainerItem) instance.gridContainer;
        boolean existed = false;
        if (currentItem == null) {
            currentItem = new GridContainerItem();
            instance.addItem(currentItem);
        } else {
            existed = true;
        }

        // 设置尺寸
        currentItem.pendingIndex = width;
        // Together with pendingIndex, itemsFlag carries the new width and height; setGridInfo
        // copies these two into designWidth and designHeight of every grid image it creates or
        // reuses.
        currentItem.itemsFlag = height;
        currentItem.setWidth(width);
        currentItem.width = width;
        currentItem.height = height;
        currentItem.layoutHeight = height;
        currentItem.viewHeight = height;
        currentItem.backgroundItem.setHeight(height);

        // Only in image mode with a pending crop result is the current image's polygon rebuilt for
        // the new size; 0, 0 and 1 fill the border, radius and abnormity percentage slots that
        // setGridInfo fills from the container.
        if (EditorSession.isImageMode() && this.cropFilter != null) {
            GridImageItem item = EditorSession.getCurrentImageItem();
            if (item instanceof GridImageItem) {
                item.designWidth = width;
                item.designHeight = height;
                item.setPolygon(item.layout.getPoints(), item.mask, 0.0f, 0.0f, 1.0f, width, height, true);
            }
        }
        // Both rectangles are static and shared, so every later reader sees this size until the
        // next call.
        sCanvasRect.set(0, 0, width, height);
        EditorBounds.textRect.set(0, 0, width, height);
        return existed;
    }

    /**
     * Renders the canvas at a size derived from size and writes it to path. Returns 0 on success,
     * 260 when writing fails, and also 0 when the save was cancelled before a bitmap is made. A
     * null size or an OutOfMemoryError is thrown, and SaveImageTask answers any non-zero code or
     * throw by trying the next entry of SAVE_SIZES.
     */
    public final int saveImageWithSize(int size, String path) {

        Logger2.i("PhotoGridManager", "SaveImageWithSize=" + size);
        Point scaledSize;
        Logger2.i("PhotoGridManager", "保存图片-期望大小：" + size);
        // Three cases choose the item whose shape decides the output: the current image in plain
        // image mode, the mirror item in mirror mode, and the grid container otherwise, including
        // poster mode.
        if (EditorSession.hasImageItem() && !AppMode.isPoster() && !AppMode.isMirror()) {
            ImageItem imageItem = EditorSession.getCurrentImageItem();
            if (imageItem == null) {
                scaledSize = null;
            } else {
                // The request never exceeds the image's displayed width: asking for 3000 with a
                // displayed width of 1080 passes 1080 on.
                size = Math.min(size, imageItem.getDisplayedWidth());
                // The shape is the canvas's (the chosen ratio), the photo's own only in original-ratio mode 7.
                scaledSize = PhotoUtils.computeScaledSize(imageItem.getPositionMode() == 7 ? imageItem : EditorSession.getGridItem(), size);
            }
        } else if (AppMode.isMirror()) {
            scaledSize = PhotoUtils.computeScaledSize(EditorSession.getMirrorItem(), size);
        } else {
            scaledSize = PhotoUtils.computeScaledSize(EditorSession.getGridItem(), size);
        }
        // A missing current image gives a null size here; the retry loop in SaveImageTask catches
        // this InvalidParameterException as an ordinary Exception, reports it and moves to the
        // next size.
        if (scaledSize == null) {
            throw new InvalidParameterException("ImageSize is null");
        }
        Logger2.i("PhotoGridManager", LogFormat.begin("保存图片-结果大小：[宽，高]=[").append(scaledSize.x).append(", ").append(scaledSize.y).append("]").toString());
        if (this.saveTask != null && this.saveTask.isCancelled()) {
            // 任务已经被取消
            return 0;
        }
        // An ARGB_8888 bitmap takes 4 bytes per pixel, so 3000 × 2000 needs about 24 MB; an
        // OutOfMemoryError here reaches SaveImageTask, which retries at the next size.
        Bitmap bitmap = Bitmap.createBitmap(scaledSize.x, scaledSize.y, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            throw new OutOfMemoryError("createbitmap == null");
        }
        try {
            // Progress 5 marks the start of drawing; the values drawBitmapToGridItems reports
            // follow it.
            if (this.saveListener != null) {
                ((ResultActivity) this.saveListener).updateSaveProgress(5);
            }
            drawBitmapToGridItems(bitmap);
            Logger2.i("PhotoGridManager", "finish doSave");
            System.gc();
        } catch (OutOfMemoryError e) {
            // Rethrown after collecting so the caller's OutOfMemoryError handler still sees it and
            // steps down a size.
            System.gc();
            throw e;
        }

        boolean saved;
        try {
            saved = false;
            // An empty or null path skips writing, leaves saved false and returns 260. The last
            // argument is true only when imageSuffix is exactly ".png"; any exception in this
            // step, including a null imageSuffix, also yields 260.
            if (!TextUtils.isEmpty(path)) {
                saved = TurboJpegEngine.a(bitmap, path, this.imageSuffix.equals(".png"));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 260;
        }
        // A 260 from here is non-zero, so SaveImageTask tries the next size as well.
        if (!saved) {
            return 260;
        }
        bitmap.recycle();
        System.gc();
        return 0;
    }

    /**
     * The grid load is cancelled in every case. Only a save that is still running is cancelled; it
     * is cleared once it has stopped, so its cancel checks still read it until then.
     */
    public void cancelSave() {
        cancelGridLoad();
        if (this.saveTask != null && !this.saveTask.isCancelled()) {
            this.saveTask.cancel(true);
            Logger2.i("PhotoGridManager", "cancel SaveImageTask");
            // The follow-up runs on this manager's executor, not on the calling thread.
            executor.execute(new SaveCancelRunnable(this, 1));
        }
    }


    
    /**
     * Marker type only; each use of saveListener casts it to ResultActivity for updateSaveProgress
     * and onSaveResult.
     */
    public interface SaveListener {
    }

    /**
     * Receives a grid load's callbacks from GridLoadTask's onPreExecute and onPostExecute, and is
     * also handed to the container's initItems or reloadImages.
     */
    public interface GridLoadListener {
        
        /**
         * This class sends 15 at the end of onPreExecute and 100 just before onLoadResult.
         */
        void onProgressUpdate(int current);

        
        /**
         * True when the path list holds at most one entry, including an empty list; false for
         * several paths or no list.
         */
        void onFillResult(boolean isFill);

        
        /**
         * Receives the boolean doInBackground returned; a null result is reported as false.
         */
        void onLoadResult(boolean result);
    }

    
    /**
     * Runs one save: checks storage, picks the starting entry of PhotoUtils.SAVE_SIZES, tries each
     * size from there until one returns 0, logs the outcome and, unless cancelled, clears the
     * editor's items.
     */
    public class SaveImageTask extends BackgroundTask {
        public SaveImageTask() {

        }

        @Override
        public Object doInBackground(Object[] objArr) {

            // Codes set below: 0 saved, 256 storage not mounted, 257 not enough space, 261 every
            // size from the start index failed, 260 any other failure.
            int resultCode;
            // Read once, so the path written to stays fixed even if savePath is replaced during
            // the save; onPostExecute reads the field again when reporting.
            String path = savePath;
            // Each break out of this labelled block carries its code to the reporting step; an
            // exception caught by the outer catch falls through to the code 260 assignment at its
            // end.
            save:
            {
                try {
                    if (!StorageUtils.isExternalStorageMounted()) {
                        Logger2.i("PhotoGridManager", "保存图片时发现SD卡未挂载");
                        resultCode = 256;
                        break save;
                    }
                    if (!StorageUtils.hasEnoughSpace(AppUtils.getExternalStoragePath(), 10L)) {
                        Logger2.i("PhotoGridManager", "保存图片时发现没有充分的磁盘空间");
                        resultCode = 257;
                        break save;
                    }
                    int sizeIndex;
                    // Start index 0 needs the high-resolution preference and a
                    // MemoryUtil.getMemoryMb reading of at least 2048; otherwise the save starts
                    // at index 5.
                    if (PhotoPrefs.isHighResolutionEnabled(appContext)
                            && MemoryUtil.getMemoryMb(appContext) >= 2048L) {
                        sizeIndex = 0;
                    } else {
                        sizeIndex = 5;
                    }
                    // In image mode outside poster mode, when the displayed image is narrower than
                    // the start entry, the start index moves forward by the number of later
                    // entries still larger than the displayed width.
                    if (EditorSession.isImageMode() && !AppMode.isPoster()) {
                        ImageItem imageItem = EditorSession.getCurrentImageItem();
                        if (imageItem != null && imageItem.getDisplayedWidth() < PhotoUtils.SAVE_SIZES[sizeIndex]) {
                            int i = sizeIndex;
                            // 将sizeIndex更新到合适的索引
                            while (sizeIndex < PhotoUtils.SAVE_SIZES.length - 1) {
                                // Only the count matters: i starts at the old index and gains one
                                // for each later entry above the displayed width, and sizeIndex is
                                // then replaced by i, so two such entries move a start of 5 to 7.
                                sizeIndex++;
                                if (PhotoUtils.SAVE_SIZES[sizeIndex] > imageItem.getDisplayedWidth()) {
                                    i++;
                                }
                            }
                            sizeIndex = i;
                        }
                    }
                    // The pending item is added to the sticker manager before drawing so it is
                    // part of the saved image, then cleared so a later save does not add it again.
                    BaseItem pendingDoodle = EditorSession.getPendingItem();
                    if (pendingDoodle != null) StickerManager2.getInstance().addItem(pendingDoodle);
                    EditorSession.setPendingItem(null);
                    // 保存失败，就在array的范围内，右移索引，再次尝试
                    while (sizeIndex < PhotoUtils.SAVE_SIZES.length) {
                        try {
                            // A size counts as done only when saveImageWithSize returns 0; any
                            // non-zero code or any Throwable, including OutOfMemoryError, moves to
                            // the next entry until the table ends.
                            if (saveImageWithSize(PhotoUtils.SAVE_SIZES[sizeIndex], path) == 0) {
                                Logger2.i("PhotoGridManager", "成功：保存图片");
                                resultCode = 0;
                                break save;
                            }
                            sizeIndex++;
                        } catch (OutOfMemoryError e) {
                            // Memory state is logged for an OutOfMemoryError before moving on;
                            // other exceptions are reported through AppUtils, and any other
                            // Throwable just advances the index.
                            MemoryUtil.log("PhotoGridManager");
                            sizeIndex++;
                        } catch (Exception e2) {
                            AppUtils.reportException(e2);
                            sizeIndex++;
                        } catch (Throwable th) {
                            sizeIndex++;
                        }
                    }
                    // 到达了array的边界
                    if (sizeIndex == PhotoUtils.SAVE_SIZES.length) {
                        // Code 261 means the loop ran past the last entry without a 0 result.
                        Logger2.i("PhotoGridManager", "失败：保存图片时降级到最小也发生OOM");
                        resultCode = 261;
                        break save;
                    }
                } catch (Exception e3) {
                    e3.printStackTrace();
                    AppUtils.reportException(e3);
                }
                //  发生了其他异常
                Logger2.i("PhotoGridManager", "失败：保存图片时发生其他异常");
                // Reached when an exception escapes the outer try, or when the size loop ends with
                // sizeIndex not equal to the table length.
                resultCode = 260;
            }

            // 上报保存结果跟踪
            String mode = null;
            // Poster mode is checked first, so a poster save counts as poster even if another mode
            // check would also hold; mode stays null when none of the four checks matches and is
            // passed on as null.
            boolean poster = AppMode.isPoster();
            if (resultCode == 0) { // 成功
                if (poster) {
                    mode = "PosterYes";
                } else if (AppMode.isEdit()) {
                    mode = "EditYes";
                } else if (AppMode.isGrid()) {
                    mode = "GridYes";
                } else if (AppMode.isMirror()) {
                    mode = "MirrorYes";
                }
            } else { // 失败
                if (poster) {
                    mode = "PosterNo";
                } else if (AppMode.isEdit()) {
                    mode = "EditNo";
                } else if (AppMode.isGrid()) {
                    mode = "GridNo";
                } else if (AppMode.isMirror()) {
                    mode = "MirrorNo";
                }
            }
            AnalyticsHelper.logEnumEventWithParam(appContext, EventCode.SAVE_RESULT, mode);
            // 取消之后也会走到这里，所以需要判断
            if (!isCancelled()) {
                // Only a save that was not cancelled recycles the grid container and resets
                // StickerManager2, whatever its result code; a cancelled save leaves the editor's
                // items in place.
                StickerManager2 instance = StickerManager2.getInstance();
                GridContainerItem gridItem = (GridContainerItem) instance.gridContainer;
                if (gridItem != null) {
                    gridItem.recycle();
                }
                instance.reset();
            }
            // Returned boxed, and onPostExecute casts it back to Integer for onSaveResult.
            return resultCode;
        }

        @Override
        public void onPostExecute(Object obj) {
            // A cancelled task is cleared by SaveCancelRunnable instead. Progress 100 is sent before
            // onSaveFinished, and dropping the listener makes the finish report happen only once.
            Integer resultCode = (Integer) obj;
            saveTask = null;
            // 取消之后也会走到这里，所以需要判断
            if (!isCancelled() && saveListener != null) {
                ((ResultActivity) saveListener).updateSaveProgress(100);
                ((ResultActivity) saveListener).onSaveResult(resultCode, savePath);
                saveListener = null;
            }
        }
    }

    
    /**
     * Fills the grid container with images for a layout or frame pack: onPreExecute maps the paths
     * onto the container, doInBackground loads the images and, for a frame with loadFrame set,
     * adds its stickers and text, and onPostExecute reports the boolean result.
     */
    public class GridLoadTask extends BackgroundTask {
        /**
         * When false, doInBackground stops after the images and adds none of the frame pack's
         * stickers or text.
         */
        public final boolean loadFrame;
        /**
         * Chooses reloadImages over initItems in doInBackground; forced to false when a crop
         * result is applied.
         */
        public boolean reloadImage;
        /**
         * With a frame pack this is the caller's own list, grown in place with placeholder
         * entries; without one it may stay null, which onPreExecute treats as nothing to place.
         */
        public List<String> filePaths;
        public GridLoadListener listener;
        public ResourcePack frameBean;
        public LayoutTemplate gridModel;
        public String frameImagePath;
        /**
         * Frame pack folder with a trailing slash; sticker names, text fonts and the frame image
         * are resolved against it.
         */
        public String baseDir;

        public GridLoadTask(List<String> list, LayoutTemplate gridModel, ResourcePack frameBean,
                     boolean reloadImage, GridLoadListener gridLoadListener, boolean loadFrame, MemoryCache memoryCache) {
            this.reloadImage = reloadImage;
            filePaths = list;
            this.listener = gridLoadListener;
            this.loadFrame = loadFrame;
            // Without a frame pack only the paths, listener and given layout are kept. With one,
            // the frame's layout replaces gridModel, the editor ratio follows the frame size, and
            // the path list is padded to one path per cell.
            if (frameBean == null) {
                this.gridModel = gridModel;
                return;
            }

            if (filePaths == null) {
                filePaths = new ArrayList<>();
            }
            this.frameBean = frameBean;
            // The third argument is true for a frame pack that holds exactly one image.
            EditorSession.setFrameRatio(appContext, frameBean.size.getAspectRatio(), frameBean.imageCount == 1);
            this.baseDir = PathUtil.getFrameFolder(frameBean.resolvedPackageId) + "/";
            // The frame image is named frame, with .png appended unless noSuffix is set.
            String frameImagePath = baseDir + "frame" + (frameBean.noSuffix ? "" : ".png");
            // frameImagePath stays null when the file is missing, and setGridInfo then sets up the
            // background as for a load without a frame.
            if (FileUtils.exists(frameImagePath)) {
                this.frameImagePath = frameImagePath;
            }
            this.gridModel = frameBean.imageItems;
            if (this.gridModel != null) {
                PointF[][] computePoints = this.gridModel.computePoints();
                // Pads to one path per cell: a three-cell frame given one photo gets two
                // placeholder resource URIs, which onPreExecute passes through unresolved because
                // they start with android.resource. If the resource lookup throws, a null entry is
                // added instead and still counts toward the length.
                while (computePoints.length > filePaths.size()) {
                    Resources resources = appContext.getResources();
                    String path;
                    try {
                        path = "android.resource://" + resources.getResourcePackageName(R.drawable.nf) + "/"
                                + resources.getResourceTypeName(R.drawable.nf) + "/"
                                + resources.getResourceEntryName(R.drawable.nf);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        path = null;
                    }
                    filePaths.add(path);
                }
            }
        }

        @Override
        public Object doInBackground(Object[] objArr) {
            boolean initItems;
            Logger2.i("PhotoGridManager", "doInBackground--Start execute LoadGridImageItemTask");
            // Without a grid container no image is loaded and the result is false, but the
            // origin-ratio step and the frame's stickers and text below still run.
            GridContainerItem gridItem = (GridContainerItem) StickerManager2.getInstance().gridContainer;
            if (gridItem != null) {
                if (isCancelled()) {
                    Logger2.i("PhotoGridManager", "LoadGridImageItemTask cancelled and return false");
                    return Boolean.FALSE;
                }
                // A pending crop result resets the selected image's rotation, flips and transforms
                // and forces the initItems path, then is cleared so it applies once. Because
                // onPreExecute skips clearSelection while cropFilter is set, the selected image is
                // still available here.
                if (PhotoGridManager.this.cropFilter != null) {
                    Logger2.i("PhotoGridManager", "doInBackground--setCropFilter");
                    GridImageItem currentItem = gridItem.getSelectedItem();
                    if (currentItem instanceof GridImageItem) {
                        this.reloadImage = false;
                        gridItem.rotation = 0.0f;
                        gridItem.setListener(PhotoGridManager.this.cropFilter);
                        currentItem.cropFilter = PhotoGridManager.this.cropFilter;
                        currentItem.rotation = 0.0f;
                        currentItem.flipHorizontal = false;
                        currentItem.flipVertical = false;
                        currentItem.matrix.reset();
                        currentItem.bgTransform.reset();
                        // In crop mode the image switches to position mode 2 and its points are
                        // recomputed.
                        if (EditorSession.isCropMode()) {
                            currentItem.positionMode = 2;
                            currentItem.refreshPoints();
                        }
                    }
                    PhotoGridManager.this.cropFilter = null;
                }

                // result stays false if the first attempt throws, so the OutOfMemoryError handler
                // always makes its one retry.
                boolean result = false;
                try {
                    if (!this.reloadImage) {
                        // Both calls get the listener and the value 15, the same progress that
                        // onPreExecute reports last.
                        result = gridItem.initItems(this.listener, 15);
                        Logger2.i("PhotoGridManager", "GridContainerItem.init result: " + result);
                    } else {
                        result = gridItem.reloadImages(this.listener, 15);
                        Logger2.i("PhotoGridManager", "GridContainerItem.reloadImage result: " + result);
                    }
                } catch (OutOfMemoryError e) {
                    // On OutOfMemoryError the container is recycled, memory collected, and one
                    // retry runs through reloadOriginal or initialize depending on reloadImage; a
                    // second OutOfMemoryError is not caught here.
                    gridItem.recycle();
                    System.gc();
                    Logger2.i("PhotoGridManager", DensityUtils.stackTraceOf(e));
                    if (!result) {
                        result = this.reloadImage ? gridItem.reloadOriginal() : gridItem.initialize();
                    }
                    Logger2.i("PhotoGridManager", "occur OOM but again load, initResult:" + result);
                }

                // The background is updated only after a successful load.
                if (result) {
                    gridItem.updateBackground();
                }
                initItems = result;
            } else {
                initItems = false;
            }

            // In edit mode with the original-ratio preference and a container in position mode 1,
            // each image is refitted to the current canvas while keeping its zoom relative to the
            // fit. If the fit scale goes from 0.5 to 0.75 and the cell center moves from (540,
            // 540) to (540, 720), the image is scaled by 1.5 about the old center and then moved
            // by (0, 180).
            if (PhotoPrefs.isOriginRatioEnabled(appContext) && AppMode.isEdit()) {
                GridContainerItem gridContainer = EditorSession.getGridItem();
                if (gridContainer != null && gridContainer.getPositionMode() == 1) {
                    float borderPadding = EditorSession.getBorderPadding(appContext);
                    float borderSpacing = EditorSession.getBorderSpacing(appContext);
                    float borderRadius = EditorSession.getBorderRadius(appContext);
                    Iterator<GridImageItem> it = EditorSession.getGridImages().iterator();
                    while (it.hasNext()) {
                        GridImageItem gridImageItem = it.next();
                        PolygonShape polygonShape = gridImageItem.layout;
                        RectF oldBoundingBox = polygonShape.getBoundingBox();
                        float computeFitScale = gridImageItem.computeFitScale();
                        PointF center = new PointF(polygonShape.getBoundingBox().centerX(), polygonShape.getBoundingBox().centerY());
                        float f = center.x;
                        float f2 = center.y;
                        Rect rect = sCanvasRect;
                        // The design size comes from sCanvasRect, so setCanvasSize must have run
                        // with the current size.
                        gridImageItem.designWidth = rect.width();
                        gridImageItem.designHeight = rect.height();
                        gridImageItem.updatePolygon(polygonShape.getPoints(), gridImageItem.mask, borderPadding, borderSpacing, borderRadius, rect.width(), rect.height(), false);
                        RectF boundingBox = polygonShape.getBoundingBox();
                        PointF newCenter = new PointF(boundingBox.centerX(), boundingBox.centerY());
                        float f3 = newCenter.x - f;
                        float f4 = newCenter.y - f2;
                        float computeFitScale2 = gridImageItem
                                .computeFitScale();
                        // scaleXY is computed only for the log line below.
                        float scaleXY = gridImageItem
                                .computeScale(oldBoundingBox, boundingBox);
                        float f5 = computeFitScale2 / computeFitScale;
                        Logger2.i("PhotoGridManager", "scaleXY=" + scaleXY + "baseScale=" + f5);
                        gridImageItem.scale(f5, f, f2);
                        gridImageItem.translate(f3, f4);
                    }
                }
            }
            Logger2.i("PhotoGridManager", LogFormat.begin("mFrameBean = ").append(
                    this.frameBean).append(", mLoadFrame = ").append(this.loadFrame).toString());
            // Without a frame pack, or when loadFrame is false, the task ends here; a cancelled
            // task with a listener still posts ProgressFinisher to the main thread through
            // mainHandler.
            if (this.frameBean == null || !this.loadFrame) {
                Logger2.i("PhotoGridManager", "Finished execute LoadGridImageItemTask");
                if (isCancelled()) {
                    Logger2.i("PhotoGridManager", "Finished execute LoadGridImageItemTask : Cancelled");
                    if (this.listener != null) {
                        mainHandler.post(new ProgressFinisher(this, initItems));
                    }
                }
                return initItems;
            }
            if (AdStatus.isUnlocked(appContext, this.frameBean.resolvedPackageId)) {
                AdStatus.hasFreeAccess(appContext);
            }
            boolean isInEditMode = AppMode.isEditing;

            // Each named sticker is placed from percentages of the canvas: left 25 on a 1080 pixel
            // canvas gives anchorX 270, and left 25 to right 75 passes 0.5 to loadSticker.
            // Stickers whose path does not parse or that fail to load are skipped.
            List<PhotoItemModel> stickerModels = this.frameBean.stickerItems;
            if (stickerModels != null && stickerModels.size() > 0) {
                for (PhotoItemModel stickerModel : this.frameBean.stickerItems) {
                    if (!TextUtils.isEmpty(stickerModel.name)) {
                        StickerItem2 stickerItem = new StickerItem2();
                        stickerItem.setWidth(PhotoGridManager.sCanvasRect.width());
                        stickerItem.layoutHeight = PhotoGridManager.sCanvasRect.height();

                        // disabledSelect is copied to disabled and also decides the reordering
                        // below.
                        boolean isBottom = stickerModel.disabledSelect;
                        stickerItem.disabled = isBottom;

                        String path = this.baseDir + stickerModel.name;
                        Uri stickerUri = UriUtil.parse(path);
                        if (stickerUri != null) {
                            stickerItem.anchorX = (int) ((stickerModel.left * ((float) PhotoGridManager.sCanvasRect.width())) / 100.0f);
                            stickerItem.anchorY = (int) ((stickerModel.top * ((float) PhotoGridManager.sCanvasRect.height())) / 100.0f);
                            if (stickerItem.loadSticker(stickerUri, (stickerModel.right - stickerModel.left) / 100.0f)) {
                                stickerItem.saveState();
                                EditorSession.addItem(stickerItem);
                                // Such a sticker is reinserted at the index of the first sticker,
                                // custom sticker or text item in the manager's list, ahead of it,
                                // so drawBitmapToGridItems draws it before them. When that first
                                // match is the new sticker itself, the list is unchanged.
                                if (isBottom) {
                                    StickerManager2 instance = StickerManager2.getInstance();
                                    int size = instance.items.size();
                                    for (int i = 0; i < size; i++) {
                                        BaseItem item = instance.items.get(i);
                                        if ((item instanceof CustomStickerItem) || (item instanceof StickerItem2) || (item instanceof TextItem)) {
                                            instance.items.remove(stickerItem);
                                            instance.items.add(i, stickerItem);
                                            break;
                                        }
                                    }
                                }
                                // Only a sticker that loaded marks the session dirty.
                                EditorSession.setDirty(true);
                            }
                        }
                    }
                }
            }
            // Text items already in the session are re-laid out for the current canvas size before
            // the frame's own text is added.
            List textItems = EditorSession.getTextItems();
            if (textItems != null && textItems.size() > 0) {
                Iterator textItem = textItems.iterator();
                while (textItem.hasNext()) {
                    BaseItem item = (BaseItem) textItem.next();
                    if (item instanceof TextItem) {
                        TextItem textItem2 = (TextItem) item;
                        textItem2.setWidth(PhotoGridManager.sCanvasRect.width());
                        textItem2.layoutHeight = PhotoGridManager.sCanvasRect.height();
                        textItem2.rebuildLayouts();
                    }
                }
            }
            // Each non-empty text of the frame becomes a new TextItem in box mode 2. A positive
            // centerX places it by its center with a fixed box width; otherwise it is anchored at
            // left and top and takes the model's text size.
            List<TextItem2> textItems2 = this.frameBean.textItems;
            if (textItems2 != null && textItems2.size() > 0) {
                for (TextItem2 textModel : this.frameBean.textItems) {
                    if (!TextUtils.isEmpty(textModel.text)) {
                        TextItem textItem3 = new TextItem();
                        textItem3.setText(textModel.text);
                        textItem3.setWidth(PhotoGridManager.sCanvasRect.width());
                        textItem3.layoutHeight = PhotoGridManager.sCanvasRect.height();
                        textItem3.boxMode = 2;
                        String path;
                        if (textModel.centerX > 0.0f) {
                            textItem3.hasFixedWidth = true;
                            textItem3.shadowEnabled = false;
                            textItem3.outlineEnabled = false;
                            textItem3.setOpacityProgress(100);
                            textItem3.loadPreferences();
                            // A font is taken from the frame folder when that file exists,
                            // otherwise the name goes to FontLoader as given, and fontName records
                            // whichever was used.
                            if (!TextUtils.isEmpty(textModel.font)) {
                                if (FileUtils.exists(this.baseDir + textModel.font)) {
                                    textItem3.setTypeface(FontLoader.load(appContext, this.baseDir + textModel.font));
                                    path = this.baseDir + textModel.font;
                                } else {
                                    textItem3.setTypeface(FontLoader.load(appContext, textModel.font));
                                    path = textModel.font;
                                }
                                textItem3.fontName = path;
                            }
                            // Line spacing is applied only when spacingMult is neither 1.0 nor
                            // negative: 1.2 is applied, while 1.0 or -1 keeps the default.
                            if (!(textModel.spacingMult == 1.0f || textModel.spacingMult < 0.0f)) {
                                textItem3.lineSpacing = textModel.spacingMult;
                                textItem3.refreshLayouts(false);
                            }
                            // The same letter spacing goes on all four paints so main text,
                            // shadow, background and outline stay aligned; zero leaves them
                            // unchanged.
                            if (textModel.letterSpacing != 0.0f) {
                                textItem3.mainPaint.setLetterSpacing(textModel.letterSpacing);
                                textItem3.shadowPaint.setLetterSpacing(textModel.letterSpacing);
                                textItem3.backgroundPaint.setLetterSpacing(textModel.letterSpacing);
                                textItem3.outlinePaint.setLetterSpacing(textModel.letterSpacing);
                                textItem3.refreshLayouts(true);
                            }
                            if (textModel.italicProgress != 0.0f) {
                                textItem3.mainPaint.setTextSkewX(textModel.italicProgress);
                                textItem3.shadowPaint.setTextSkewX(textModel.italicProgress);
                                textItem3.backgroundPaint.setTextSkewX(textModel.italicProgress);
                                textItem3.outlinePaint.setTextSkewX(textModel.italicProgress);
                            }
                            if (textModel.hasEdge) {
                                // Center, target width and maximum width are canvas percentages
                                // turned into pixels.
                                float width = (((float) PhotoGridManager.sCanvasRect.width()) * textModel.centerX) / 100.0f;
                                float height = (((float) PhotoGridManager.sCanvasRect.height()) * textModel.centerY) / 100.0f;
                                float width2 = (((float) PhotoGridManager.sCanvasRect.width()) * textModel.width) / 100.0f;
                                float width3 = (((float) PhotoGridManager.sCanvasRect.width()) * textModel.maxWidth) / 100.0f;
                                // width4 is the scale that stretches the measured one-line layout
                                // to the target width, and fixedWidth is the maximum width divided
                                // by it, so after scaling the box is maxWidth wide. On a 1000
                                // pixel canvas with width 30 and maxWidth 40, a 150 pixel layout
                                // gives width4 = 300 / 150 = 2 and fixedWidth = 400 / 2 = 200.
                                float width4 = width2 / new StaticLayout(textItem3.getDisplayText(), textItem3.mainPaint,
                                        Math.round(textItem3.measureWidth(textItem3.mainPaint, textItem3.text)),
                                        textItem3.alignment, textItem3.lineSpacing, 0.0f, true).getWidth();
                                textItem3.fixedWidth = width3 / width4;
                                textItem3.refreshLayouts(true);
                                // The laid-out box is moved so its middle sits on the target
                                // center, centerMatrix gets the same vertical shift, and the scale
                                // then grows it about that center.
                                float offsetX = width - (((float) textItem3.mainLayout.getWidth()) / 2.0f);
                                float offsetY = height - (((float) textItem3.mainLayout.getHeight()) / 2.0f);
                                textItem3.translate(offsetX, offsetY);
                                textItem3.centerMatrix.postTranslate(0.0f, offsetY);
                                textItem3.scale(width4, width, height);
                            } else {
                                float width5 = (((float) PhotoGridManager.sCanvasRect.width()) * textModel.centerX) / 100.0f;
                                float height2 = (((float) PhotoGridManager.sCanvasRect.height()) * textModel.centerY) / 100.0f;
                                float width6 = (((float) PhotoGridManager.sCanvasRect.width()) * textModel.width) / 100.0f;
                                float width7 = (((float) PhotoGridManager.sCanvasRect.width()) * textModel.maxWidth) / 100.0f;
                                // This case measures text instead of the display text and
                                // subtracts padding on both sides: with padding 10, a 150 pixel
                                // layout counts as 130, so a 300 pixel target gives a scale of
                                // about 2.31.
                                float width8 = width6 / ((float) new StaticLayout(textItem3.text, textItem3.mainPaint,
                                        Math.round(textItem3.measureWidth(textItem3.mainPaint, textItem3.text)),
                                        textItem3.alignment, textItem3.lineSpacing, 0.0f, true).getWidth() - textItem3.padding * 2);
                                textItem3.fixedWidth = width7 / width8;
                                textItem3.refreshLayouts(true);
                                float offsetX2 = width5 - (((float) textItem3.mainLayout.getWidth()) / 2.0f);
                                float offsetY2 = height2 - (((float) textItem3.mainLayout.getHeight()) / 2.0f);
                                textItem3.translate(offsetX2, offsetY2);
                                textItem3.centerMatrix.postTranslate(0.0f, offsetY2);
                                textItem3.scale(width8, width5, height2);
                            }
                            // Rotation is about the same center computed from centerX and centerY.
                            if (textModel.rotate != 0.0f) {
                                textItem3.rotate(textModel.rotate, (((float) PhotoGridManager.sCanvasRect.width()) * textModel.centerX) / 100.0f, (((float) PhotoGridManager.sCanvasRect.height()) * textModel.centerY) / 100.0f);
                            }
                            // Layout.Alignment.valueOf needs an exact constant name such as
                            // ALIGN_CENTER; any other string throws IllegalArgumentException.
                            if (!TextUtils.isEmpty(textModel.textAlignment)) {
                                textItem3.setAlignment(Layout.Alignment.valueOf(textModel.textAlignment));
                            }
                        } else {
                            // Anchored text starts at left and top percentages of the canvas: left
                            // 10 on a 1080 pixel canvas gives anchorX 108.
                            textItem3.shadowEnabled = false;
                            textItem3.outlineEnabled = false;
                            textItem3.setOpacityProgress(100);
                            textItem3.anchorX = (int) ((((float) PhotoGridManager.sCanvasRect.width()) * textModel.left) / 100.0f);
                            textItem3.anchorY = (int) ((((float) PhotoGridManager.sCanvasRect.height()) * textModel.top) / 100.0f);
                            textItem3.loadPreferences();
                            if (!TextUtils.isEmpty(textModel.textAlignment)) {
                                textItem3.setAlignment(Layout.Alignment.valueOf(textModel.textAlignment));
                            }
                            // A differing model size replaces textSizeSp and goes to the main,
                            // outline and shadow paints, not the background paint.
                            if (textItem3.textSizeSp != textModel.textSize) {
                                textItem3.textSizeSp = textModel.textSize;
                                textItem3.mainPaint.setTextSize((float) textModel.textSize);
                                textItem3.outlinePaint.setTextSize((float) textItem3.textSizeSp);
                                textItem3.shadowPaint.setTextSize((float) textItem3.textSizeSp);
                            }
                            if (!TextUtils.isEmpty(textModel.font)) {
                                if (FileUtils.exists(this.baseDir + textModel.font)) {
                                    textItem3.setTypeface(FontLoader.load(appContext, this.baseDir + textModel.font));
                                    path = this.baseDir + textModel.font;
                                } else {
                                    textItem3.setTypeface(FontLoader.load(appContext, textModel.font));
                                    path = textModel.font;
                                }
                                textItem3.fontName = path;
                            }
                        }
                        // Color.parseColor accepts #RRGGBB, #AARRGGBB and a set of color names,
                        // and throws IllegalArgumentException for anything else.
                        if (!TextUtils.isEmpty(textModel.textColor)) {
                            textItem3.setTextColor(Color.parseColor(textModel.textColor));
                        }
                        textItem3.resetTextWidth();
                        EditorSession.addItem(textItem3);
                    }
                }
            }
            Logger2.i("PhotoGridManager", "Finished execute LoadGridImageItemTask");
            if (isCancelled()) {
                Logger2.i("PhotoGridManager", "Finished execute LoadGridImageItemTask : Cancelled");
                if (this.listener != null) {
                    mainHandler.post(new ProgressFinisher(this, initItems));
                }
            }
            // Only the image load result is returned; added stickers and text do not affect it.
            return initItems;
        }

        @Override
        public void onPostExecute(Object result) {
            Logger2.i("PhotoGridManager", "execute result, initResult: " + result);
            // Cleared even when the result is not delivered.
            PhotoGridManager.this.isLoading = false;
            // A listener already dropped by cancelGridLoad, or an inactive editor, ends the task
            // without callbacks.
            if (this.listener == null || !EditorSession.isEditorActive()) {
                this.listener = null;
                return;
            }
            // 100 is reported before onLoadResult, and the listener is dropped afterwards so each
            // load reports once.
            this.listener.onProgressUpdate(100);
            GridLoadListener gridLoadListener = this.listener;
            boolean loaded = result != null && ((Boolean) result).booleanValue();
            gridLoadListener.onLoadResult(loaded);
            this.listener = null;
        }

        @Override
        public void onPreExecute() {
            // Maps the paths onto the container before loading: resets the background for
            // multi-image loads, resolves each path, sets up either the mirror item or the grid
            // layout, then reports the fill result and progress 15.
            Logger2.i("PhotoGridManager", "onPreExecute--Start execute LoadGridImageItemTask");
            StickerManager2 instance = StickerManager2.getInstance();
            // The selection is kept while a crop result is pending, because doInBackground needs
            // the selected image.
            if ((instance.gridContainer instanceof GridContainerItem) && PhotoGridManager.this.cropFilter == null) {
                instance.clearSelection();
            }
            GridContainerItem gridItem = (GridContainerItem) instance.gridContainer;
            if (EditorSession.isGridReady(gridItem)) {
                if (filePaths != null && filePaths.size() > 0) {

                    // With more than one path, mask shapes are turned off. If they were on, the
                    // stored default background mode and id are applied when the mode is not -1,
                    // and the single-image color too when it is not -1.
                    if (filePaths.size() > 1) {
                        if (gridItem.maskShapeEnabled) {
                            int backgroundMode = PhotoPrefs.getDefaultBackgroundMode(appContext);
                            int singleImageBgColor = PhotoPrefs.getSingleImageBgColor(appContext);
                            if (backgroundMode != -1) {
                                gridItem.setBackgroundOpacity(backgroundMode);
                                gridItem.backgroundItem.setBackgroundId(PhotoPrefs.getDefaultBackgroundId(appContext), false);
                                if (singleImageBgColor != -1) {
                                    gridItem.setBgColor(singleImageBgColor);
                                }
                            }
                        }

                        gridItem.setMaskShapeEnabled(false);
                        gridItem.backgroundItem.saveState();
                        PhotoPrefs.saveBackgroundBeforeFrame(appContext, -1, -1);
                    }

                    ArrayList<String> arrayList = new ArrayList<>();
                    Iterator<String> it = filePaths.iterator();
                    while (it.hasNext()) {
                        String str = it.next();
                        // Paths that are not app resource URIs go through
                        // AppUtils.resolveImagePath; a null result keeps the original string, so
                        // the list keeps one entry per input in the same order.
                        if (!str.startsWith("android.resource")) {
                            String resolvedPath = AppUtils.resolveImagePath(appContext, Uri.parse(str));
                            if (resolvedPath != null) {
                                arrayList.add(resolvedPath);
                                continue;
                            }
                        }
                        arrayList.add(str);
                    }
                    // Mirror mode uses only the first path, for both the mirror image and the
                    // background blur source; a null first path leaves the mirror unset.
                    if (AppMode.isMirror()) {
                        Logger2.w("PhotoGridManager", LogFormat.begin("setMirrorInfo, Photo path size= ").append(arrayList.size()).append(", path =").append(arrayList.get(0)).toString());
                        String mirrorPath = arrayList.get(0);
                        if (mirrorPath == null) {
                            Logger2.i("GridContainerItem", "setMirrorInfo, filePath == null, return");
                        } else {
                            Logger2.i("GridContainerItem", "setMirrorInfo, filePath = " + mirrorPath);
                            gridItem.mirrorItem.setWidth(gridItem.width);
                            MirrorImageItem mirrorItem = gridItem.mirrorItem;
                            mirrorItem.setHeight(gridItem.height);
                            mirrorItem.setOrgUri(UriUtil.parse(mirrorPath));
                            gridItem.backgroundItem.setWidth(gridItem.width);
                            BackgroundItem backgroundItem = gridItem.backgroundItem;
                            backgroundItem.setHeight(gridItem.height);
                            backgroundItem.setCustomBlurUri(gridItem.mirrorItem.orgUri);
                            gridItem.backgroundItem.refresh();
                        }
                    } else {
                        Logger2.w("PhotoGridManager", LogFormat.begin("setGridInfo, Photo paths size= ").append(arrayList.size()).toString());
                        // Other modes apply the layout, paths and frame image to the container.
                        setGridInfo(gridItem, gridModel, arrayList, frameImagePath);
                    }
                }
            }
            if (listener != null) {
                List<String> list = filePaths;
                GridLoadListener gridLoadListener = listener;
                boolean singleImage = list != null && list.size() <= 1;
                gridLoadListener.onFillResult(singleImage);
                listener.onProgressUpdate(15);
            }
        }

        // Applies the layout model and image paths to the grid and its background.
        private void setGridInfo(GridContainerItem gridItem, LayoutTemplate model, List<String> paths, String framePath) {
            // Without a layout, a frame image alone becomes the background in mode 2 with blur
            // level 0, and nothing else changes.
            if (model == null) {
                Logger2.i("GridContainerItem", "setGridInfo, model is null");
                if (framePath != null) {
                    BackgroundItem backgroundItem = gridItem.backgroundItem;
                    backgroundItem.backgroundMode = 2;
                    backgroundItem.setCustomBlurUri(UriUtil.parse(framePath));
                    backgroundItem = gridItem.backgroundItem;
                    backgroundItem.blurLevel = 0;
                    backgroundItem.refresh();
                }
                return;
            }
            PointF[][] points = model.computePoints();
            ArrayList<ShapeMask> masks = model.masks;
            // Requires exactly one path per cell; otherwise the container is left as it was. The
            // constructor's padding provides this for frame packs.
            if (points == null || paths.size() != points.length) {
                Logger2.i("GridContainerItem", "All the conditions are not satisfied, and return");
                return;
            }
            LayoutTemplate current = gridItem.templateInfo;
            // The same layout id keeps the loaded images and paths; masks are reloaded when the
            // model has them, and each item's paths are rebuilt from its current bounding box. The
            // masks list then needs an entry for every item.
            if (current != null && model.id.equals(current.id)) {
                Logger2.w("GridContainerItem", "isSameGridInfo= true, and return");
                for (int i = 0; i < gridItem.gridItems.size(); i++) {
                    GridImageItem item = gridItem.gridItems.get(i);
                    if (masks != null) {
                        item.mask = masks.get(i);
                        item.loadMask();
                    }
                    item.updatePaths(item.layout.getBoundingBox());
                }
                return;
            }
            gridItem.templateInfo = model;
            gridItem.cellPoints = points;
            boolean single = paths.size() == 1;
            boolean sourceRemoved = false;
            // A container with no paths yet gets fresh items when more than one path arrives, one
            // per path with its index as tag; every other case reuses existing items in order.
            if (gridItem.filePaths.size() == 0 && paths.size() - gridItem.filePaths.size() > 1) {
                for (int i = 0; i < paths.size(); i++) {
                    GridImageItem item = new GridImageItem();
                    item.designWidth = gridItem.pendingIndex;
                    item.designHeight = gridItem.itemsFlag;
                    item.tag = i;
                    item.setOrgUri(UriUtil.parse(paths.get(i)));
                    gridItem.gridItems.add(item);
                }
            } else {
                Logger2.i("GridContainerItem", LogFormat.begin("Reset: Before remove item info: gridItemsSize=")
                        .append(gridItem.gridItems.size()).toString());
                for (int i = 0; i < Math.min(paths.size(), gridItem.gridItems.size()); i++) {
                    GridImageItem item = gridItem.gridItems.get(i);
                    // The item whose tag equals lastSelectedIndex is dropped, the next item shifts
                    // into this slot and takes its settings, and lastSelectedIndex becomes -1. If
                    // the dropped item was the background's source, sourceRemoved makes item 0 the
                    // new source further down.
                    if (item.tag == gridItem.lastSelectedIndex) {
                        sourceRemoved = item == gridItem.backgroundItem.sourceItem;
                        gridItem.gridItems.remove(i);
                        Logger2.i("GridContainerItem", "mGridImageItems remove " + i);
                        gridItem.lastSelectedIndex = -1;
                        // When the dropped item was the last in range, the loop moves on without
                        // reassigning.
                        if (i >= gridItem.gridItems.size()) {
                            continue;
                        }
                        item = gridItem.gridItems.get(i);
                    }
                    // Reused items get the container's design size, a new index tag, the new path,
                    // state 1 and the container's mask settings.
                    item.designWidth = gridItem.pendingIndex;
                    item.designHeight = gridItem.itemsFlag;
                    item.tag = i;
                    item.setOrgUri(UriUtil.parse(paths.get(i)));
                    item.state = 1;
                    int shapeType = single ? 1 : 2;
                    if (AppMode.isMirror()) {
                        shapeType = 7;
                    }
                    item.positionMode = shapeType;
                    item.maskShapeIndex = gridItem.maskShapeIndex;
                    item.maskShapeEnabled = gridItem.maskShapeEnabled;
                }
                Logger2.i("GridContainerItem", LogFormat.begin("Before add or remove item info: gridItemsSize=")
                        .append(gridItem.gridItems.size()).toString());
                // size counts items after reuse, so missing paths get new items and surplus items
                // go: 2 items and 4 paths add items tagged 2 and 3, while 4 items and 2 paths
                // recycle and remove the items tagged 2 and 3.
                int size = gridItem.gridItems.size();
                if (paths.size() > size) {
                    for (int i = size; i < paths.size(); i++) {
                        GridImageItem item = new GridImageItem();
                        item.designWidth = gridItem.pendingIndex;
                        item.designHeight = gridItem.itemsFlag;
                        item.tag = i;
                        item.setOrgUri(UriUtil.parse(paths.get(i)));
                        item.state = 1;
                        int shapeType = single ? 1 : 2;
                        if (AppMode.isMirror()) {
                            shapeType = 7;
                        }
                        item.positionMode = shapeType;
                        item.maskShapeIndex = gridItem.maskShapeIndex;
                        item.maskShapeEnabled = gridItem.maskShapeEnabled;
                        gridItem.gridItems.add(item);
                    }
                    Logger2.w("GridContainerItem", LogFormat.begin("Add: filePaths.size()=").append(paths.size())
                            .append(", gridItemsSize=").append(gridItem.gridItems.size()).toString());
                }
                if (paths.size() < size) {
                    Iterator<GridImageItem> iterator = gridItem.gridItems.iterator();
                    while (iterator.hasNext()) {
                        GridImageItem item = iterator.next();
                        int index = item.tag;
                        // Only tags from the path count up to the old item count are removed;
                        // reused items already carry tags below the path count.
                        if (index >= paths.size() && index < size) {
                            item.recycle();
                            iterator.remove();
                        }
                    }
                    Logger2.i("GridContainerItem", LogFormat.begin("Remove: filePaths.size()=").append(paths.size())
                            .append(", gridItemsSize=").append(gridItem.gridItems.size()).toString());
                }
            }
            // The container's own path list is replaced in full once the items match the new
            // paths.
            gridItem.filePaths.clear();
            gridItem.filePaths.addAll(paths);
            gridItem.cellPoints = points;
            gridItem.isSingleItem();
            Logger2.i("GridContainerItem", "mGridLayout.size= " + gridItem.cellPoints.length
                    + ", param filePaths.size()=" + paths.size());
            // Each item gets the polygon of the cell at its index and the mask at that index, so
            // points and masks need at least as many entries as items.
            for (int i = 0; i < gridItem.gridItems.size(); i++) {
                GridImageItem item = gridItem.gridItems.get(i);
                item.setPolygon(Arrays.asList(points[i]), masks.get(i), gridItem.getBorderPercentage(),
                        gridItem.getRadiusPercentage(), gridItem.getAbnormityPercentage(), gridItem.width, gridItem.height, true);
                if (framePath != null) {
                    item.positionMode = 2;
                } else {
                    // Position mode 1 (fit) is used for a single image, 2 (fill) for several or with a
                    // frame, and 7 in mirror mode.
                    int shapeType = gridItem.isSingleItem() ? 1 : 2;
                    if (AppMode.isMirror()) {
                        shapeType = 7;
                    }
                    item.positionMode = shapeType;
                }
            }
            // The saved background settings are loaded once per container and not for frame loads,
            // where the frame image becomes the background below.
            if (!gridItem.backgroundInitialized && framePath == null) {
                gridItem.backgroundInitialized = true;
                initBackground(gridItem.backgroundItem, single);
            }
            gridItem.backgroundItem.setWidth(gridItem.width);
            BackgroundItem backgroundItem = gridItem.backgroundItem;
            backgroundItem.setHeight(gridItem.height);
            // A frame image sets mode 2 with blur 0; poster mode without a frame uses mode 4 and
            // clears the custom image.
            if (framePath != null) {
                backgroundItem.backgroundMode = 2;
                backgroundItem.setCustomBlurUri(UriUtil.parse(framePath));
                gridItem.backgroundItem.blurLevel = 0;
            } else if (AppMode.isPoster()) {
                BackgroundItem posterBackground = gridItem.backgroundItem;
                posterBackground.backgroundMode = 4;
                posterBackground.setCustomBlurUri(null);
            }
            // If the background's source image was removed, the first grid image becomes the
            // source.
            if (sourceRemoved) {
                gridItem.backgroundItem.setSourceItem(gridItem.gridItems.get(0));
            }
            gridItem.backgroundItem.refresh();
        }

        // Restores the saved background settings for single or multi image layouts.
        private void initBackground(BackgroundItem backgroundItem, boolean single) {
            // Reads the stored background name for single or multi layouts into backgroundId. For
            // a named store entry of type 2 with the shown AdStatus results, the stored settings
            // switch to mode 2 named Blur.
            if (!TextUtils.isEmpty(backgroundItem.backgroundId = PhotoPrefs.getBackgroundName(backgroundItem.context, single))) {
                BgItem resource = StoreUtils.findBgItem(backgroundItem.backgroundId);
                if (resource != null && !AdStatus.hasFreeAccess(backgroundItem.context) && resource.type == 2
                        && AdStatus.isUnlocked(backgroundItem.context, resource.resolvedPackageId)) {
                    PhotoPrefs.saveBackgroundBeforeFrame(backgroundItem.context, -1, 0);
                    PhotoPrefs.setBackgroundType(backgroundItem.context, 2, single);
                    PhotoPrefs.setBackgroundName(backgroundItem.context, "Blur", single);
                }
            }
            // Mode, gradient index, color and blur level come from preferences for the same layout
            // kind.
            backgroundItem.backgroundMode = PhotoPrefs.getBackgroundType(backgroundItem.context, single);
            backgroundItem.gradientPosition = PhotoPrefs.getBackgroundIndex(backgroundItem.context, single);
            backgroundItem.bgColor = PhotoPrefs.getBackgroundColor(backgroundItem.context, single);
            backgroundItem.blurLevel = PhotoPrefs.getBlurLevel(backgroundItem.context, single);
            backgroundItem.backgroundMode = PhotoPrefs.getBackgroundType(backgroundItem.context, single);
            backgroundItem.gradientPosition = PhotoPrefs.getBackgroundIndex(backgroundItem.context, single);
            // In mode 2 a blur level of -1 becomes 1 and is saved, and the name ends as Blur or
            // Custom: Custom is kept only when the item has a custom URI, and any other name
            // becomes Blur.
            if (backgroundItem.backgroundMode == 2) {
                if (backgroundItem.blurLevel == -1) {
                    backgroundItem.blurLevel = 1;
                    PhotoPrefs.setBlurLevel(backgroundItem.context, 1, single);
                }
                if (backgroundItem.backgroundId.equals("Custom") && !backgroundItem.hasCustomUri()) {
                    backgroundItem.backgroundId = "Blur";
                    PhotoPrefs.setBackgroundName(backgroundItem.context, "Blur", single);
                }
                if (!backgroundItem.backgroundId.equals("Blur") && !backgroundItem.backgroundId.equals("Custom")) {
                    backgroundItem.backgroundId = "Blur";
                    PhotoPrefs.setBackgroundName(backgroundItem.context, "Blur", single);
                }
            }
            int backgroundType = backgroundItem.backgroundMode;
            // Mode 4 forces bgColor to -1.
            if (backgroundType == 4) {
                backgroundItem.bgColor = -1;
            }
            // Mode 8 builds a gradient from the stored pattern; when the pattern is not found
            // nothing is built and the state is not saved, while every other mode saves the state
            // directly.
            if (backgroundType == 8) {
                GradientStyle pattern = PatternCache.get(PhotoPrefs.getBackgroundPattern(backgroundItem.context, single));
                if (pattern == null) {
                    Logger2.i("BackgroundItem", "initDrawable failed: model == null");
                } else {
                    backgroundItem.gradientDrawable = GradientFactory.create(pattern.orientation, pattern.colors);
                    backgroundItem.saveState();
                }
            } else {
                backgroundItem.saveState();
            }
        }
    }
}
