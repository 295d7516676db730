/*
 * Builds the free-layout editing canvas and loads its images in stages. The constructor reads the
 * shared AppSession, may recompute the canvas aspect ratio, and picks a position XML resource by
 * the number of source images. startThread then runs calculateLayoutSize, initContainer,
 * translateAndScaleItems, loadItems and loadFreeBitmaps in that order, because each step uses what
 * the one before it created, such as the inflated container and its size. Progress, completion and
 * error codes go to mainHandler as messages. Bitmap decoding runs as FreeItemLoadTask jobs on the
 * executor, and release recycles the loaded bitmaps while holding the lock on bitmapItems.
 */
package unnamed;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenneno.collagemaker.item.graphicsitems.DoodleView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.xmlpull.v1.XmlPullParserException;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Free界面初始化操作
 */
public class FreeItemLoader {
    /**
     * Its layout size is set to the canvas size in calculateLayoutSize.
     */
    public DoodleView doodleView;
    public ItemView2 freeView;
    /**
     * Created once by initContainer and inserted as the bottom child of the container; stays null
     * until then, so invalidateView does nothing before it.
     */
    public DoodleHelper doodleHelper;
    /**
     * Background settings taken from AppSession; receives the canvas size, the background color
     * and the gradient source item.
     */
    public FreeBackgroundItem presenter;
    /**
     * Screen size swapped to portrait orientation, with the tab bar height subtracted from the
     * height.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * Set to true by release.
     */
    public boolean released;
    /**
     * Holds one XML resource id chosen by the source image count (1 to 15); any other count leaves
     * it null.
     */
    public int[] xmlIds;

    /**
     * Inflated fresh by each calculateLayoutSize call; its layout params width and height are the
     * canvas size read by later steps.
     */
    public ViewGroup container;
    public RelativeLayout containerLayout;
    public LinearLayout toolbarLayout;

    //正在加载Bitmap的页面
    public Activity activity;

    /**
     * One layer per session item, filled by loadItems and read by loadFreeBitmaps; release
     * synchronizes on this list while recycling.
     */
    public ArrayList<ImageLayer> bitmapItems = new ArrayList<>();
    public ArrayList<FilterData> itemSources;

    /**
     * Reset by loadFreeBitmaps: total is the number of layers to load and loaded starts at 0.
     */
    public int totalBitmaps;
    public int loadedBitmaps;


    //Constructor
    public FreeItemLoader(
            boolean clearLayers,
            Activity activity,
            ArrayList<FilterData> freeItemArr,
            ActivityRef networkProcessor,
            ItemView2 itemView,
            DoodleView doodleView) {

        // Requires activity and freeItemArr to be non-null, since both are used immediately.
        super();
        this.activity = activity;
        itemSources = freeItemArr;
        mainHandler = networkProcessor;
        freeView = itemView;
        this.doodleView = doodleView;
        executor = AppMode.createExecutor();

        // Sets the window pixel format to opaque.
        activity.getWindow().setFormat(PixelFormat.OPAQUE);

        AppSession appSession = AppSession.getInstance();
        // A fresh start enables the full-size canvas, resets the free ratio and scale to 1 and
        // clears the initialized flag before recomputing the scale; otherwise the scale is
        // recomputed only when the saved full-scale value equals 1.
        if (clearLayers) {
            appSession.enabled = true;
            PhotoPrefs.setFreeRatio(activity, 1.0F);
            appSession.scale = 1.0F;
            appSession.isInitialized = false;
            computeFreeScale();
        } else if (PhotoPrefs.getFreeFullScale(activity) == 1) {
            computeFreeScale();
        }

        List<BaseItem> list = appSession.layers;
        // Reuses the session's saved layers so translateAndScaleItems can restore them; otherwise
        // the empty default list is kept.
        if (list != null) {
            doodleItems = list;
        }

        presenter = appSession.settings;
        int length = itemSources.size();
        // For example three images select R.xml.j; zero images or more than 15 select nothing.
        switch (length) {
            case 1:
                xmlIds = new int[]{R.xml.b};
                break;
            case 2:
                xmlIds = new int[]{R.xml.i};
                break;
            case 3:
                xmlIds = new int[]{R.xml.j};
                break;
            case 4:
                xmlIds = new int[]{R.xml.k};
                break;
            case 5:
                xmlIds = new int[]{R.xml.l};
                break;
            case 6:
                xmlIds = new int[]{R.xml.m};
                break;
            case 7:
                xmlIds = new int[]{R.xml.n};
                break;
            case 8:
                xmlIds = new int[]{R.xml.o};
                break;
            case 9:
                xmlIds = new int[]{R.xml.p};
                break;
            case 10:
                xmlIds = new int[]{R.xml.c};
                break;
            case 11:
                xmlIds = new int[]{R.xml.d};
                break;
            case 12:
                xmlIds = new int[]{R.xml.e};
                break;
            case 13:
                xmlIds = new int[]{R.xml.f};
                break;
            case 14:
                xmlIds = new int[]{R.xml.g};
                break;
            case 15:
                xmlIds = new int[]{R.xml.h};
                break;

        }
    }

