/*
 * Keeps at most one full-screen ad request per placement in the static loadedAds map, whose
 * presence of a key means "loaded or still loading". load checks remote config, free space and the
 * current activity, builds an ordered list of request entries, hands it to a FullScreenAdLoader
 * and stores both in an AdHolder. show plays a ready ad and removes its holder so the placement
 * can be loaded again. onResume queues a reload on the main-thread handler when a placement has no
 * holder, its load has run past loadTimeout, or its last show is older than availableTime; onPause
 * and release cancel queued loads, and release also destroys every loader and empties the map. The
 * static initializer reads its config through AppHelper.applicationContext, so that context must
 * be set before this class is first used.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StatFs;
import android.text.TextUtils;

import com.fenneno.collagemaker.MyApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * All state is static, so INSTANCE and direct static access share the same map, flags and handler.
 */
public final class FullScreenAdManager {
    public static AdListener listener;
    /**
     * Set by show once an OnlyH ad has been shown; load then refuses OnlyH. Nothing in this class
     * sets it back to false.
     */
    public static boolean onlyHShown;
    public static boolean onlyH2Shown;
    /**
     * Set by onPause and release, cleared by onResume.
     */
    public static boolean isPaused;
    public static final FullScreenAdManager INSTANCE = new FullScreenAdManager();
    /**
     * A key stays here from the moment load starts a request until show plays the ad, onResume
     * drops an expired or timed-out entry, or release clears the map.
     */
    public static HashMap<AdPlacement, AdHolder> loadedAds = new HashMap<>();
    public static final int failRefreshInterval;
    public static final int failRefreshIntervalOnlyH;
    public static final boolean autoRequestAfterFail;
    /**
     * Milliseconds. Compared in onResume against the time since the holder's lastShowTime.
     */
    public static final long availableTime;
    /**
     * Milliseconds. Compared in onResume against the time since the holder's loadTime.
     */
    public static final long loadTimeout;
    /**
     * Messages carry the placement ordinal in msg.what; handleMessage turns it back into an
     * AdPlacement and calls load.
     */
    public static final Handler handler;

