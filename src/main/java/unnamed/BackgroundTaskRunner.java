/*
 * Runs one of three jobs on a target object, chosen by the integer passed with it: type 0 widens a
 * margin inside the cutout fragment's new-feature hint, type 1 logs analytics events describing a
 * freestyle collage and then saves its bitmap, and any other type refreshes the cloud store
 * manager's cached item lists and its update config. The target must be of the class that matches
 * the type, since each branch casts it. The save job reports back to its listener, a
 * FreeResultActivity, through runOnUiThread, and the store job reports through the manager's
 * handler messages.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;

import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.FreeResultActivity;
import com.fenneno.collagemaker.fragment.imagefragment.ImageCutoutFragment;
import com.fenneno.collagemaker.view.NewFeatureHintView;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import photoeditor.photocollage.fotogrid.photogrid.R;

/**
 * Type and target are final, so one instance repeats the same job on the same object each time it
 * is run.
 */
public final class BackgroundTaskRunner implements Runnable {
    public final int type;
    public final Object target;

    public BackgroundTaskRunner(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.type) {
            // Moves the hint's child view by 41 dp on the end side: in a right-to-left layout the
            // left margin grows, otherwise the right margin. At density 2.0 that is about 82 px,
            // so a right margin of 10 becomes about 92. Nothing happens when the hint view has no
            // target.
            case 0:
                ImageCutoutFragment imageCutoutFragment = (ImageCutoutFragment) this.target;
                int[] iArr = new int[2];
                imageCutoutFragment.confirmButton.getLocationOnScreen(iArr);
                NewFeatureHintView newFeatureHintView = imageCutoutFragment.newFeatureHintView;
                int dpToPx = DensityUtils.dpToPx(imageCutoutFragment.context, 41.0f);
                View view = newFeatureHintView.hintTarget;
                if (view != null) {
                    // Math.abs keeps the added margin non-negative whatever dpToPx returns.
                    int abs = Math.abs(dpToPx);
                    View findViewById = newFeatureHintView.hintTarget.findViewById(R.id.od);
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) findViewById.getLayoutParams();
                    if (DensityUtils.isRtl(view.getContext())) {
                        layoutParams.setMargins(layoutParams.leftMargin + abs, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                    } else {
                        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin + abs, layoutParams.bottomMargin);
                    }
                    findViewById.setLayoutParams(layoutParams);
                    return;
                }
                return;
            // Logs a fixed series of analytics events about what the collage contains, then saves
            // it. The logging comes first, so those events are already sent even when the save
            // then fails.
            case 1:
                FreeSaveManager freeSaveManager = (FreeSaveManager) this.target;
                AppSession.getInstance();
                Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
                // Open, save-begin and save-share events are sent on each run of this job, before
                // any content checks.
                AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.FREESTYLE_OPEN, "FreeStyle");
                AnalyticsHelper.logEnumEvent(freeSaveManager.activity, EventCode.SAVE_BEGIN);
                AnalyticsHelper.logEnumEvent(freeSaveManager.activity, EventCode.SAVE_SHARE);
                if (AppMode.sharePending) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "SaveFromShare");
                }
                // Each editor item that is a sticker or a text is logged by a file name without
                // extension, taken from the sticker URI or the font name; other item kinds are
                // skipped.
                Iterator it = EditorSession.getItems().iterator();
                while (it.hasNext()) {
                    BaseItem baseItem = (BaseItem) it.next();
                    String itemName = null;
                    if (baseItem instanceof StickerItem2) {
                        itemName = StoreUtils.getFileNameWithoutExt(((StickerItem2) baseItem).stickerUri.toString());
                    } else if (baseItem instanceof TextItem) {
                        itemName = StoreUtils.getFileNameWithoutExt(((TextItem) baseItem).fontName);
                    }
                    if (itemName != null) {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.STICKER_ITEM, itemName);
                    }
                }
                // Stickers held by StickerManager2 are logged one by one, and SAVE_SOURCE Sticker
                // is logged once after the loop when that list is not empty.
                if (StickerManager2.getInstance().stickers.size() > 0) {
                    Iterator it2 = StickerManager2.getInstance().stickers.iterator();
                    while (it2.hasNext()) {
                        BaseItem baseItem2 = (BaseItem) it2.next();
                        if (baseItem2 instanceof StickerItem2) {
                            StickerItem2 stickerItem2 = (StickerItem2) baseItem2;
                            // Stickers loaded from app resources all share the single label Emoji;
                            // any other URI logs its file name without extension.
                            if (stickerItem2.stickerUri.toString().startsWith("android.resource://")) {
                                AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.EMOJI_OR_STICKER, "Emoji");
                            } else {
                                String fileNameWithoutExt = StoreUtils.getFileNameWithoutExt(stickerItem2.stickerUri.toString());
                                AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.EMOJI_OR_STICKER, fileNameWithoutExt);
                            }
                        }
                    }
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Sticker");
                }
                // An original photo logs only Original; otherwise Background is logged at most
                // once, when the session has a background image, a tiled background item or a grid
                // with a background, and then the background type is logged.
                if (EditorSession.isOriginal()) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Original");
                } else {
                    if (EditorSession.hasBackgroundImage()) {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Background");
                    } else {
                        BackgroundItem backgroundItem = EditorSession.getBackgroundItem();
                        if (backgroundItem != null && backgroundItem.isTiledMode()) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Background");
                        } else {
                            GridContainerItem gridItem = EditorSession.getGridItem();
                            if (gridItem != null && gridItem.hasBackground()) {
                                AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Background");
                            }
                        }
                    }
                    // Background types come from the mode number: mode 1 with an opaque black
                    // color logs Black, mode 4 White, any other mode 1 Color. For other modes a
                    // background id of Custom wins, then 2 logs Blur, 16 and 32 log the pattern
                    // file name, and 8 logs G plus the one-based gradient position, so position 0
                    // logs G1. Any other mode logs no type.
                    if (EditorSession.getBackgroundMode() == 1 && EditorSession.getBackgroundItem().bgColor == -16777216) {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, "Black");
                    } else if (EditorSession.getBackgroundMode() == 4) {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, "White");
                    } else if (EditorSession.getBackgroundMode() == 1) {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, "Color");
                    } else {
                        if ("Custom".equals(EditorSession.getBackgroundItem().backgroundId)) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, "Custom");
                        } else if (EditorSession.getBackgroundMode() == 2) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, "Blur");
                        } else if (EditorSession.getBackgroundMode() == 16) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, StoreUtils.getFileNameWithoutExt(EditorSession.getBackgroundItem().patternUri.toString()));
                        } else if (EditorSession.getBackgroundMode() == 32) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, StoreUtils.getFileNameWithoutExt(EditorSession.getBackgroundItem().patternUri.toString()));
                        } else if (EditorSession.getBackgroundMode() == 8) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.BACKGROUND_TYPE, "G" + (EditorSession.getBackgroundItem().gradientPosition + 1));
                        }
                    }
                }
                // When any text exists, Text is logged once and then each TextItem's font name is
                // logged as is, unlike the earlier item loop which strips the extension.
                if (StickerManager2.getInstance().texts.size() != 0) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Text");
                    Iterator it3 = StickerManager2.getInstance().texts.iterator();
                    while (it3.hasNext()) {
                        BaseItem baseItem3 = (BaseItem) it3.next();
                        if (baseItem3 instanceof TextItem) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.TEXT_ITEM, ((TextItem) baseItem3).fontName);
                        }
                    }
                }
                // a filter counts when any free item has a non-zero filter, else the session decides
                boolean filterApplied = false;
                if (StickerManager2.getInstance().freeItems != null) {
                    for (FreeItem freeItem : (List<FreeItem>) EditorSession.getFreeItems()) {
                        GpuFilter filter = freeItem.filterHolder.gpuFilter;
                        if (filter != null && filter.filterIndex != 0) {
                            filterApplied = true;
                            break;
                        }
                    }
                }
                if (!filterApplied) {
                    filterApplied = EditorSession.hasFilter();
                }
                // FILTER_ITEM is logged for every free item with its filter index, not only for
                // the filtered ones.
                if (filterApplied) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Filter");
                    for (FreeItem freeItem : (List<FreeItem>) EditorSession.getFreeItems()) {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.FILTER_ITEM, freeItem.filterHolder.gpuFilter.filterIndex);
                    }
                }
                // Ratio is logged only when the stored FreeRatio differs from its default 0.0,
                // while RATIO_VALUE below is logged every time, 0.0 included.
                if (PhotoPrefs.getPreferences(MyApp.getInstance()).getFloat("FreeRatio", 0.0f) != 0.0f) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Ratio");
                }
                AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.RATIO_VALUE, PhotoPrefs.getPreferences(MyApp.getInstance()).getFloat("FreeRatio", 0.0f));
                if (EditorSession.hasBorder()) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Border");
                }
                if (EditorSession.getDrawPath() != null) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Draw");
                }
                // Finds the first free item whose filter carries non-default parameters; Adjust is
                // logged only when those parameters are also not the identity.
                FilterParams filterParams = null;
                try {
                    List<FreeItem> freeItems = EditorSession.getFreeItems();
                    if (freeItems != null) {
                        for (FreeItem freeItem : freeItems) {
                            GpuFilter filter = freeItem.filterHolder.gpuFilter;
                            if (filter != null) {
                                FilterParams params = filter.filterParams;
                                if (params != null && !params.isDefault()) {
                                    filterParams = params;
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // A failure while scanning is printed and dropped, so the save still goes
                    // ahead with filterParams left null and no Adjust event.
                    e.printStackTrace();
                }
                if (filterParams != null && !filterParams.isIdentity()) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Adjust");
                }
                // This scan and the next three each walk all items, stop at the first TextItem
                // with the property they look for, and log at most one label: Snap for text with
                // spans, Text/Alpha for text alpha other than the fully opaque 255,
                // Text/Background for a background color other than -20 or any background
                // drawable, then Text/OutLine and Text/Shadow for an enabled outline or shadow.
                List<BaseItem> snapItems = EditorSession.getAllItems();
                boolean hasSnap = false;
                if (snapItems != null && snapItems.size() > 0) {
                    for (BaseItem item : snapItems) {
                        if (item instanceof TextItem && ((TextItem) item).hasSpans) {
                            hasSnap = true;
                            break;
                        }
                    }
                }
                if (hasSnap) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Snap");
                }
                List<BaseItem> alphaItems = EditorSession.getAllItems();
                boolean hasAlpha = false;
                if (alphaItems != null && alphaItems.size() > 0) {
                    for (BaseItem item : alphaItems) {
                        if (item instanceof TextItem && ((TextItem) item).textAlpha != 255) {
                            hasAlpha = true;
                            break;
                        }
                    }
                }
                if (hasAlpha) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Text/Alpha");
                }
                List<BaseItem> backgroundItems = EditorSession.getAllItems();
                boolean hasTextBackground = false;
                if (backgroundItems != null && backgroundItems.size() > 0) {
                    for (BaseItem item : backgroundItems) {
                        if (item instanceof TextItem) {
                            TextItem textItem = (TextItem) item;
                            if (textItem.backgroundColor != -20 || textItem.backgroundDrawable != null) {
                                hasTextBackground = true;
                                break;
                            }
                        }
                    }
                }
                if (hasTextBackground) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Text/Background");
                }
                List<BaseItem> outlineItems = EditorSession.getAllItems();
                boolean hasOutline = false;
                if (outlineItems != null && outlineItems.size() > 0) {
                    for (BaseItem item : outlineItems) {
                        if (item instanceof TextItem && ((TextItem) item).outlineEnabled) {
                            hasOutline = true;
                            break;
                        }
                    }
                }
                if (hasOutline) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Text/OutLine");
                }
                List<BaseItem> shadowItems = EditorSession.getAllItems();
                boolean hasShadow = false;
                if (shadowItems != null && shadowItems.size() > 0) {
                    for (BaseItem item : shadowItems) {
                        if (item instanceof TextItem && ((TextItem) item).shadowEnabled) {
                            hasShadow = true;
                            break;
                        }
                    }
                }
                if (hasShadow) {
                    AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, EventCode.SAVE_SOURCE, "Text/Shadow");
                }
                // Progress goes to 10 and then 15 before the bitmap is written.
                freeSaveManager.setProgress(10);
                try {
                    freeSaveManager.setProgress(15);
                    EventCode eventCode = EventCode.SCRAPBOOK_RESULT;
                    // saveBitmap returns a flag and a path: the flag is stored on the manager, and
                    // only a flag of 0 with a non-empty path logs ScrapbookYes; any other flag, or
                    // a null or empty path, logs ScrapbookNo.
                    String[] saveBitmap = freeSaveManager.saveBitmap(freeSaveManager.saveSize, compressFormat);
                    freeSaveManager.scrapbookFlag = saveBitmap[0];
                    if (saveBitmap[0] != null && saveBitmap[0].equals("0")) {
                        String str = saveBitmap[1];
                        freeSaveManager.scrapbookPath = str;
                        if (str == null || str.equals("")) {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, eventCode, "ScrapbookNo");
                        } else {
                            AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, eventCode, "ScrapbookYes");
                        }
                    } else {
                        AnalyticsHelper.logEnumEventWithParam(freeSaveManager.activity, eventCode, "ScrapbookNo");
                    }
                    // On success the listener, which must be a FreeResultActivity, has its save
                    // re-enabled and a ShowResultTask posted with runOnUiThread; with no listener
                    // nothing is shown.
                    FreeSaveManager.Listener callback = freeSaveManager.listener;
                    if (callback != null) {
                        FreeResultActivity freeResultActivity = (FreeResultActivity) callback;
                        freeResultActivity.mSaveEnabled = true;
                        freeResultActivity.runOnUiThread(new ShowResultTask(freeResultActivity));
                    }
                    return;
                } catch (OutOfMemoryError e2) {
                    // On running out of memory, saveWidth is advanced and used as an index into
                    // PhotoUtils.SAVE_SIZES. While the index is in range the next size is stored
                    // and message 1 is sent to the manager's handler; once it passes the end the
                    // result screen is shown as on success. With three sizes and saveWidth
                    // starting at 0, the sizes at index 1 and 2 are set in turn before the result
                    // screen is shown.
                    Logger2.log("FreeSaveManager", "oom when doSave");
                    System.gc();
                    System.gc();
                    int i = ++freeSaveManager.saveWidth;
                    int[] iArr2 = PhotoUtils.SAVE_SIZES;
                    if (i < iArr2.length) {
                        freeSaveManager.saveSize = iArr2[i];
                        freeSaveManager.handler.sendEmptyMessage(1);
                    } else {
                        FreeSaveManager.Listener callback2 = freeSaveManager.listener;
                        if (callback2 != null) {
                            FreeResultActivity freeResultActivity2 = (FreeResultActivity) callback2;
                            freeResultActivity2.mSaveEnabled = true;
                            freeResultActivity2.runOnUiThread(new ShowResultTask(freeResultActivity2));
                        }
                    }
                    e2.printStackTrace();
                    return;
                } catch (Exception e3) {
                    // Any other exception also re-enables saving and posts the result screen, so a
                    // failed save still ends on the result view when a listener is set.
                    e3.printStackTrace();
                    FreeSaveManager.Listener callback3 = freeSaveManager.listener;
                    if (callback3 != null) {
                        FreeResultActivity freeResultActivity3 = (FreeResultActivity) callback3;
                        freeResultActivity3.mSaveEnabled = true;
                        freeResultActivity3.runOnUiThread(new ShowResultTask(freeResultActivity3));
                    }
                    return;
                }
            // Reloads each cached store list that is empty: stickers and backgrounds reload when
            // either their visible or their full list is empty, filters and templates when their
            // list is empty, and layouts when TemplateRepository reports a reload is needed.
            default:
                CloudStoreManager cloudStoreManager = (CloudStoreManager) this.target;
                boolean isEmpty = cloudStoreManager.visibleStickers.isEmpty();
                boolean isEmpty2 = cloudStoreManager.allStickers.isEmpty();
                if (isEmpty || isEmpty2) {
                    cloudStoreManager.loadStickerItems();
                }
                if (cloudStoreManager.bgVisibleItems.isEmpty() || cloudStoreManager.bgItems.isEmpty()) {
                    cloudStoreManager.loadBackgroundItems();
                }
                if (cloudStoreManager.filters.isEmpty()) {
                    cloudStoreManager.loadFilterItems();
                }
                if (cloudStoreManager.templates.isEmpty()) {
                    cloudStoreManager.loadTemplateItems();
                }
                if (TemplateRepository.needsReload()) {
                    cloudStoreManager.loadLayoutItems();
                }
                // Pending items are notified and message 1 is sent only after every load call
                // above has returned.
                cloudStoreManager.notifyPendingItems();
                cloudStoreManager.handler.obtainMessage(1).sendToTarget();
                try {
                    // A cached update_config.json is parsed and sent in message 209 before any
                    // network check, so the last downloaded config is used even offline. A read or
                    // parse failure is printed and reported, and the job goes on.
                    File fileStreamPath = MyApp.getInstance().getFileStreamPath("update_config.json");
                    if (fileStreamPath.exists()) {
                        cloudStoreManager.handler.obtainMessage(209, new JSONObject(GeneralUtils.readFileToString(fileStreamPath, "utf-8"))).sendToTarget();
                    }
                } catch (Exception e4) {
                    e4.printStackTrace();
                    AppUtils.reportException(e4);
                }
                // Without a network, message 240 is sent and no download is started.
                if (!NetworkUtils.isNetworkAvailable(MyApp.getInstance())) {
                    cloudStoreManager.handler.sendEmptyMessage(240);
                    return;
                }
                // The download writes to this same path, and the callback receives the file.
                File fileStreamPath2 = MyApp.getInstance().getFileStreamPath("update_config.json");
                // refresh the config at most every 12 hours unless it is missing
                if (!cloudStoreManager.initialized.get() && (!fileStreamPath2.exists() || System.currentTimeMillis() - PhotoPrefs.getPreferences(MyApp.getInstance()).getLong("lastUpdateConfigTime", 0L) >= 43200000L)) {
                    Logger2.log("CloudStoreManager", "downloadUpdateConfig");
                    // The flag is set before the download starts, so later runs skip the download
                    // even while it is still running; a missing lastUpdateConfigTime reads as 0
                    // and so always counts as stale.
                    cloudStoreManager.initialized.set(true);
                    RetrofitUtil.download(CloudDirs.BASE_DIR, fileStreamPath2.getAbsolutePath(), new UpdateConfigCallback(cloudStoreManager, fileStreamPath2));
                    return;
                }
                return;
        }
    }
}