    /**
     * Can run while loads are pending; bitmaps are recycled only if not already recycled, and
     * every reference is cleared so later draws cannot use a recycled bitmap.
     */
    public void release() {
        this.released = true;
        if (this.container != null) {
            this.container.removeAllViews();
        }
        if (this.bitmapItems != null) {
            synchronized (this.bitmapItems) {
                for (ImageLayer item : this.bitmapItems) {
                    if (item != null) {
                        if (item.bitmap != null
                                && !item.bitmap.isRecycled()) {
                            item.bitmap.recycle();
                        }
                        item.bitmap = null;
                    }
                }
                this.bitmapItems.clear();
            }
        }
    }

    /**
     * Needs calculateLayoutSize to have created the container first; repeated calls do nothing
     * once the helper exists.
     */
    public void initContainer() {
        if (doodleHelper == null) {
            int viewWidth = container.getLayoutParams().width;
            int viewHeight = container.getLayoutParams().height;
            doodleHelper = new DoodleHelper(activity, viewWidth, viewHeight);
            // Index 0 puts the helper beneath any other children of the container.
            container.addView(doodleHelper, 0);
            presenter.setWidth(viewWidth);
            presenter.setHeight(viewHeight);
        }
    }

    /**
     * When full size is enabled the whole area is used; otherwise the aspect ratio scale is fitted
     * inside it. For an area of 1080x2000 (ratio 0.54), scale 0.75 is wider, so the width 1080 is
     * kept and the height becomes 1440; scale 0.5 is narrower, so the height 2000 is kept and the
     * width becomes 1000.
     */
    public void calculateLayoutSize() {
        float scale = AppSession.getInstance().scale;
        screenHeight = DisplayUtil.getMetrics().heightPixels;//得到高
        screenWidth = DisplayUtil.getMetrics().widthPixels;//得到宽

        //考虑横屏时候的状况
        if (screenHeight < screenWidth) {
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }
        //计算图片要显示的宽高
        float tabbarHeight = activity.getResources().getDimension(R.dimen.pk);
        screenHeight = (int) (screenHeight - tabbarHeight);
        int currScreenHeight;
        int currScreenWidth;

        if (AppSession.getInstance().enabled) {
            currScreenWidth = screenWidth;
            currScreenHeight = screenHeight;
        } else if (scale < ((float) screenWidth) / screenHeight) {
            currScreenHeight = screenHeight;
            currScreenWidth = (int) (currScreenHeight * scale);
        } else {
            currScreenWidth = screenWidth;
            currScreenHeight = (int) (currScreenWidth / scale);
        }

        // Builds a new container and sets the same width and height on it, the free view, the
        // inner layout, the doodle view and the shared static canvas rectangles, so all of them
        // agree on the canvas size.
        LayoutInflater inflater = LayoutInflater.from(activity);
        container = (ViewGroup) inflater.inflate(R.layout.ax, null);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.width = currScreenWidth;//容器的宽度
        params.height = currScreenHeight;//容器的高度
        container.setLayoutParams(params);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params1.width = currScreenWidth;
        params1.height = currScreenHeight;
        if (freeView != null) {
            freeView.setLayoutParams(params1);
            PhotoGridManager.getInstance(activity).setCanvasSize(currScreenWidth, currScreenHeight);
        }

        containerLayout = (RelativeLayout) container.findViewById(R.id.uk);
        ViewGroup.LayoutParams params2 = containerLayout.getLayoutParams();
        params2.width = currScreenWidth;
        params2.height = currScreenHeight;
        containerLayout.setLayoutParams(params2);
        // Clears children left from an earlier layout pass.
        containerLayout.removeAllViews();

        toolbarLayout = (LinearLayout) container.findViewById(R.id.d6);
        toolbarLayout.removeAllViews();

        ViewGroup.LayoutParams params3 = doodleView.getLayoutParams();
        params3.width = currScreenWidth;
        params3.height = currScreenHeight;
        doodleView.setLayoutParams(params3);
        PhotoGridManager.sCanvasRect.set(0, 0, currScreenWidth, currScreenHeight);
        EditorBounds.textRect.set(0, 0, currScreenWidth, currScreenHeight);
    }