    static {
        // Each config read below throws if the application context is unset, which makes class
        // loading fail.
        Context context = AppHelper.applicationContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        failRefreshInterval = AppPrefs.getRemoteInt(context, "my_ad_config", "AD_interstitialFailRefreshInterval", 10000);
        Context context2 = AppHelper.applicationContext;
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        failRefreshIntervalOnlyH = AppPrefs.getRemoteInt(context2, "my_ad_config", "AD_interstitialFailRefreshInterval_onlyH", 1000);
        Context context3 = AppHelper.applicationContext;
        if (context3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        autoRequestAfterFail = AppPrefs.getRemoteBoolean(context3, "my_ad_config", "AD_interstitialAutoRequestAfterFail", false);
        Context context4 = AppHelper.applicationContext;
        if (context4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // The config value is in minutes; multiplying by 1000L makes the result a long, e.g. the
        // default 30 gives 30 * 60 * 1000 = 1,800,000 ms.
        availableTime = AppPrefs.getRemoteInt(context4, "my_ad_config", "AD_interstitialAvailableTime", 30) * 60 * 1000L;
        Context context5 = AppHelper.applicationContext;
        if (context5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        // Same conversion as availableTime: the default 3 minutes gives 180,000 ms.
        loadTimeout = AppPrefs.getRemoteInt(context5, "my_ad_config", "AD_interstitialTimeout", 3) * 60 * 1000L;
        handler = new Handler(Looper.getMainLooper()) {
            @Override // android.os.Handler
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                // Queued loads are dropped while no activity is current; onResume queues a new one
                // later.
                if (AppHelper.currentActivity != null) {
                    FullScreenAdManager.INSTANCE.load(AdPlacement.values()[msg.what]);
                }
            }
        };
    }

    /**
     * One holder per placement in loadedAds. loadTime is set when load starts the request;
     * lastShowTime is only read in this class, and while it stays 0 onResume skips the expiry
     * check.
     */
    public static final class AdHolder {
        public String key;
        public FullScreenAdLoader adLoader;
        public long loadTime;
        public long lastShowTime;
        public AdPlacement type;

        public AdHolder(AdPlacement type) {
            this.type = type;
        }
    }

    /**
     * Callbacks keyed by placement; release clears the static listener.
     */
    public interface AdListener {
        void onAdClosed(AdPlacement adPlacement);

        void onAdFailed(AdPlacement adPlacement);

        void onAdLoaded(AdPlacement adPlacement);
    }

    /**
     * Stops everything: cancels every queued load message, destroys each stored loader with the
     * current activity, then empties the map so the next load for any placement starts a new
     * request.
     */
    public final void release() {
        isPaused = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
        Iterator<AdHolder> it = loadedAds.values().iterator();
        while (it.hasNext()) {
            FullScreenAdLoader loader = it.next().adLoader;
            if (loader != null) {
                loader.destroy(AppHelper.currentActivity);
            }
        }
        loadedAds.clear();
    }

    /**
     * Unlock holders get their key joined with the placement name, e.g. key "x" gives "xUnlock";
     * every other placement uses only its name. Returns null for a null holder.
     */
    public final String getAdKey(AdHolder adHolder) {
        if (adHolder == null) {
            return null;
        }
        AdPlacement adPlacement = adHolder.type;
        return adPlacement == AdPlacement.Unlock ? Intrinsics.stringPlus(adHolder.key, adPlacement.name()) : adPlacement.name();
    }

    /**
     * Starts a request for one placement unless a guard stops it, in this order: OnlyH/OnlyH2
     * already shown, too little free storage, no current activity, a holder already present, or
     * remote config forbidding the placement.
     */
    public final void load(AdPlacement adType) {
        boolean hasSpace;
        Intrinsics.checkNotNullParameter(adType, "adType");
        AppGlobals appFlags = AppGlobals.INSTANCE;
        if ((adType == AdPlacement.OnlyH && onlyHShown) || (adType == AdPlacement.OnlyH2 && onlyH2Shown)) {
            appFlags.log("FullAd", Intrinsics.stringPlus("取消加载: 已经展示过OnlyH, type = ", adType));
            return;
        }
        // The callback must be set even though it is only read further down.
        if (AppHelper.callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        try {
            Context context = AppHelper.applicationContext;
            if (context == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            // Required free space in megabytes, default 50; it is compared in bytes, so 50 becomes
            // 50 * 1024 * 1024 = 52,428,800.
            int minSpace = AppPrefs.getAdConfigInt(context, "AD_AvailableSpace", 50);
            StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
            hasSpace = !(statFs.getBlockSizeLong() * statFs.getAvailableBlocksLong() < minSpace * 1024 * 1024);
        } catch (Exception e) {
            e.printStackTrace();
            hasSpace = true;
        }
        if (!hasSpace) {
            appFlags.log("FullAd", Intrinsics.stringPlus("取消加载: 空间不足, type = ", adType));
            return;
        }
        if (AppHelper.currentActivity == null) {
            appFlags.log("FullAd", Intrinsics.stringPlus("取消加载: dummyActivity = null, type = ", adType));
            return;
        }
        // Guards against a second request while one is loaded or in flight for this placement.
        if (loadedAds.containsKey(adType)) {
            appFlags.log("FullAd", Intrinsics.stringPlus("取消加载: 已加载或加载中, type = ", adType));
            return;
        }
        Context context = AppHelper.applicationContext;
        if (context == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
        }
        boolean allowed = true;
        // Only checked when restrictFullAdRequest-<name> is on (default true) and the placement is
        // not Splash, Unlock or WaterMark. The placement is then allowed only if
        // enableInterstitial-<name> is on (my_ad_config first, ad_config as default, default true)
        // and the user is not new unless enableNewUserInterstitial-<name> allows new users.
        if (AppPrefs.getRemoteBoolean(context, "my_ad_config", Intrinsics.stringPlus("restrictFullAdRequest-", adType.name()), true) && adType != AdPlacement.Splash && adType != AdPlacement.Unlock && adType != AdPlacement.WaterMark) {
            AdCallback callback = AppHelper.callback;
            if (callback == null) {
                Intrinsics.throwUninitializedPropertyAccessException("callback");
                throw null;
            }
            boolean newUserEnabled = AppPrefs.getRemoteBoolean(context, "my_ad_config", Intrinsics.stringPlus("enableNewUserInterstitial-", adType.name()), AppPrefs.getRemoteBoolean(context, "ad_config", Intrinsics.stringPlus("enableNewUserInterstitial-", adType.name()), false));
            if (AppPrefs.getRemoteBoolean(context, "my_ad_config", Intrinsics.stringPlus("enableInterstitial-", adType.name()), AppPrefs.getRemoteBoolean(context, "ad_config", Intrinsics.stringPlus("enableInterstitial-", adType.name()), true)) && (newUserEnabled || !callback.isNewUser())) {
                if (AppHelper.callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                // ResultPage is also refused for pro or subscribed users.
                if (adType == AdPlacement.ResultPage && (AdStatus.isPro(MyApp.instance) || AdStatus.isSubscribed(MyApp.instance))) {
                    allowed = false;
                }
            } else {
                allowed = false;
            }
        }
        if (allowed) {
            AdHolder adHolder = new AdHolder(adType);
            adHolder.key = null;
            // Stored before the request starts, so a second load call during loading stops at the
            // containsKey check.
            loadedAds.put(adType, adHolder);
            AdPlacement type = adHolder.type;
            AdRequestList adList = new AdRequestList(new AdHolderCallback(type, adHolder));
            // Read by onResume to decide whether a load that has not produced a ready ad has timed
            // out.
            adHolder.loadTime = System.currentTimeMillis();
            FullScreenAdLoader loader = new FullScreenAdLoader();
            Activity activity = AppHelper.currentActivity;
            Context adContext = AppHelper.applicationContext;
            if (adContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            Intrinsics.checkNotNullParameter(type, "type");
            AdConfig adConfig = AppHelper.settings;
            if (adConfig == null) {
                Intrinsics.throwUninitializedPropertyAccessException("app");
                throw null;
            }
            // When this is true, every entry below uses EditorSession.testUnitId() in place of the
            // configured unit id.
            boolean useTestId = AppHelper.initialized;
            // Single-entry placements keep their entry list as it is, without the configured order
            boolean applyOrder = true;
            // Each case adds entries only while the "EnableAdType" preference matches, and only
            // for ids that resolve to a non-empty string. Ordinals 0, 1 and 3 add up to three
            // entries keyed "h", "m" and "r" from their own ids; 4 does the same with a skip_init
            // extra; 5 and 6 add one "h" entry; 2 and any other ordinal add none.
            switch (type.ordinal()) {
                case 0:
                    if (StringUtil.matchesPreference(adContext.getSharedPreferences("collage_ad", 0), "context.getSharedPrefere…d\", Context.MODE_PRIVATE)", "EnableAdType", "Admob", true)) {
                        String highId = AdEventType.resolveUnitId(adContext, adConfig.resultHighId);
                        if (highId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "h", new AdRequestParams(useTestId ? EditorSession.testUnitId() : highId)));
                        }
                        String mediumId = AdEventType.resolveUnitId(adContext, adConfig.resultMediumId);
                        if (mediumId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "m", new AdRequestParams(useTestId ? EditorSession.testUnitId() : mediumId)));
                        }
                        String regularId = AdEventType.resolveUnitId(adContext, adConfig.resultRegularId);
                        if (regularId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "r", new AdRequestParams(useTestId ? EditorSession.testUnitId() : regularId)));
                        }
                    }
                    break;
                case 1:
                    if (StringUtil.matchesPreference(adContext.getSharedPreferences("collage_ad", 0), "context.getSharedPrefere…d\", Context.MODE_PRIVATE)", "EnableAdType", "Admob", true)) {
                        String highId = AdEventType.resolveUnitId(adContext, adConfig.pickerHighId);
                        if (highId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "h", new AdRequestParams(useTestId ? EditorSession.testUnitId() : highId)));
                        }
                        String mediumId = AdEventType.resolveUnitId(adContext, adConfig.pickerMediumId);
                        if (mediumId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "m", new AdRequestParams(useTestId ? EditorSession.testUnitId() : mediumId)));
                        }
                        String regularId = AdEventType.resolveUnitId(adContext, adConfig.pickerRegularId);
                        if (regularId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "r", new AdRequestParams(useTestId ? EditorSession.testUnitId() : regularId)));
                        }
                    }
                    break;
                case 2:
                default:
                    break;
                case 3:
                    if (StringUtil.matchesPreference(adContext.getSharedPreferences("collage_ad", 0), "context.getSharedPrefere…d\", Context.MODE_PRIVATE)", "EnableAdType", "Admob", true)) {
                        String highId = AdEventType.resolveUnitId(adContext, adConfig.unlockHighId);
                        if (highId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "h", new AdRequestParams(useTestId ? EditorSession.testUnitId() : highId)));
                        }
                        String mediumId = AdEventType.resolveUnitId(adContext, adConfig.unlockMediumId);
                        if (mediumId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "m", new AdRequestParams(useTestId ? EditorSession.testUnitId() : mediumId)));
                        }
                        String regularId = AdEventType.resolveUnitId(adContext, adConfig.unlockRegularId);
                        if (regularId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "r", new AdRequestParams(useTestId ? EditorSession.testUnitId() : regularId)));
                        }
                    }
                    break;
                case 4:
                    if (StringUtil.matchesPreference(adContext.getSharedPreferences("collage_ad", 0), "context.getSharedPrefere…d\", Context.MODE_PRIVATE)", "EnableAdType", "Admob", true)) {
                        // skipInit can be true only for a splash load that finds releaseEnabled
                        // false; setting releaseEnabled right after makes later splash loads pass
                        // false.
                        boolean skipInit = AppPrefs.getAdConfigBoolean(adContext, "AD_SplashSkipInit", true) && !AppHelper.releaseEnabled;
                        AppHelper.releaseEnabled = true;
                        String highId = AdEventType.resolveUnitId(adContext, adConfig.splashHighId);
                        if (highId.length() > 0) {
                            // The flag rides in each entry's extras Bundle.
                            AdRequestParams highParams = new AdRequestParams(useTestId ? EditorSession.testUnitId() : highId);
                            ((Bundle) highParams.extras).putBoolean("skip_init", skipInit);
                            ConfigHelper.addEntry(AdSources.admobFullScreen, "h", highParams, adList);
                        }
                        String mediumId = AdEventType.resolveUnitId(adContext, adConfig.splashMediumId);
                        if (mediumId.length() > 0) {
                            AdRequestParams mediumParams = new AdRequestParams(useTestId ? EditorSession.testUnitId() : mediumId);
                            ((Bundle) mediumParams.extras).putBoolean("skip_init", skipInit);
                            ConfigHelper.addEntry(AdSources.admobFullScreen, "m", mediumParams, adList);
                        }
                        String regularId = AdEventType.resolveUnitId(adContext, adConfig.splashRegularId);
                        if (regularId.length() > 0) {
                            AdRequestParams regularParams = new AdRequestParams(useTestId ? EditorSession.testUnitId() : regularId);
                            ((Bundle) regularParams.extras).putBoolean("skip_init", skipInit);
                            ConfigHelper.addEntry(AdSources.admobFullScreen, "r", regularParams, adList);
                        }
                    }
                    break;
                case 5:
                    if (StringUtil.matchesPreference(adContext.getSharedPreferences("collage_ad", 0), "context.getSharedPrefere…d\", Context.MODE_PRIVATE)", "EnableAdType", "Admob", true)) {
                        String highId = AdEventType.resolveUnitId(adContext, null);
                        if (highId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "h", new AdRequestParams(useTestId ? EditorSession.testUnitId() : highId)));
                        }
                        // With one entry there is nothing to reorder, so the ordering step below
                        // is skipped.
                        applyOrder = false;
                    }
                    break;
                case 6:
                    if (StringUtil.matchesPreference(adContext.getSharedPreferences("collage_ad", 0), "context.getSharedPrefere…d\", Context.MODE_PRIVATE)", "EnableAdType", "Admob", true)) {
                        String highId = AdEventType.resolveUnitId(adContext, null);
                        if (highId.length() > 0) {
                            adList.add(new ResourceEntry(AdSources.admobFullScreen, "h", new AdRequestParams(useTestId ? EditorSession.testUnitId() : highId)));
                        }
                        applyOrder = false;
                    }
                    break;
            }
            if (applyOrder) {
                // Ordinal 1 reads the picker order, 3 the unlock order, 4 the splash order, and
                // every other placement the result order.
                String configKey = type.ordinal() != 1 ? type.ordinal() != 3 ? type.ordinal() != 4 ? "order_interstitial_result" : "order_interstitial_splash" : "order_interstitial_unlock" : "order_interstitial_picker";
                String rawConfig = AppPrefs.getAdOrderConfig(adContext, null);
                String order = "";
                readOrder:
                {
                    if (!rawConfig.equals("")) {
                        try {
                            JSONObject jSONObject = new JSONObject(rawConfig);
                            // A missing placement key falls back to the shared "AD_INTERSTITIAL"
                            // order.
                            if (configKey.equals("") || !jSONObject.has(configKey)) {
                                configKey = "AD_INTERSTITIAL";
                            }
                            if (jSONObject.has(configKey)) {
                                // The value is itself a JSON array held as a string.
                                JSONArray configured = new JSONArray(jSONObject.getString(configKey));
                                JSONArray selected = new JSONArray();
                                for (int i = 0; i < configured.length(); i++) {
                                    try {
                                        String item = configured.getString(i);
                                        // "name:percent" keeps the entry only with the given chance
                                        if (item.contains(":")) {
                                            String[] parts = TextUtils.split(item, ":");
                                            // nextInt(100) + 1 lies in 1..100, so an item such as
                                            // "a-i-m:30" survives when that roll is at most 30, a
                                            // 30% chance, and is then stored as "a-i-m". A bad
                                            // percent throws and only that item is skipped.
                                            int percent = Integer.parseInt(parts[1].trim());
                                            Random random = new Random();
                                            if (random.nextInt(100) + 1 > percent) {
                                                continue;
                                            }
                                            item = parts[0].trim();
                                        }
                                        selected.put(item);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                order = selected.toString();
                                // A configured order was found, so the default order below is not
                                // built.
                                break readOrder;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached when the raw config is empty, holds neither key, or fails to parse;
                    // the fallback order is a-i-h, f-i-h, a-i-m, a-i-r, f-i-r.
                    if (TextUtils.isEmpty("")) {
                        JSONArray jSONArray = new JSONArray();
                        jSONArray.put("a-i-h");
                        jSONArray.put("f-i-h");
                        jSONArray.put("a-i-m");
                        jSONArray.put("a-i-r");
                        jSONArray.put("f-i-r");
                        order = jSONArray.toString();
                    }
                }
                Intrinsics.checkNotNullExpressionValue(order, "getInterstitialAdConfig(context, key, defValue)");
                // Rebuilds adList in the order of the tokens. Only "a-i-h", "a-i-m" and "a-i-r"
                // map to a slot; other tokens are ignored. Entries not named in the order are
                // dropped, and a token listed twice adds the same entry twice. Example: entries h,
                // m, r with order ["a-i-r", "a-i-h"] become r, h, and m is dropped.
                if (!Intrinsics.areEqual(order, "")) {
                    try {
                        JSONArray jSONArray = new JSONArray(order);
                        ArrayList<ResourceEntry> arrayList = new ArrayList<>();
                        int length = jSONArray.length();
                        for (int i = 0; i < length; i++) {
                            String string = jSONArray.getString(i);
                            String network = null;
                            String slot = null;
                            if ("a-i-h".equals(string)) {
                                network = AdSources.admobFullScreen;
                                slot = "h";
                            } else if ("a-i-m".equals(string)) {
                                network = AdSources.admobFullScreen;
                                slot = "m";
                            } else if ("a-i-r".equals(string)) {
                                network = AdSources.admobFullScreen;
                                slot = "r";
                            }
                            ResourceEntry match = null;
                            if (slot != null) {
                                Iterator<ResourceEntry> it = adList.iterator();
                                while (it.hasNext()) {
                                    ResourceEntry next = it.next();
                                    // Slot is always "h", "m" or "r" here, so in practice this
                                    // matches on label and equal key.
                                    if (Intrinsics.areEqual(next.label, network)
                                            && ((TextUtils.isEmpty(slot) && TextUtils.isEmpty(next.key))
                                            || (!TextUtils.isEmpty(slot) && !TextUtils.isEmpty(next.key) && Intrinsics.areEqual(slot, next.key)))) {
                                        match = next;
                                        break;
                                    }
                                }
                            }
                            if (match != null) {
                                arrayList.add(match);
                            }
                        }
                        adList.clear();
                        adList.addAll(arrayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            Context limitContext = AppHelper.applicationContext;
            if (limitContext == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            boolean clickLimit = AppPrefs.getRemoteBoolean(limitContext, "my_ad_config", "AD_isClickLimit", false);
            loader.activity = activity;
            Context applicationContext = activity.getApplicationContext();
            loader.clickLimit = clickLimit;
            loader.tag = "";
            // The list's callback must be a FullScreenAdCallback; otherwise this throws and no
            // holder gets a loader.
            AdLoadCallback adCallback = adList.callback;
            if (adCallback == null) {
                throw new IllegalArgumentException(Strings.decode("", ""));
            }
            if (!(adCallback instanceof FullScreenAdCallback)) {
                throw new IllegalArgumentException(Strings.decode("", ""));
            }
            // The loader walks the request list from the first entry.
            loader.index = 0;
            loader.callback = (FullScreenAdCallback) adCallback;
            loader.requests = adList;
            // When blocked, the error goes straight to the callback and the loader is detached
            // without requesting; the holder is still stored below, so this placement stays in
            // loadedAds.
            if (AdBlockChecker.getInstance().isBlocked(applicationContext)) {
                AdError adError = new AdError(Strings.decode("", ""));
                AdLoadCallback loaderCallback = loader.callback;
                if (loaderCallback != null) {
                    loaderCallback.onError(adError);
                }
                loader.callback = null;
                loader.activity = null;
            } else {
                loader.loadRequest(loader.nextRequest());
            }
            adHolder.adLoader = loader;
            // The request is recorded under getAdKey, which gives Unlock holders their combined
            // key.
            CollatorUtil.recordRequest(getAdKey(adHolder));
            return;
        }
        // Reached only when the config checks refused the placement.
        appFlags.log("FullAd", Intrinsics.stringPlus("", adType));
    }

    /**
     * Clears the paused flag and queues a load when the placement has nothing stored, or when its
     * stored entry has gone stale.
     */
    public final void onResume(AdPlacement type) {
        AppGlobals.INSTANCE.log("FullAd", Intrinsics.stringPlus("onResume, type = ", type));
        isPaused = false;
        Message handlerMsg = handler.obtainMessage(type.ordinal());
        Intrinsics.checkNotNullExpressionValue(handlerMsg, "handler.obtainMessage(type.ordinal)");
        if (!loadedAds.containsKey(type)) {
            // Removing any queued message for this placement first keeps at most one pending load
            // per placement.
            handler.removeMessages(type.ordinal());
            handler.sendMessage(handlerMsg);
            return;
        }
        AdHolder adHolder = loadedAds.get(type);
        if (adHolder != null) {
            FullScreenAdLoader loader = adHolder.adLoader;
            if (loader != null) {
                FullScreenAd ad = loader.ad;
                // A load whose ad is missing or not ready is dropped once it is older than
                // loadTimeout: with 180,000 ms, a request started at t and still not ready at t +
                // 200,000 is destroyed and a reload is queued.
                if ((ad != null ? !ad.isReady() : true) && System.currentTimeMillis() - adHolder.loadTime > loadTimeout) {
                    loadedAds.remove(type);
                    try {
                        // A failing destroy is ignored so the reload is still queued.
                        loader.destroy(AppHelper.currentActivity);
                    } catch (Exception ignored) {
                    }
                    handler.removeMessages(type.ordinal());
                    handler.sendMessage(handlerMsg);
                    return;
                }
            }
            // An ad whose lastShowTime is set and older than availableTime is dropped and reloaded
            // the same way.
            if (adHolder.lastShowTime > 0 && System.currentTimeMillis() - adHolder.lastShowTime > availableTime) {
                loadedAds.remove(type);
                try {
                    FullScreenAdLoader expiredLoader = adHolder.adLoader;
                    if (expiredLoader != null) {
                        expiredLoader.destroy(AppHelper.currentActivity);
                    }
                } catch (Exception ignored) {
                }
                handler.removeMessages(type.ordinal());
                handler.sendMessage(handlerMsg);
            }
        }
    }

    /**
     * Returns true only when a ready ad for the placement was handed to show; the holder is then
     * removed so the next load starts afresh.
     */
    public final boolean show(Activity activity, AdPlacement adType) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(adType, "adType");
        CollatorUtil.log(Intrinsics.stringPlus("调用全屏广告-", adType));
        FullScreenAdLoader loader = null;
        if (AppHelper.callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("callback");
            throw null;
        }
        if (loadedAds.containsKey(adType)) {
            boolean allowed = true;
            // Same config checks as load, under the restrictFullAdShow key and without the
            // pro/subscriber rule for ResultPage.
            if (AppPrefs.getRemoteBoolean(activity, "my_ad_config", Intrinsics.stringPlus("restrictFullAdShow-", adType.name()), true) && adType != AdPlacement.Splash && adType != AdPlacement.Unlock && adType != AdPlacement.WaterMark) {
                AdCallback callback = AppHelper.callback;
                if (callback == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("callback");
                    throw null;
                }
                boolean newUserEnabled = AppPrefs.getRemoteBoolean(activity, "my_ad_config", Intrinsics.stringPlus("enableNewUserInterstitial-", adType.name()), AppPrefs.getRemoteBoolean(activity, "ad_config", Intrinsics.stringPlus("enableNewUserInterstitial-", adType.name()), false));
                if (AppPrefs.getRemoteBoolean(activity, "my_ad_config", Intrinsics.stringPlus("enableInterstitial-", adType.name()), AppPrefs.getRemoteBoolean(activity, "ad_config", Intrinsics.stringPlus("enableInterstitial-", adType.name()), true)) && (newUserEnabled || !callback.isNewUser())) {
                    if (AppHelper.callback == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("callback");
                        throw null;
                    }
                } else {
                    allowed = false;
                }
            }
            if (!allowed) {
                CollatorUtil.log("" + adType + "");
                return false;
            }
            AdHolder adHolder = loadedAds.get(adType);
            if (adHolder != null) {
                loader = adHolder.adLoader;
            }
            if (loader != null) {
                FullScreenAd ad = loader.ad;
                if (ad != null && ad.isReady()) {
                    // Checked again before showing; if the ad is no longer ready, the handler is
                    // told the show did not complete.
                    ErrorHandler errorHandler = new ErrorHandler(adType);
                    FullScreenAd currentAd = loader.ad;
                    if (currentAd != null && currentAd.isReady()) {
                        loader.ad.show(activity, errorHandler);
                    } else {
                        errorHandler.onComplete(false);
                    }
                    // Removed even on the onComplete(false) path, and the OnlyH flags then block
                    // later loads of those placements.
                    loadedAds.remove(adType);
                    if (adType == AdPlacement.OnlyH) {
                        onlyHShown = true;
                    } else if (adType == AdPlacement.OnlyH2) {
                        onlyH2Shown = true;
                    }
                    return true;
                }
            }
        }
        // Reached when no holder exists, the config refuses the placement, or the ad is still
        // loading; a holder that is not ready is left in the map.
        CollatorUtil.log(adType + ": 未加载|加载中");
        return false;
    }

    /**
     * Cancels every queued load; stored holders and loaders are kept.
     */
    public final void onPause() {
        isPaused = true;
        handler.removeCallbacksAndMessages(null);
    }
}
