/*
 * Keeps one banner ad view in a shared container and refreshes it on a timer run by a main-looper
 * handler. Message 100 on that handler destroys the current ad loader and checks free storage and
 * pause state. It then builds a list of ad sources, reorders it from a remote order string or a
 * built-in default, and starts the loader from the first entry. attach puts a ready view into the
 * container, styles it from remote config and slides it in. When asked, attach also schedules the
 * next message 100 after refreshInterval. Both paths read and write the same companion fields.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.StatFs
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import java.util.ArrayList
import java.util.Random
import org.json.JSONArray
import org.json.JSONObject
import photoeditor.photocollage.fotogrid.photogrid.R

/**
 * The companion holds views and the container in static fields that outlive any one activity; this
 * annotation silences the lint warning about that.
 */
@SuppressLint("StaticFieldLeak")
class BannerAdManager {

    companion object {
        @JvmField
        var cachedAd: View? = null

        /**
         * Target for attach; while it is null, attach changes nothing and message 100 stops before
         * building a request.
         */
        @JvmField
        var container: ViewGroup? = null

        @JvmField
        var loadTimestamp = 0L

        @JvmField
        val INSTANCE = BannerAdManager()

        /**
         * When true, message 100 returns before a new request is built.
         */
        @JvmField
        var paused = false

        /**
         * Only message 100 is handled; any other what value falls through the when and does
         * nothing.
         */
        class RefreshHandler(looper: Looper) : Handler(looper) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when (msg.what) {
                    100 -> {
                        // The previous loader is destroyed first, so a refresh that then returns
                        // early (low storage, no container, paused) leaves no loader at all.
                        bannerAd?.destroy(AppHelper.currentActivity)
                        bannerAd = null
                        val container = BannerAdManager.container
                        // throws if the callback was never set
                        AppHelper.callback
                        // skip the refresh when external storage runs low
                        val hasSpace = try {
                            // Threshold in megabytes from ad config, default 50; 50 * 1024 * 1024
                            // = 52,428,800 bytes must be free for the refresh to go on.
                            val minSpaceMb = AppPrefs.getAdConfigInt(AppHelper.applicationContext, "AD_AvailableSpace", 50)
                            val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
                            statFs.blockSizeLong * statFs.availableBlocksLong >= minSpaceMb * 1024 * 1024
                        } catch (e: Exception) {
                            e.printStackTrace()
                            // If StatFs or the config read fails, the check counts as passed and
                            // the refresh proceeds.
                            true
                        }
                        if (!hasSpace) {
                            return
                        }
                        if (bannerAd != null) {
                            INSTANCE.attach(cachedAd, false)
                            return
                        }
                        if (container == null || AppHelper.currentActivity == null || paused) {
                            return
                        }
                        val now = System.currentTimeMillis()
                        val adBeans = AdRequestList(null)
                        adBeans.callback = BannerAdListener(now)
                        bannerAd = BannerAd()
                        // Stamped each time a new loader is created for a request.
                        requestTimestamp = System.currentTimeMillis()
                        bannerAd?.let { loader ->
                            val activity: Activity? = AppHelper.currentActivity
                            val context: Context = AppHelper.applicationContext
                            val settings: AdConfig = AppHelper.settings
                            val isCn = AppHelper.isCn

                            // The self entry is added first and unconditionally with layout gh, so
                            // the "s" key in any order can find it.
                            val selfParams = AdRequestParams("")
                            (selfParams.extras as Bundle).putInt("layout_id", R.layout.gh)
                            adBeans.add(ResourceEntry(AdSources.self, "n", selfParams))

                            // Admob entries are added only when matchesPreference accepts the
                            // EnableAdType/Admob pair from the collage_ad preferences.
                            if (StringUtil.matchesPreference(
                                    context.getSharedPreferences("collage_ad", Context.MODE_PRIVATE),
                                    "context.getSharedPrefere\u2026d\", Context.MODE_PRIVATE)",
                                    "EnableAdType",
                                    "Admob",
                                    true
                                )
                            ) {
                                // Each unit id is added only when resolveUnitId returns a
                                // non-empty string; with isCn set the entry is still added, but
                                // with an empty id.
                                val an = AdEventType.resolveUnitId(context, settings.nativeHighId)
                                if (an.length > 0) {
                                    val nativeParams = AdRequestParams(if (isCn) "" else an)
                                    (nativeParams.extras as Bundle).putInt("layout_id", R.layout.gh)
                                    // The native entry goes through ConfigHelper.addEntry, while
                                    // the three banner levels h, m and r are added straight to
                                    // adBeans.
                                    ConfigHelper.addEntry(AdSources.admobNative, "h", nativeParams, adBeans)
                                }

                                val ah = AdEventType.resolveUnitId(context, settings.bannerHighId)
                                if (ah.length > 0) adBeans.add(ResourceEntry(AdSources.admobBanner, "h", AdRequestParams(if (isCn) "" else ah)))

                                val am = AdEventType.resolveUnitId(context, settings.bannerMidId)
                                if (am.length > 0) adBeans.add(ResourceEntry(AdSources.admobBanner, "m", AdRequestParams(if (isCn) "" else am)))

                                val ar = AdEventType.resolveUnitId(context, settings.bannerLowId)
                                if (ar.length > 0) adBeans.add(ResourceEntry(AdSources.admobBanner, "r", AdRequestParams(if (isCn) "" else ar)))
                            }

                            val finder = AdEventType.finder
                            var orderBanner = ""
                            val orderConfig = AppPrefs.getAdOrderConfig(context, null)
                            if (orderConfig != "") {
                                try {
                                    val orderJson = JSONObject(orderConfig)
                                    // The remote order is a JSON object; "order_banner" is used
                                    // when present, otherwise "AD_B", and its value is read as a
                                    // string and parsed again as a JSON array.
                                    val orderKey = if (orderJson.has("order_banner")) "order_banner" else "AD_B"
                                    val statuscardjson = if (orderJson.has(orderKey)) JSONArray(orderJson.getString(orderKey)) else null
                                    if (statuscardjson != null) {
                                        val jsonArr2 = JSONArray()
                                        // entries may carry a show percentage as "name:percent"
                                        for (i in 0 until statuscardjson.length()) {
                                            // A malformed entry, such as a non-numeric percent,
                                            // throws here and is skipped without dropping the
                                            // rest.
                                            try {
                                                var failTime = statuscardjson.getString(i)
                                                if (failTime.contains(":")) {
                                                    val sort = TextUtils.split(failTime, ":")
                                                    // For "a-b-h:30", nextInt(100) + 1 gives 1..100, so
                                                    // "a-b-h" is kept only when the roll is at most 30,
                                                    // about 30% of requests; a percent of 0 drops it
                                                    // every time and 100 keeps it every time.
                                                    val percent = sort[1].trim().toInt()
                                                    val nexRadom = Random().nextInt(100) + 1
                                                    if (nexRadom > percent) continue
                                                    failTime = sort[0].trim()
                                                }
                                                jsonArr2.put(failTime)
                                            }
                                            catch (e: Exception) {
                                                e.printStackTrace()
                                            }
                                        }
                                        // Even when every entry is dropped the result is "[]",
                                        // which is not empty, so the default order below is not
                                        // used.
                                        orderBanner = jsonArr2.toString()
                                    }
                                }
                                catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            if (TextUtils.isEmpty(orderBanner)) {
                                var vk = false
                                try {
                                    // A failure reading the locale leaves vk false, which removes
                                    // "vk" from the default order.
                                    vk = context.resources.configuration.locale.language == "ru"
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // Default priority, highest first; "vk" is kept only when the
                                // locale language is "ru".
                                val order = arrayOf(
                                    "a-n-h",
                                    "f-n-h",
                                    "vk",
                                    "a-n-m",
                                    "a-n-r",
                                    "f-n-r",
                                    "a-b-h",
                                    "a-b-m",
                                    "a-b-r",
                                    "s"
                                )
                                val jsonArr2 = JSONArray()
                                order.forEach { detail ->
                                    if (detail != "vk") {
                                        jsonArr2.put(detail)
                                    } else {
                                        if (vk) jsonArr2.put(detail)
                                    }
                                }
                                orderBanner = jsonArr2.toString()
                            }

                            if (orderBanner != "") {
                                try {
                                    val orderArr = JSONArray(orderBanner)
                                    val tempAdBeans = ArrayList<ResourceEntry>()
                                    var detail: String
                                    // Keys become entries in list order, so the order string
                                    // decides which source the loader tries first; "f-n-h",
                                    // "f-n-r", "vk" and any unknown key have no branch and map to
                                    // null.
                                    for (i in 0 until orderArr.length()) {
                                        detail = orderArr.getString(i)
                                        val adBeanOrder: ResourceEntry? = when (detail) {
                                            "s" -> finder.find(AdSources.self, "n", adBeans)
                                            "a-n-h" -> finder.find(AdSources.admobNative, "h", adBeans)
                                            "a-n-m" -> finder.find(AdSources.admobNative, "m", adBeans)
                                            "a-n-r" -> finder.find(AdSources.admobNative, "r", adBeans)
                                            "a-b-h" -> finder.find(AdSources.admobBanner, "h", adBeans)
                                            "a-b-m" -> finder.find(AdSources.admobBanner, "m", adBeans)
                                            "a-b-r" -> finder.find(AdSources.admobBanner, "r", adBeans)
                                            else -> null
                                        }
                                        // Keys whose lookup returns null are skipped, so adBeans
                                        // ends up holding only found entries, in the requested
                                        // order.
                                        if (adBeanOrder != null) {
                                            tempAdBeans.add(adBeanOrder)
                                        }
                                    }
                                    // adBeans is refilled in place rather than replaced, so the
                                    // callback set on it at creation stays attached.
                                    adBeans.clear()
                                    adBeans.addAll(tempAdBeans)
                                }
                                catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }

                            // Click limiting is read from ad config, default off, and passed to
                            // the loader.
                            val isLimitClick = AppPrefs.getAdConfigBoolean(AppHelper.applicationContext, "AD_isClickLimit", false)

                            loader.let {
                                it.activity = activity
                                // Throws NullPointerException if there is no current activity; the
                                // earlier check returns before this point when currentActivity was
                                // null.
                                val activityContext = activity!!.applicationContext
                                it.isClickLimit = isLimitClick
                                it.tag = ""
                                // A missing callback and a callback that is not an AdListener both
                                // throw IllegalArgumentException, so the loader only ever receives
                                // an AdListener.
                                val callback = adBeans.callback
                                    ?: throw IllegalArgumentException(Strings.decode("", ""))
                                if (callback !is AdListener) throw IllegalArgumentException(
                                    Strings.decode("", "")
                                )
                                // index is reset to 0 before nextAd picks the entry to load, so
                                // each request starts again from the top of the ordered list.
                                it.index = 0
                                it.callback = callback
                                it.adBeans = adBeans
                                // When an ad blocker is detected, the callback gets an AdError and
                                // both callback and activity are cleared on the loader, so nothing
                                // loads and the activity is not kept.
                                if (AdBlockChecker.getInstance().isBlocked(activityContext)) {
                                    val error = AdError(Strings.decode("", ""))
                                    it.callback?.onError(error)
                                    it.callback = null
                                    it.activity = null
                                }
                                else {
                                    it.load(it.nextAd())
                                }
                            }

                        }
                        // Reached whether or not the loader started loading, as long as the
                        // earlier checks passed.
                        CollatorUtil.onRequest("Banner")
                        return
                    }
                }
            }
        }

        /**
         * Shared refresh handler on the main looper; attach schedules message 100 on it.
         */
        @JvmField
        val handler = RefreshHandler(Looper.getMainLooper())

        @JvmField
        var lastRefreshTime = 0L

        @JvmField
        var bannerAd: BannerAd? = null

        @JvmField
        var requestTimestamp = 0L

        /**
         * Each setting is read once when the companion initialises: the my_ad_config value wins,
         * then ad_config, then the literal default, here 45000 ms between refreshes.
         */
        @JvmField
        val refreshInterval: Long = AppPrefs.getRemoteInt(
            AppHelper.getAppContext(),
            "my_ad_config",
            "AD_bannerRefreshInterval",
            AppPrefs.getRemoteInt(
                AppHelper.getAppContext(),
                "ad_config",
                "AD_bannerRefreshInterval",
                45000
            )
        ).toLong()

        /**
         * Default 10000 ms when neither config sets it.
         */
        @JvmField
        val failRefreshInterval: Long = AppPrefs.getRemoteInt(
            AppHelper.getAppContext(),
            "my_ad_config",
            "AD_bannerFailRefreshInterval",
            AppPrefs.getRemoteInt(
                AppHelper.getAppContext(),
                "ad_config",
                "AD_bannerFailRefreshInterval",
                10000
            )
        ).toLong()

        /**
         * Stored in minutes and converted to ms: the default 30 gives 30 * 60 * 1000 = 1,800,000
         * ms.
         */
        @JvmField
        val expireDuration = AppPrefs.getRemoteInt(
            AppHelper.getAppContext(),
            "my_ad_config",
            "AD_bannerAvailableTime",
            AppPrefs.getRemoteInt(
                AppHelper.getAppContext(),
                "ad_config",
                "AD_bannerAvailableTime",
                30
            )
        ) * 60 * 1000L

        /**
         * Also in minutes: the default 3 gives 180,000 ms.
         */
        @JvmField
        val requestTimeout = AppPrefs.getRemoteInt(
            AppHelper.getAppContext(),
            "my_ad_config",
            "AD_bannerTimeout",
            AppPrefs.getRemoteInt(
                AppHelper.getAppContext(),
                "ad_config",
                "AD_bannerTimeout",
                3
            )
        ) * 60 * 1000L

        /**
         * Defaults to true when neither config sets AD_enableCheckShowTime.
         */
        @JvmField
        val accumulateShownTime =
            AppPrefs.getRemoteBoolean(
                AppHelper.getAppContext(),
                "my_ad_config",
                "AD_enableCheckShowTime",
                AppPrefs.getRemoteBoolean(AppHelper.getAppContext(), "ad_config", "AD_enableCheckShowTime", true)
            )

        @JvmField
        var displayTimestamp = 0L

        /**
         * Defaults to false when neither config sets AD_bannerAutoRequestAfterFail.
         */
        @JvmField
        val autoRequestAfterFail = AppPrefs.getRemoteBoolean(
            AppHelper.getAppContext(),
            "my_ad_config",
            "AD_bannerAutoRequestAfterFail",
            AppPrefs.getRemoteBoolean(
                AppHelper.getAppContext(),
                "ad_config",
                "AD_bannerAutoRequestAfterFail",
                false
            )
        )
        @JvmField
        var lastClickTime = 0L

        @JvmField
        var resumeTimestamp = 0L

        @JvmField
        var shownDuration = 0L
    }