    /**
     * Must run after calculateLayoutSize, because each new item takes its layout size from the
     * container.
     */
    public void loadItems() {
        if (EditorSession.getItems().size() != itemSources.size()) {//如果photo item个数和图片个数一样说明有缓存不需要再次添加
            EditorSession.resetState();
            //获取模版位置
            if (xmlIds == null) {
                // With no position XML for this count, the session's names are cleared and
                // CommonUtils.resetPending is set.
                AppSession.getInstance().names.clear();
                CommonUtils.resetPending = true;
            }

            Transform[] ratios = null;
            if (itemSources.size() != 0) {
                //先获得解析文件
                Activity activity = this.activity;

                // Each template entry becomes a Transform: the degree is stored as the mode and
                // the length and centre percentages are divided by 100, so a centreX of 50 gives
                // scaleX 0.5.
                final int xmlId = xmlIds[0];
                int length = itemSources.size();
                Transform[] ratios2 = new Transform[length];
                try {
                    List<TemplateItem> lists = BitmapUtils3.parseXmlItems(activity, xmlId);
                    int k = 0;
                    for (TemplateItem input2 : lists) {
                        int id = input2.id;
                        Transform item2 = new Transform();
                        item2.mode = input2.degree;
                        item2.scaleZ = input2.length / 100.0F;
                        item2.scaleX = input2.centreX / 100.0F;
                        item2.scaleY = input2.centreY / 100.0F;
                        ratios2[k] = item2;
                        k++;
                    }
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ratios = ratios2;
                boolean isDirty = AppSession.getInstance().isDirty;
                // Each source image gets a FreeItem sized to the container, placed by its
                // Transform, and rotated by the template degree; a baseScale of -1 is stored on
                // every new item.
                for (int i = 0; i < itemSources.size(); ++i) {
                    FreeItem freeItem = new FreeItem();
                    freeItem.showFrame = isDirty;
                    freeItem.layoutWidth = container.getLayoutParams().width;
                    freeItem.layoutHeight =  container.getLayoutParams().height;
                    freeItem.positionRatio = ratios[i];
                    freeItem.filterHolder = itemSources.get(i);
                    int tmpIndex = freeItem.positionRatio.mode;
                    freeItem.rotation += tmpIndex;
                    freeItem.totalAngle += tmpIndex;
                    freeItem.baseScale = -1;
                    StickerManager2.getInstance().addItem(freeItem);
                }
            }

            // Removing and re-adding stickers and then texts moves them after the photo items in
            // the list, with texts last, and none of them selected.
            StickerManager2.getInstance().items.removeAll(StickerManager2.getInstance().stickers);
            StickerManager2.getInstance().items.addAll(StickerManager2.getInstance().stickers);
            StickerManager2.getInstance().items.removeAll(StickerManager2.getInstance().texts);
            StickerManager2.getInstance().items.addAll(StickerManager2.getInstance().texts);
            StickerManager2.getInstance().deselectAll();
        }

        // Writes each session item's filter data back into the source list at the same index and
        // creates one image layer per item, cached items included.
        for (int i = 0; i < EditorSession.getItems().size(); i++) {
            FreeItem freeItem = (FreeItem) EditorSession.getItems().get(i);
            itemSources.set(i, freeItem.filterHolder);
            bitmapItems.add(new ImageLayer(screenWidth, screenWidth, freeItem));
        }

        // When the background has neither a mask URI nor a source item, the first image becomes
        // its gradient source.
        if (presenter.maskUri == null && presenter.sourceItem2 == null && EditorSession.getItems().size() > 0) {
            presenter.setGradientItem((FreeItem) EditorSession.getItems().get(0));
        }
    }

    public void changeBackgroundColor(int color) {
        // A color of -1 (opaque white as an ARGB int) selects background mode 4; any other color
        // selects mode 1.
        int type = color == -1 ? 4 : 1;
        try {
            presenter.setBackgroundMode(type);
            presenter.bgColor = color;
            presenter.setBgColor(color);
            PhotoPrefs.setFreeBgColor(activity, color);
            presenter.updateTileCounts();
            invalidateView();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            sendErrorMessage(181);
        }
    }

    /**
     * The raw width-to-height ratio is saved as FreeFullScale, then rounded up to the nearest of
     * 9/16, 0.6, 2/3, 5/7, 0.75 and 1. For example 1080/1700 = 0.635 becomes 2/3 and 0.6 stays
     * 0.6; anything over 1 (or NaN) becomes 1.
     */
    public final void computeFreeScale() {
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        //考虑横屏时候的状况
        if(screenHeight < screenWidth){
            int temp = screenHeight;
            screenHeight = screenWidth;
            screenWidth = temp;
        }

        //计算图片要显示的宽高
        float tabbarHeight = activity.getResources().getDimension(R.dimen.pk);
        screenHeight = (int) (screenHeight - tabbarHeight);
        float scale = 1f * screenWidth / screenHeight;
        PhotoPrefs.getPreferences(activity).edit().putFloat("FreeFullScale", scale).apply();
        if (0.75F < scale && scale <= 1.0F) {
            scale = 1.0F;
        } else if (0.71428573F < scale && scale <= 0.75F) {
            scale = 0.75F;
        } else if (0.6666667F < scale && scale <= 0.71428573F) {
            scale = 0.71428573F;
        } else if (0.6F < scale && scale <= 0.6666667F) {
            scale = 0.6666667F;
        } else if (0.5625F < scale && scale <= 0.6F) {
            scale = 0.6F;
        } else if (scale <= 0.5625F) {
            scale = 0.5625F;
        } else {
            scale = 1.0F;
        }
        // This snapped value is the scale calculateLayoutSize fits the canvas to.
        AppSession.getInstance().scale = scale;
    }

    /**
     * Saved layers waiting to be restored into StickerManager2; emptied by translateAndScaleItems.
     */
    public List<BaseItem> doodleItems = new ArrayList<>();
    public ExecutorService executor;
    /**
     * Receives progress values and what codes from this class: 3 when there are no bitmaps to
     * load, 4 on any failure, and 15 followed by 7 for errors.
     */
    public ActivityRef mainHandler;

    public void translateAndScaleItems() {
        //当doodleItems长度>0说明需要操作
        if (doodleItems != null && doodleItems.size() > 0) {
            // Saved layers are restored, marked disabled, only when the manager holds no items;
            // the saved list is cleared in both cases so they are restored at most once.
            if (StickerManager2.getInstance().items.size() == 0) {
                for (BaseItem item : doodleItems) {
                    item.disabled = true;
                    StickerManager2.getInstance().addItem(item);
                }
            }
            doodleItems.clear();
        }
        //处理缓存部分
        int current = 0;
        for (BaseItem item : StickerManager2.getInstance().items) {
            // A text or sticker whose center lies outside its old layout is first moved back
            // inside its bounds.
            if (item instanceof TextItem || item instanceof StickerItem2) {
                float x = item.getCenterX();
                float y = item.getCenterY();
                if (x < 0) {
                    item.translate(-x, 0);
                }
                if (x > item.layoutWidth) {
                    item.translate(item.layoutWidth - x, 0);
                }
                if (y < 0) {
                    item.translate(0, -y);
                }
                if (y > item.layoutHeight) {
                    item.translate(0, item.layoutHeight - y);
                }
                x = item.getCenterX();
                y = item.getCenterY();

                // Each center is then scaled by the ratio of new to old layout size; with center x
                // 100, old width 500 and new width 1000, scaleX is 2 and dx is 100, so the center
                // moves to 200.
                float scaleX = ((float) container.getLayoutParams().width) / item.layoutWidth;
                float scaleY = ((float) container.getLayoutParams().height) / item.layoutHeight;
                float dx = x * (scaleX - 1);
                float dy = y * (scaleY - 1);

                item.setWidth(container.getLayoutParams().width);
                item.setHeight(container.getLayoutParams().height);

                // Rotated text items rebuild their layouts instead of being translated.
                if (item instanceof TextItem && ((TextItem) item).isRotated()) {
                    ((TextItem) item).rebuildLayouts();
                } else {
                    item.translate(dx, dy);
                }
            }
            // Reports progress 21, 22, ... for every item in the list, whether or not it was
            // moved.
            mainHandler.sendProgress(21 + current, 0);
            current ++;
        }
        DoodleItem doodleItem = EditorSession.getDoodleItem();
        // Skips the doodle step when there is no valid doodle or it is hidden.
        if (!EditorSession.isDoodleValid(doodleItem) || !doodleItem.visible) {
            Logger2.log("FreeItemLoader", "translateAndScaleDoodleItem failed: DoodleItem == null");
            return;
        }
        int width = container.getLayoutParams().width;
        int height = container.getLayoutParams().height;
        RectF doodleRect = doodleItem.getBounds();
        float w = doodleItem.layoutWidth;
        float h = doodleItem.layoutHeight;
        float doodleMarginX = doodleRect.centerX();
        float doodleMarginY = doodleRect.centerY();
        float dx = doodleMarginX * (1.0f * width / w - 1);
        float dy = doodleMarginY * (1.0f * height / h - 1);
        // The doodle is scaled by the ratio of the shorter sides, about its moved center; going
        // from 500x800 to 1000x1600 gives a scale of 2.
        float scale = 1.0f * Math.min(width, height) / Math.min(w, h);
        Logger2.log("FreeItemLoader",
                "translateAndScaleDoodleItem offsetX = " + dx +
                        ",offsetY = " + dy + ",scale = " + scale);

        doodleItem.setWidth(width);
        doodleItem.setHeight(height);
        doodleItem.translate(dx, dy);
        RectF movedRect = doodleItem.getBounds();
        doodleItem.transformItems(
                dx, dy, // 平移
                scale, scale,  // 缩放
                movedRect.centerX(), movedRect.centerY());
    }

    /**
     * With no layers, tile counts are refreshed for a custom background and message 3 is sent at
     * once; otherwise one load task is submitted per layer and this method returns without waiting
     * for them.
     */
    public void loadFreeBitmaps(final int progressStart) {
        try {
            totalBitmaps = bitmapItems.size();
            loadedBitmaps = 0;

            if (totalBitmaps == 0) {
                if (presenter != null && presenter.hasCustomUri()) {
                    presenter.updateTileCounts();
                }

                mainHandler.sendEmptyMessage(3);
                return;
            }

            for (final ImageLayer item : bitmapItems) {
                submitLoadTask(item, progressStart);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.log("FreeItemLoader", "loadFreeBitmaps error : " + throwable);
            mainHandler.sendEmptyMessage(4);
        }
    }

    public final void submitLoadTask(final ImageLayer item, final int progressStart) {
        executor.execute(new FreeItemLoadTask(this, item, progressStart));
    }

    /**
     * Sends message 15 first, then message 7 carrying the error code in arg1.
     */
    public void sendErrorMessage(int errorCode) {
        mainHandler.sendEmptyMessage(15);
        Message msg = Message.obtain();
        msg.what = 7;
        msg.arg1 = errorCode;
        mainHandler.sendMessage(msg);
    }

    /**
     * Any throwable from a step stops the remaining steps and is reported as message 4.
     */
    public void startThread() {
        try {
            //展示进度条
            mainHandler.sendProgress(10, 0);

            //获取屏幕宽高，计算出画布尺寸
            calculateLayoutSize();
            mainHandler.sendProgress(12, 0);

            initContainer();
            mainHandler.sendProgress(20, 0);

            //将doodle图层的缩放比例处理好（按屏幕）,保存数据给图片
            translateAndScaleItems();
            mainHandler.sendProgress(30, 0);

            loadItems();//添加item源
            mainHandler.sendProgress(35, 0);

            loadFreeBitmaps(35);//在这边添加图片资源

        } catch (Throwable throwable) {
            throwable.printStackTrace();
            Logger2.log("FreeItemLoader", "startThread error : " + throwable);
            mainHandler.sendEmptyMessage(4);
        }
    }

    /**
     * Does nothing until initContainer has created the helper.
     */
    public void invalidateView() {
        if (doodleHelper != null) {
            doodleHelper.invalidate();
        }
    }
}
