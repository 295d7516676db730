/*
 * Keeps the app's in-memory store catalogue of stickers, filters, backgrounds, templates and
 * layouts. The catalogue is read from JSON files in the app's private file storage and from
 * bundled layout assets, and those files are downloaded again from the server when a remote
 * version number is newer than the stored one. Each load method parses its file, keeps only items
 * whose startVersion fits appVersion, saves the file's version in preferences and posts a message
 * code to the main-thread handler. The handler turns those codes into calls on the registered
 * listeners, starts billing queries for special filters, hands pending items to the main screen,
 * and on a version message compares remote and local versions to start the matching downloads.
 * Per-kind AtomicBoolean flags stop a second download of the same kind from starting while the
 * first is flagged. Billing goes through one BillingHelper built in the constructor, and the class
 * is used as a lazily created singleton.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.fenneno.collagemaker.MyApp;
import com.fenneno.collagemaker.activity.MainActivity;
import com.google.billingclient.BillingHelper;

import dev.hardstone.decode.Decoder;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** manage filters/stickers/backgrounds/templates/layouts */
@SuppressLint("CheckResult")
public class CloudStoreManager {
    /**
     * Created by the first getInstance call and returned by every later call.
     */
    public static CloudStoreManager instance;
    /** all stickers */
    public final List<PackageDescriptor> allStickers = ListUtils.newList();
    /** user sees list of stickers */
    public final List<Sticker> visibleStickers = ListUtils.newList();
    /** the store's sticker list as the sticker screens name it: the list the user sees */
    public final List<Sticker> localStoreStickerList = visibleStickers;
    /**
     * The displayed stickers ordered by StickerNameComparator; getCloudStickers re-sorts this same
     * list in place with UnlockComparator.
     */
    public final List<Sticker> cloudStickers = ListUtils.newList();
    /** special sticker */
    public final List<Sticker> specialStickers = ListUtils.newList();
    /**
     * Every background whose startVersion is at most appVersion, in BackgroundComparator order;
     * bgVisibleItems keeps only those shown in the tab or already downloaded.
     */
    public final List<PackageDescriptor> bgItems = ListUtils.newList();
    public final List<BgItem> bgVisibleItems = ListUtils.newList();
    public final List<PackageDescriptor> templateItems = ListUtils.newList();

    /** frames */
    public final List<FontItem> frames = ListUtils.newList();
    /**
     * Every filter that passes the appVersion check, in FilterComparator order; message 81 reads
     * it to pick the special-type package ids for billing.
     */
    public final List<PackageDescriptor> filters = ListUtils.newList();
    public final List<ColoredItem> visibleFilters = ListUtils.newList();
    /**
     * Hidden items gathered by the loaders, kept unique by resolvedPackageId; addPendingItem and
     * notifyPendingItems both lock on this list.
     */
    public final List<PackageDescriptor> pendingItems = ListUtils.newList();
    /**
     * Rebuilt by loadTemplateItems: one entry per JSON category, then the all-templates category
     * inserted at index 0.
     */
    public final List<TopStoreTemplateBean> categories = ListUtils.newList();
    public final List<ResourcePack> templates = ListUtils.newList();
    /**
     * Templates that are downloaded but not purchased, in TemplateComparator order.
     */
    public final List<ResourcePack> unlockableTemplates = ListUtils.newList();
    public final List<PackageDescriptor> stickerItems = ListUtils.newList();

    public final List<ProductDetails> purchaseRecords=ListUtils.newList();