    /**
     * Shows showView in the container and, when showPending is set, arms the next refresh; nothing
     * changes when the container or showView is null.
     */
    fun attach(showView: View?, showPending: Boolean) {
        AppGlobals.INSTANCE.log("BannerAd", "attach")
        val container = BannerAdManager.container ?: return

        showView?.let { view ->
            val context = view.context
            val bannerSize = IntArray(2)
            // Measuring with UNSPECIFIED in both directions gives the view's natural size, which
            // is logged as the banner height before the view is placed.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            bannerSize[0] = view.measuredWidth
            bannerSize[1] = view.measuredHeight

            CollatorUtil.log("bannerHeight = ${bannerSize[1]}")

            // Color.parseColor throws on a malformed string; the catch then skips every styling
            // step after the failing one, and the view is still shown.
            try {
                // 背景颜色
                AppPrefs.getRemoteString(
                    context,
                    "ad_config",
                    "AD_nativeBannerBgColor",
                    null
                )?.let {
                    if (it.isNotEmpty()) view.setBackgroundColor(Color.parseColor(it))
                }

                // 标题
                val tvTitle: TextView? = view.findViewById(R.id.c5)
                if (tvTitle != null) {
                    AppPrefs.getRemoteString(
                        context,
                        "ad_config",
                        "AD_nativeBannerTitleColor",
                        null
                    )?.let {
                        // The title color setting is applied as the title's background color.
                        if (it.isNotEmpty()) tvTitle.setBackgroundColor(Color.parseColor(it))
                    }

                    AppPrefs.getRemoteInt(
                        context,
                        "ad_config",
                        "AD_nativeBannerTitleSize",
                        0
                    ).let {
                        // Sizes of 0 or below, including the default 0, leave the layout's text
                        // size unchanged; other values are taken in sp, the unit TextView.textSize
                        // uses.
                        if (it > 0) tvTitle.textSize = it.toFloat()
                    }
                }

                // 详情
                val tvDesc: TextView? = view.findViewById(R.id.bq)
                if (tvDesc != null) {
                    // 背景颜色
                    AppPrefs.getRemoteString(
                        context,
                        "ad_config",
                        "AD_nativeBannerDescColor",
                        null
                    )?.let {
                        if (it.isNotEmpty()) tvDesc.setBackgroundColor(Color.parseColor(it))
                    }

                    // 字体大小
                    AppPrefs.getRemoteInt(
                        context,
                        "ad_config",
                        "AD_nativeBannerDescSize",
                        0
                    ).let {
                        if (it > 0) tvDesc.textSize = it.toFloat()
                    }
                }

            }
            catch (e: Exception) {
                e.printStackTrace()
            }

            // A Button with id bb forces refresh scheduling below, whatever the config says.
            val hasButton = view.findViewById<View>(R.id.bb) is Button

            // A View can have only one parent, so it is detached from any previous one first;
            // addView would otherwise throw IllegalStateException.
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }

            container.removeAllViewsInLayout()
            container.addView(view)
            // The container starts 50dp above its resting place and slides to 0 over 800 ms; at
            // density 2.0 that is a start of -100 px.
            container.translationY =
                -TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    50f,
                    context.resources.displayMetrics
                ).toInt().toFloat()
            container.animate().translationY(0f).setDuration(800).start()

            if (showPending) {
                val autoRefresh = hasButton ||
                        AppPrefs.getRemoteBoolean(
                                AppHelper.applicationContext,
                                "my_ad_config",
                                "AD_enableRefreshBanner",
                                AppPrefs.getRemoteBoolean(
                                    AppHelper.applicationContext,
                                    "ad_config",
                                    "AD_enableRefreshBanner",
                                    true
                                )
                        )
                // return@let leaves the whole let block, so with refresh disabled no timer is set
                // and CollatorUtil.onShow is not called.
                if (!autoRefresh) {
                    return@let
                }
                with(handler) {
                    // Removing first keeps at most one refresh pending from this path, however
                    // often attach is called.
                    removeMessages(100)
                    sendEmptyMessageDelayed(100, refreshInterval)
                }
                lastRefreshTime = System.currentTimeMillis()
                displayTimestamp = System.currentTimeMillis()
            }

            CollatorUtil.onShow("Banner")
        }
    }
}