    /**
     * Read by notifyListeners under this list's own monitor; addListener skips a listener that is
     * already present.
     */
    public final List<Listener> listeners = ListUtils.newList();
    public final ProductDetailsResponseListener purchaseCallback;
    /**
     * Download progress keyed by resolvedPackageId; getProgress returns 0 for a key that was never
     * set.
     */
    public final Map<String, Integer> progressByKey = new HashMap<>();
    /**
     * Integer division of the width from DensityUtils by 1000, so 1080 gives 1 and 2160 gives 2;
     * each loader drops items whose startVersion is above it, and message 209 compares the
     * start-version keys against it.
     */
    public final int appVersion = DensityUtils.getWidth(MyApp.getInstance()) / 1000;
    public final BillingHelper billingClient;
    public final AtomicBoolean initialized = new AtomicBoolean(false);
    /**
     * One flag per download kind; an update method returns without downloading while its flag is
     * set.
     */
    public final AtomicBoolean stickerDownloading = new AtomicBoolean(false);
    public final AtomicBoolean bgDownloading = new AtomicBoolean(false);
    public final AtomicBoolean filterDownloading = new AtomicBoolean(false);
    public final AtomicBoolean frameDownloading = new AtomicBoolean(false);
    public final AtomicBoolean layoutDownloading = new AtomicBoolean(false);
    /**
     * Message 112 casts this to MainActivity, so any other Host implementation there throws
     * ClassCastException.
     */
    public Host host;
    /**
     * Created at most once, by message 1, and then kept so later messages do not schedule a second
     * timer.
     */
    public Timer storeCheckTimer;
    /**
     * Bound to the main looper, so loaders running on worker threads reach listeners and the
     * activity on the main thread through this handler.
     */
    public final Handler handler = new Handler(MyApp.getInstance().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Paired codes map to one listener type each, success then failure: 17/19 type 0 after
            // sticker loading, 81/83 type 1 after filters, 65/67 type 2, 49/51 type 3 after
            // backgrounds, 97/99 type 4 after templates; 240 reports -1 when offline.
            switch (msg.what) {
                case 17:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 0, true);
                    break;
                case 19:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 0, false);
                    break;
                case 49:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 3, true);
                    break;
                case 51:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 3, false);
                    break;
                case 65:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 2, true);
                    break;
                case 67:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 2, false);
                    break;
                case 81:
                    // The allStickers size only sets the starting capacity; the list holds filter
                    // ids.
                    final ArrayList<String> list = new ArrayList<>(allStickers.size());
                    synchronized (filters) {
                        for (PackageDescriptor p : filters) {
                            if (p.packageId != null) {
                                if (p.isSpecialType()) {
                                    list.add(p.packageId);
                                }
                            }
                        }
                    }
                    if (!list.isEmpty()) {
                        // An empty list sends no query; the listeners are notified below in both
                        // cases.
                        billingClient.queryProductDetails("inapp", list, purchaseCallback);
                    }
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 1, true);
                    break;
                case 83:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 1, false);
                    break;
                case 97:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 4, true);
                    break;
                case 99:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, 4, false);
                    break;
                case 112:
                    // The instanceof test also turns away a null obj.
                    if (msg.obj instanceof ArrayList) {
                        ArrayList<PackageDescriptor> items = (ArrayList) msg.obj;
                        if (host != null) {
                            // This local shadows the host field; everything below uses the
                            // activity view of it.
                            MainActivity host= (MainActivity) CloudStoreManager.this.host;

                            Logger2.log(
                                    MainActivity.TAG3,
                                    "" + Strings.decrypt("", "")
                                            + (items != null
                                                ? items.size()
                                                : Strings.decrypt("", ""))
                            );

                            // An empty or null list leaves the activity's items and scroll
                            // position as they were.
                            if (items != null && items.size() > 0) {
                                host.items = items;
                                final RecyclerView.Adapter adapter = host.mAdapter;
                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                        // With a single item nothing loops, so position and
                                        // auto-scroll are left alone.
                                        if (host.items.size() > 1) {
                                            // start near the middle of the looping list, aligned to its first item
                                            host.currentPosition =
                                                    1073741823
                                                            - (1073741823
                                                                    % host.items.size());
                                            // Worked value: for 4 items 1073741823 % 4 is 3, so
                                            // the position is 1073741820, a multiple of 4 that
                                            // shows item 0; for 3 items the remainder is 0 and the
                                            // position is 1073741823 itself.
                                            host.mRecyclerView.scrollToPosition(host.currentPosition);
                                            host.setAutoScroll(true);
                                        }
                                    }

                            }
                        }
                    }
                    break;
                case 209:
                    // Carries the remote version document; every kind below uses the same test
                    // with its own keys.
                    if (msg.obj instanceof JSONObject) {
                        JSONObject json = (JSONObject)msg.obj;
                        try {
                            int remoteStickerVersion = json.optInt("sticker");
                            int localStickerVersion = PhotoPrefs.getPrefs(MyApp.getInstance()).getInt("LocalStickerPackageVersion", 0);
                            // && binds tighter than ||, so this reads (start <= appVersion &&
                            // remote > local) || local == 0. A missing start key defaults to
                            // appVersion and passes. Example: remote 5, local 3, start 2,
                            // appVersion 1 gives false, and local is not 0, so nothing downloads;
                            // with local 0 it downloads whatever the start version.
                            if (json.optInt("stickerStartVersion", appVersion) <= appVersion && remoteStickerVersion > localStickerVersion || localStickerVersion == 0) {
                                updateServerStoreSticker(CloudStoreManager.this);
                            }

                            int remoteFilterVersion = json.optInt("filter");
                            int localFilterVersion = PhotoPrefs.getPrefs(MyApp.getInstance()).getInt("LocalFilterPackageVersion", 0);
                            if (json.optInt("filterStartVersion", appVersion) <= appVersion && remoteFilterVersion > localFilterVersion || localFilterVersion == 0) {
                                updateServerStoreFilter(CloudStoreManager.this);
                            }

                            int remoteBgVersion = json.optInt("bg");
                            int localBgVersion = PhotoPrefs.getPrefs(MyApp.getInstance()).getInt("LocalBgPackageVersion", 0);
                            if (json.optInt("bgStartVersion", appVersion) <= appVersion && remoteBgVersion > localBgVersion || localBgVersion == 0) {
                                updateServerStoreBg(CloudStoreManager.this);
                            }

                            int remoteTemplateVersion = json.optInt("frame");
                            int localTemplateVersion = PhotoPrefs.getPrefs(MyApp.getInstance()).getInt("LocalTemplatePackageVersion", 0);
                            // The frame keys are checked against the stored template version, and
                            // updateServerStoreFrame writes template.json.
                            if (json.optInt("frameStartVersion", appVersion) <= appVersion && remoteTemplateVersion > localTemplateVersion || localTemplateVersion == 0) {
                                updateServerStoreFrame(CloudStoreManager.this);
                            }

                            int remoteLayoutVersion = json.optInt("layout");
                            int localLayoutVersion = PhotoPrefs.getPrefs(MyApp.getInstance()).getInt("LocalLayoutPackageVersion", 0);
                            if (json.optInt("layoutStartVersion", appVersion) <= appVersion && remoteLayoutVersion > localLayoutVersion || localLayoutVersion == 0) {
                                updateServerStoreLayout(CloudStoreManager.this);
                            }
                        } catch (Throwable t) {
                            t.printStackTrace();
                            AppUtils.reportException(t);
                        }
                    }
                    break;
                case 240:
                    CloudStoreManager.notifyListeners(CloudStoreManager.this, -1, true);
                    break;
                case 1:
                    // The unlock-check timer is started only for ad-free users; it runs
                    // StoreUnlockCheckTask at once and then every 30 minutes (1,800,000 ms).
                    if (AdStatus.isAdFree(MyApp.getInstance())) {
                        if (storeCheckTimer == null) {
                            storeCheckTimer = new Timer("checkStoreUnlock");
                            storeCheckTimer.schedule(new StoreUnlockCheckTask(CloudStoreManager.this), 0, 30 * 60 * 1000);
                        }
                    }
                    // The purchase query runs on every message 1, whatever the ad status.
                    billingClient.queryPurchases();
                    break;
            }
        }
    };
    public ProductDetailsResponseListener storeConfig;
    public BillingHelper.PurchaseListener billingListener;

    /**
     * Builds the billing helper, then sets its purchase listener and the product-details callback
     * that the handler's queries pass in.
     */
    public CloudStoreManager() {
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.billingClient = new BillingHelper(MyApp.getInstance(), new ConfigCallbacks(this), ErrorAction.INSTANCE);
        this.billingClient.listener = new BillingCallbacks(this);
        this.purchaseCallback = new ListenerWrapper(this);
    }

    /**
     * Downloads layout.json from the layout directory. Steps for every kind: offline sends 240 and
     * stops; a missing local file resets the stored version to 0; a set flag means a download is
     * already flagged, so it returns; otherwise it sets the flag and starts the download.
     */
    public static void updateServerStoreLayout(CloudStoreManager manager) {
        final File newFile = MyApp.getInstance().getFileStreamPath("layout.json");
        Logger2.log("CloudStoreManager", "updateServerStoreLayout");
        // The offline check comes first, so when offline the stored version is not reset even if
        // the file is gone.
        if (!NetworkUtils.isConnected(MyApp.getInstance())) {
            manager.handler.sendEmptyMessage(240);
            return;
        }
        // Resetting to 0 makes the next version check in message 209 pick this kind again.
        if (!newFile.exists()) {
            PhotoPrefs.setLayoutPackageVersion(MyApp.getInstance(), 0);
        }
        if (manager.layoutDownloading.get()) {
            return;
        }
        // Set before the download starts so a second call made meanwhile returns at the check
        // above.
        manager.layoutDownloading.set(true);
        String newPath = newFile.getAbsolutePath();
        RetrofitUtil.download(CloudDirs.LAYOUT_DIR, newPath, new LayoutDownloadCallback(manager));

    }
    /**
     * Same steps as the layout update, writing to template.json from the frame directory.
     */
    public static void updateServerStoreFrame(CloudStoreManager manager) {
        final File newFile = getTemplateFile();
        Logger2.log("CloudStoreManager", "updateServerStoreFrame");
        if (!NetworkUtils.isConnected(MyApp.getInstance())) {
            manager.handler.sendEmptyMessage(240);
            return;
        }
        if (!newFile.exists()) {
             PhotoPrefs.setTemplatePackageVersion(MyApp.getInstance(), 0);
        }
        if (manager.frameDownloading.get()) {
            return;
        }
        manager.frameDownloading.set(true);
        String newPath = newFile.getAbsolutePath();
        RetrofitUtil.download(CloudDirs.FRAME_DIR, newPath, new FrameDownloadCallback(manager));
    }

    /**
     * Same steps for bg.json, resetting LocalBgPackageVersion directly in preferences.
     */
    public static void updateServerStoreBg(CloudStoreManager manager) {
        final File newFile = MyApp.getInstance().getFileStreamPath("bg.json");
        Logger2.log("CloudStoreManager", "updateServerStoreBg");
        if (!NetworkUtils.isConnected(MyApp.getInstance())) {
            manager.handler.sendEmptyMessage(240);
            return;
        }
        if (!newFile.exists()) {
            PhotoPrefs.getPrefs(MyApp.getInstance()).edit().putInt("LocalBgPackageVersion", 0).apply();
        }
        if (manager.bgDownloading.get()) {
            return;
        }
        manager.bgDownloading.set(true);
        String newPath = newFile.getAbsolutePath();
        RetrofitUtil.download(CloudDirs.BG_DIR, newPath, new BgDownloadCallback(manager));
    }

    /**
     * Same steps for filter.json and LocalFilterPackageVersion.
     */
    public static void updateServerStoreFilter(CloudStoreManager manager) {
        final File newFile = MyApp.getInstance().getFileStreamPath("filter.json");
        Logger2.log("CloudStoreManager", "updateServerStoreFilter");
        if (!NetworkUtils.isConnected(MyApp.getInstance())) {
            manager.handler.sendEmptyMessage(240);
            return;
        }
        if (!newFile.exists()) {
            PhotoPrefs.getPrefs(MyApp.getInstance()).edit().putInt("LocalFilterPackageVersion", 0).apply();
        }
        if (manager.filterDownloading.get()) {
            return;
        }
        manager.filterDownloading.set(true);
        String newPath = newFile.getAbsolutePath();
        RetrofitUtil.download(CloudDirs.FILTER_DIR, newPath, new FilterDownloadCallback(manager));
    }

    /**
     * Same steps for sticker.json, but the network test is NetworkUtils.isAvailable rather than
     * isConnected, and ConfigCallbacks receives the result.
     */
    public static void updateServerStoreSticker(CloudStoreManager manager) {
        final File newFile = MyApp.getInstance().getFileStreamPath("sticker.json");
        Logger2.log("CloudStoreManager", "updateServerStoreSticker");
        if (!NetworkUtils.isAvailable(MyApp.getInstance())) {
            manager.handler.sendEmptyMessage(240);
            return;
        }
        if (!newFile.exists()) {
            PhotoPrefs.getPrefs(MyApp.getInstance()).edit().putInt("LocalStickerPackageVersion", 0).apply();
        }
        if (manager.stickerDownloading.get()) {
            return;
        }
        manager.stickerDownloading.set(true);
        String newPath = newFile.getAbsolutePath();
        RetrofitUtil.download(CloudDirs.STICKER_DIR, newPath, new ConfigCallbacks(manager));
    }

    /**
     * Calls onStatusChanged(status, delete) on each listener in insertion order while holding the
     * listeners lock.
     */
    public static void notifyListeners(CloudStoreManager cloudStoreManager, int status, boolean delete) {
        synchronized (cloudStoreManager.listeners) {
            try {
                Iterator<Listener> iterator = cloudStoreManager.listeners.iterator();
                while (iterator.hasNext()) {
                    Listener listener = iterator.next();
                    // Null entries are skipped instead of ending the loop.
                    if (listener != null) {
                        listener.onStatusChanged(status, delete);
                    }
                }
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * The one place that names template.json; the frame update and the template loader both use
     * it.
     */
    public static File getTemplateFile() {
        return MyApp.getInstance().getFileStreamPath("template.json");
    }

    /**
     * Returns true when either sticker list is empty and a reload thread has been started, false
     * when both lists already hold items.
     */
    public boolean ensureStickersLoaded() {
        if (visibleStickers.isEmpty() || allStickers.isEmpty()) {
            Logger2.log("CloudStoreManager", "stickerlist is null, reload");
            new ReloadStickersThread(this).start();
            return true;
        }
        return false;
    }

    /**
     * Returns the shared list itself, not a copy, after sorting it in place; lists of zero or one
     * item are not sorted.
     */
    public List<Sticker> getCloudStickers() {
        List<Sticker> list = cloudStickers;
        if (list.size() > 1) {
            Collections.sort(list, new UnlockComparator<>());
        }
        return list;
    }

    /**
     * Rebuilds the background lists from bg.json. A missing file returns before any list is
     * touched.
     */
    public final void loadBackgroundItems() {
        try {
            String jsonString = null;
            File localFile = MyApp.getInstance().getFileStreamPath("bg.json");
            if (localFile.exists()) {
                jsonString = GeneralUtils.readFileToString(localFile, "utf-8");
            }
            if (jsonString == null) {
                return;
            }
            JSONObject json = new JSONObject(jsonString);
            // optInt gives 0 when the version key is missing, which message 209 then treats as no
            // local copy.
            PhotoPrefs.getPrefs(MyApp.getInstance()).edit().putInt("LocalBgPackageVersion", json.optInt("version")).apply();
            // getJSONArray throws when items is missing; the catch below reports it, and both
            // lists keep their old contents because the clears come after.
            JSONArray array = json.getJSONArray("items");
            int length = array.length();
            bgItems.clear();
            bgVisibleItems.clear();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    PackageDescriptor background = BgItem.fromJson(item);
                    // Example: startVersion 2 with appVersion 1 is skipped and appears in no list.
                    if (appVersion < background.startVersion) {
                        continue;
                    }
                    bgItems.add(background);
                    // A downloaded background is shown even when showInTab is false.
                    if (background.showInTab || StoreUtils.isDownloaded(background)) {
                        ((List) bgVisibleItems).add(background);
                    }
                    // Hidden entries stay in bgItems and are also queued for the pending list.
                    if (background.hidden) {
                        addPendingItem(background);
                    }
                }
            }
            Collections.sort(bgItems, BackgroundComparator.INSTANCE);
            Collections.sort(bgVisibleItems, BackgroundVisibleComparator.INSTANCE);
            // Message 49 notifies listeners with type 3 and success.
            handler.obtainMessage(49).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportException(e);
        }
    }

    /**
     * Rebuilds the filter lists from filter.json in the same way as backgrounds, with their own
     * visibility rule.
     */
    public final void loadFilterItems() {
        try {
            String jsonString = null;
            File localFile = MyApp.getInstance().getFileStreamPath("filter.json");
            if (localFile.exists()) {
                jsonString = GeneralUtils.readFileToString(localFile, "utf-8");
            }
            if (jsonString == null) {
                return;
            }
            JSONObject json = new JSONObject(jsonString);
            PhotoPrefs.getPrefs(MyApp.getInstance()).edit().putInt("LocalFilterPackageVersion", json.optInt("version")).apply();
            JSONArray array = json.getJSONArray("items");
            int length = array.length();
            filters.clear();
            visibleFilters.clear();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    PackageDescriptor filter = ColoredItem.fromJson(item);
                    if (appVersion < filter.startVersion) {
                        continue;
                    }
                    filters.add(filter);
                    // Grouped as showInTab || (complete && (not purchased || free trial)): a tab
                    // filter always shows; otherwise a completed filter shows unless it is
                    // purchased outside a free trial.
                    if (filter.showInTab || StoreUtils.isComplete(filter) && (!AdStatus.isPurchased(MyApp.getInstance(), filter.resolvedPackageId) || AdStatus.isFreeTrial(MyApp.getInstance()))) {
                        ((List) visibleFilters).add(filter);
                    }
                    if (filter.hidden) {
                        addPendingItem(filter);
                    }
                }
            }
            Collections.sort(filters, FilterComparator.INSTANCE);
            Collections.sort(visibleFilters, FontOrderComparator.INSTANCE);
            // Message 81 also starts the billing query for special-type filters before notifying
            // type 1.
            handler.obtainMessage(81).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportException(e);
        }
    }

    /**
     * Lazily creates the singleton; the lock is taken only while the instance is still null.
     */
    public static CloudStoreManager getInstance() {
        if (instance == null) {
            synchronized (CloudStoreManager.class) {
                if (instance == null) {
                    instance = new CloudStoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * Combines the bundled layout JSON with the downloaded layout.json and hands both to
     * TemplateRepository. Without the native decoder library, or with empty asset data, it reports
     * and returns without parsing.
     */
    public void loadLayoutItems() {
        try {
            String assetJson = null;
            final File localLayoutFile = MyApp.getInstance().getFileStreamPath("layout.json");
            AssetManager assetManager = MyApp.getInstance().getAssets();
            String rawAssetData = null;
            try {
                // Decoder.getAllJsonNative is called only when the native library loaded; its
                // errors are printed and leave the data null.
                if (Decoder.libraryLoaded) {
                    rawAssetData = Decoder.getAllJsonNative(assetManager, "res/layout");
                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            assetJson = rawAssetData;
            // An empty or null asset result stops here, so the second read and the parse only run
            // once asset data has been seen.
            if (TextUtils.isEmpty(assetJson)) {
                AppUtils.reportException(new StoreLoadException("loadServerStoreLayoutList, err"));
                return;
            }
            rawAssetData = null;
            AssetManager assetManager1 = MyApp.getInstance().getAssets();
            try {
                if (Decoder.libraryLoaded) {
                    rawAssetData = Decoder.getAllJsonNative(assetManager1, "res/layout");

                }
            } catch (Throwable t) {
                t.printStackTrace();
            }
            assetJson = rawAssetData;
            JSONObject assetJsonObj = new JSONObject(assetJson);

            assetJson = null;
            // A local file overrides the bundled data; when it is missing the version is reset to
            // 0 so message 209 will download it.
            if (localLayoutFile.exists()) {
                assetJson = GeneralUtils.readFileToString(localLayoutFile, "utf-8");
                // A local file that reads as null is reported and the bundled data is used in its
                // place.
                if (assetJson == null) {
                    AppUtils.reportException(new StoreLoadException("loadServerStoreLayoutList, json = null"));
                }
            } else {
                PhotoPrefs.setLayoutPackageVersion(MyApp.getInstance(), 0);
            }
            JSONObject localJsonObj = null;
            // With no usable local file, the asset object is passed as both arguments.
            if (assetJson == null) {
                localJsonObj = assetJsonObj;
            } else {
                localJsonObj = new JSONObject(assetJson);
                PhotoPrefs.setLayoutPackageVersion(MyApp.getInstance(), localJsonObj.optInt("version"));
            }

            // The version stored above comes from the local file only; the bundled data never sets
            // it.
            TemplateRepository.parseLayouts(assetJsonObj, localJsonObj, appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
            AppUtils.reportException(e);
        }
    }

    /**
     * Rebuilds the sticker lists from sticker.json; StickerPackage.parse receives appVersion for
     * its own filtering.
     */
    public final void loadStickerItems() {
        try {
            String jsonString = null;
            File localFile = MyApp.getInstance().getFileStreamPath("sticker.json");
            if (localFile.exists()) {
                jsonString = GeneralUtils.readFileToString(localFile, "utf-8");
            }
            if (jsonString == null) {
                return;
            }
            StickerPackage packageData = StickerPackage.parse(jsonString, appVersion);
            if (localFile.exists()) {
                PhotoPrefs.getPrefs(MyApp.getInstance()).edit().putInt("LocalStickerPackageVersion", packageData.version).apply();
            }
            if (packageData.items != null) {
                ArrayList<Sticker> displayed = new ArrayList<>();
                for (Sticker current : (List<Sticker>)packageData.items) {
                    // Displayed means in the tab or already downloaded, as for backgrounds.
                    if (current.showInTab || StoreUtils.isDownloaded(current)) {
                        displayed.add(current);
                    }
                    // Hidden stickers are still displayed when they pass the test above; they are
                    // also queued as pending.
                    if (!current.hidden) {
                        continue;
                    }
                    addPendingItem(current);
                }
                // Sorted by order first for the visible list, then the same ArrayList is re-sorted
                // by name for cloudStickers; the addAll copies keep each list's own order.
                Collections.sort(displayed, StickerOrderComparator.INSTANCE);
                // Clearing and refilling in place, rather than assigning a new list, keeps
                // localStoreStickerList, which is the same object, in step.
                visibleStickers.clear();
                visibleStickers.addAll(displayed);
                Collections.sort(displayed, StickerNameComparator.INSTANCE);
                cloudStickers.clear();
                cloudStickers.addAll(displayed);
                specialStickers.clear();
                // Recommended stickers are taken from cloudStickers, so only displayed stickers
                // can become special.
                for (Sticker pkg : cloudStickers) {
                    if (pkg.recommend) {
                        specialStickers.add(pkg);
                    }
                }
                Collections.sort(specialStickers, SpecialStickerComparator.INSTANCE);
                handler.obtainMessage(18).sendToTarget();
            }
            // allStickers holds every parsed sticker, displayed or not, in AllStickersComparator
            // order.
            Collections.sort((List) packageData.items, AllStickersComparator.INSTANCE);
            allStickers.clear();
            allStickers.addAll((List) packageData.items);
            // Message 17 notifies listeners with type 0 and success.
            handler.obtainMessage(17).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportException(e);
        }
    }

    /**
     * Rebuilds templates and categories from template.json; without the file the stored version is
     * set to 0 and nothing else changes.
     */
    public final void loadTemplateItems() {
        try {
            String jsonString = null;
            File localFile = getTemplateFile();
            if(localFile.exists()) {
                jsonString = GeneralUtils.readFileToString(localFile, "utf-8");
            } else {
                PhotoPrefs.setTemplatePackageVersion(MyApp.getInstance(), 0);
            }
            if (jsonString == null) {
                return;
            }
            JSONObject json = new JSONObject(jsonString);
            PhotoPrefs.setTemplatePackageVersion(MyApp.getInstance(), json.optInt("version"));
            JSONArray array = json.getJSONArray("items");
            int length = array.length();
            templates.clear();
            unlockableTemplates.clear();
            for (int i = 0; i < length; i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    PackageDescriptor desc = ResourcePack.fromJson(item);
                    if (appVersion < desc.startVersion) {
                        continue;
                    }
                    // The download time is read from preferences under the resolved id plus
                    // "_DownloadTime", 0 when never saved.
                    desc.timestamp = PhotoPrefs.getPrefs(MyApp.getInstance()).getLong(desc.resolvedPackageId + "_DownloadTime", 0L);
                    ((List) templates).add(desc);
                    // Unlockable means downloaded but not purchased.
                    if (!AdStatus.isPurchased(MyApp.getInstance(), desc.resolvedPackageId) && StoreUtils.isDownloaded(desc)) {
                        ((List) unlockableTemplates).add(desc);
                    }
                }
            }
            Collections.sort(templates, TemplateSortComparator.INSTANCE);
            Collections.sort(unlockableTemplates, TemplateComparator.INSTANCE);
            // Category parsing happens after the template sort, so parseCategory sees the final
            // template order.
            JSONArray categoryArray = json.getJSONArray("category");
            categories.clear();
            // The all-templates category is a shared object from StoreCategoryParser; its inner
            // list is cleared here, before the categories are parsed, so entries do not pile up
            // across reloads.
            StoreCategoryParser.INSTANCE.getAllCategory().twoStoreTemplateBean.clear();
            for (int i=0;i < categoryArray.length();i++) {
                JSONObject categoryItem = categoryArray.optJSONObject(i);
                if (categoryItem != null) {
                    TopStoreTemplateBean category = StoreCategoryParser.INSTANCE.parseCategory(categoryItem, templates);
                    categories.add(category);
                }
            }
            // Inserted last at index 0, so it comes before the JSON categories.
            categories.add(0, StoreCategoryParser.INSTANCE.getAllCategory());
            handler.obtainMessage(97).sendToTarget();
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.reportException(e);
        }
    }

    /**
     * Equality follows the listener's equals; an already present listener is not added again.
     */
    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Reparses layouts only when TemplateRepository says it needs it.
     */
    public void loadLayoutsIfNeeded() {
        if(TemplateRepository.needsReload()) {
            loadLayoutItems();
        }
    }

    /**
     * Queues an item once per resolvedPackageId; a second item with the same id, or a second null
     * id, is ignored.
     */
    public final void addPendingItem(PackageDescriptor desc) {
        synchronized (pendingItems) {
            boolean exists = false;
            for (PackageDescriptor pending : pendingItems) {
                if (TextUtils.equals(pending.resolvedPackageId, desc.resolvedPackageId)) {
                    exists = true;
                    break;
                }
            }
            if(!exists) {
                pendingItems.add(desc);
            }
        }
    }

    /**
     * Zero when no progress was stored for this id.
     */
    public int getProgress(String packageId) {
        Integer progress = progressByKey.get(packageId);
        return progress != null ? progress : 0;
    }

    /**
     * Stores progress both on the sticker and in the map, so getProgress works from the id alone.
     */
    public void setProgress(Sticker sticker, int progress) {
        sticker.downloadProgress = progress;
        progressByKey.put(sticker.resolvedPackageId, progress);
    }

    /**
     * Queues the load work on TaskExecutor instead of running it on the calling thread.
     */
    public void startBackgroundLoad() {
        TaskExecutor.execute(new BackgroundTaskRunner(this, 2));
    }

    /** retry after a failed load */
    public void reload() {
        startBackgroundLoad();
    }

    /** on returning to a screen: loads what is missing, checks the catalogue versions */
    public void refreshState() {
        startBackgroundLoad();
    }

    /**
     * Sends the pending items to the main screen as message 112; an empty list sends nothing.
     */
    public final void notifyPendingItems() {
        synchronized (pendingItems) {
            if (pendingItems.size() > 0) {
                // A sorted copy is sent so the handler never walks the locked list while loaders
                // add to it.
                ArrayList<PackageDescriptor> items = new ArrayList<>(pendingItems);
                Collections.sort(items, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        PackageDescriptor d1 = (PackageDescriptor) o1;
                        PackageDescriptor d2 = (PackageDescriptor) o2;
                        return DensityUtils.compare(d1.state, d2.state);
                    }
                });
                // Items go out ordered by state as compared by DensityUtils.compare.
                handler.obtainMessage(112, items).sendToTarget();
            }
        }
    }

    /**
     * The permanent product is queried as a one-time purchase and the two yearly products as
     * subscriptions, all answered through purchaseCallback.
     */
    public void queryVipPurchases() {
        billingClient.queryProductDetails("inapp", Arrays.asList("vip.permanent"), purchaseCallback);
        billingClient.queryProductDetails("subs", Arrays.asList("vip.yearly", "vip.yearly2"), purchaseCallback);
    }

    /**
     * Asks billing for the current purchases; message 1 triggers the same query.
     */
    public void restorePurchases() {
        Logger2.log("CloudStoreManager", "start restorePurchaseState");
        billingClient.queryPurchases();
    }

    /**
     * Runs PurchaseRestoreTask on TaskExecutor.
     */
    public void refreshInBackground() {
        TaskExecutor.execute(new PurchaseRestoreTask(this));
    }

    /**
     * type is the code chosen by the handler (-1 to 4) and success marks a load that succeeded or
     * failed.
     */
    public interface Listener {
        void onStatusChanged(int type, boolean success);
    }

    /**
     * Message 112 treats the host as a MainActivity.
     */
    public interface Host {
        void onConfigLoaded();

        void onLoadFailed();
    }
}
