package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Trace
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import android.widget.Toast
import com.fenneno.collagemaker.MyApp
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable
import java.util.Collections
import java.util.Locale
import java.util.Objects
import org.json.JSONArray
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import photoeditor.photocollage.fotogrid.photogrid.R

/**
 * Each of INSTANCE, SHARED, DEFAULT and COMMON is a separate object, so they do not share state.
 */
class CommonUtils() : ListSupplier, StringLookup, ConfigProvider, Handler2 {

    constructor(options: InitOptions) : this()

    override fun lookupValue(
        from: String?,
        node: String?
    ): String? {
        // Always returns null, whatever the arguments.
        return null
    }

    /**
     * A null or non-Releasable argument fails the cast and throws.
     */
    override fun releaseResource(resource: Any?) {
        (resource as Releasable).release()
    }

    override fun getConfig(): Any? {
        val settings = AdsConstants.settings
        return AdsModule.instance.getProvider().get()
    }

    companion object {
        @JvmField
        val INSTANCE = CommonUtils()
        @JvmField
        val SHARED = CommonUtils()
        @JvmField
        val DEFAULT = CommonUtils()
        @JvmField
        val COMMON = CommonUtils()

        @JvmField
        var stateFlag: Boolean = false
        @JvmField
        var modeFlag: Boolean = false
        @JvmField
        var optionFlag: Boolean = false
        @JvmField
        var statusFlag: Boolean = false

        @JvmField
        var currentToast: Toast? = null
        @JvmField
        var lastShownTime: Long = 0
        @JvmField
        var currentTime: Long = 0
        @JvmField
        var lastMessage: String? = null

        @JvmStatic
        fun getGoogleAppId(context: Context, str: String?, packageNameOverride: String?): String? {
            Objects.requireNonNull(context, "null reference")
            val resources = context.resources
            var packageName = packageNameOverride
            // An empty override counts as absent and falls back to the context's package name.
            if (TextUtils.isEmpty(packageNameOverride)) {
                packageName = PackageUtils.getPackageName(context)
            }
            val identifier =
                resources.getIdentifier("google_app_id", "string", packageName)
            // getIdentifier returns 0 when no such string resource exists.
            if (identifier == 0) {
                return null
            }
            return try {
                resources.getString(identifier)
            } catch (unused: Resources.NotFoundException) {
                null
            }
        }

        // Decodes the two-letters-per-byte form written by serialize().
        @JvmStatic
        @Throws(IOException::class)
        fun deserialize(data: String?): Any? {
            // Null or empty input gives null rather than an exception.
            if (data != null) {
                if (data.length != 0) {
                    return try {
                        val bytes = ByteArray(data.length / 2)
                        var i = 0
                        // An odd-length string reads past the end at data[i + 1]; that error is
                        // rethrown as IOException below.
                        while (i < data.length) {
                            val index = i / 2
                            // "km" decodes as ('k'-'a')=10 high and ('m'-'a')=12 low, so 0xAC;
                            // toByte wraps the high part, and adding the low nibble restores the
                            // full byte.
                            bytes[index] = ((data[i].code - 'a'.code) shl 4).toByte()
                            bytes[index] = (bytes[index] + (data[i + 1].code - 'a'.code)).toByte()
                            i += 2
                        }
                        ObjectInputStream(ByteArrayInputStream(bytes)).readObject()
                    } catch (e: Exception) {
                        // Any failure, including readObject errors, reaches callers only as
                        // IOException.
                        throw IOException("Deserialization error: " + e.message)
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun isHwAccelerationSupported(context: Context): Boolean {
            var inBlackList = false
            val deviceList =
                RemoteConfig.getString(context, "HWAccelerationDeviceBlackList", "")
            // An empty remote value falls back to a built-in one-entry list.
            val deviceJson = if (TextUtils.isEmpty(deviceList)) "[\"Lenovo S968t\"]" else deviceList
            try {
                val deviceArray = JSONArray(deviceJson)
                for (i in 0 until deviceArray.length()) {
                    val device = deviceArray.getString(i)
                    // Prefix match on either MODEL or DEVICE, so one entry can cover a whole model
                    // family.
                    if (Build.MODEL.startsWith(device) || Build.DEVICE.startsWith(device)) {
                        inBlackList = true
                        break
                    }
                }
            } catch (e: Exception) {
                // Bad JSON is swallowed and leaves inBlackList unchanged, so parse errors count as
                // supported.
                e.printStackTrace()
            }
            // The GPU list is consulted only when the device list gave no match.
            if (!inBlackList) {
                var gpuList = RemoteConfig.getString(
                    context,
                    "HWAccelerationGPUBlackList",
                    ""
                )
                if (TextUtils.isEmpty(gpuList)) {
                    gpuList = "[\"Adreno 330\"]"
                }
                try {
                    val gpuArray = JSONArray(gpuList)
                    val gpuModel = PhotoPrefs.getGpuModel(context)
                    for (index in 0 until gpuArray.length()) {
                        val gpu = gpuArray.getString(index)
                        // Empty entries are skipped, since an empty string is contained in every
                        // model name; the match is a case-insensitive substring.
                        if (gpu.isNotEmpty() && gpuModel.lowercase(Locale.getDefault()).contains(gpu.lowercase(Locale.getDefault()))) {
                            inBlackList = true
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return if (inBlackList) {
                Logger2.info(
                    "HardwareAccelerationUtils",
                    "unsupported hw acceleration: InHWAccelerationBlackList"
                )
                false
            } else {
                Logger2.info(
                    "HardwareAccelerationUtils",
                    "the model supported hw acceleration"
                )
                true
            }
        }

        @JvmStatic
        fun binarySearchOffset(bytes: SegmentedBytes, pos: Int): Int {
            val offsets: IntArray = bytes.directory
            // Looks up pos + 1 among the first segments.size entries, taking the insertion point
            // on a miss. With directory [3, 7]: pos 2 finds 3 at index 0; pos 3 misses 4 and gives
            // 1.
            return offsets.binarySearch(pos + 1, 0, bytes.segments.size).let { if (it >= 0) it else it.inv() }
        }

        // Each byte is written as two letters from 'a' to 'p', high nibble first.
        @JvmStatic
        @Throws(IOException::class)
        fun serialize(obj: Serializable): String {
            return try {
                val byteArrayOutputStream = ByteArrayOutputStream()
                val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
                objectOutputStream.writeObject(obj)
                objectOutputStream.close()
                val byteArray = byteArrayOutputStream.toByteArray()
                val stringBuffer = StringBuffer()
                for (element in byteArray) {
                    val value = element
                    // The mask keeps only the nibble despite sign extension: byte -1 (0xFF)
                    // becomes "pp".
                    stringBuffer.append(('a'.code + (value.toInt() shr 4 and 15)).toChar())
                    stringBuffer.append(('a'.code + (value.toInt() and 15)).toChar())
                }
                stringBuffer.toString()
            } catch (e: Exception) {
                throw IOException("Serialization error: " + e.message)
            }
        }

        @JvmStatic
        fun makeToast(context: Context?, charSequence: CharSequence): Toast? {

            val useFallbackToast: Boolean
            val appContext = MyApp.getAppContext()
            var settings = ToastSettings(appContext)
            // The fallback applies only when the settings are disabled and the model is one of the
            // three listed.
            if (!settings.isEnabled()) {
                val model = Build.MODEL
                if ("INE-AL00".equals(model)) {
                    useFallbackToast = true
                } else if ("moto g(7) power".equals(model)) {
                    useFallbackToast = true
                } else {
                    useFallbackToast = "XT1710-08".equals(model)
                }
            } else {
                useFallbackToast = false
            }
            if (useFallbackToast) {
                showToast(charSequence.toString())
                // The fallback path returns null, so callers cannot hold on to that toast.
                return null
            }
            val ss = context ?: run {
                val context1 = MyApp.getAppContext()
                context1
            }
            val toast: Toast = Toast(ss)
            val view = LayoutInflater.from(ss).inflate(R.layout.ey, null as ViewGroup?)
            val textView = view.findViewById(android.R.id.message) as TextView
            ViewUtils.styleTextView(ss, textView)
            textView.text = charSequence
            // 1 is Toast.LENGTH_LONG.
            toast.duration = 1
            toast.view = view
            val toast2 = toast
            // 80 is Gravity.BOTTOM.
            textView.gravity = 80
            // 32 dp, rounded to pixels: density 2.0 gives 64.5, stored as 64.
            val i = (MyApp.getAppContext().resources.displayMetrics.density * 32.0f + 0.5f).toInt()
            toast2.setGravity(80, 0, i)
            if (Build.VERSION.SDK_INT == 25) {

                INSTANCE.patchToastHandler(toast2)
            }
            try {
                // A failing show() is swallowed and the toast is still returned.
                toast2.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return toast2
        }

        @JvmStatic
        fun showResourceToast(resId: Int) {

            showToast(AppUtils.getStringRes(resId))
        }

        @JvmStatic
        fun showToast(str: String) {

            INSTANCE.showToastInternal(MyApp.getAppContext(), str, 0, 0)


        }

        @JvmStatic
        fun launchAdActivity(
            context: Context,
            adOverlayInfoParcel: AdOverlayInfoParcel,
            shouldCallOnOverlayOpened: Boolean
        ) {
            // Type 4 with no w handles the click directly instead of starting an activity.
            if (adOverlayInfoParcel.E == 4 && adOverlayInfoParcel.w == null) {
                if (adOverlayInfoParcel.v != null) {
                    adOverlayInfoParcel.v.onAdClicked()
                }
                if (adOverlayInfoParcel.S != null) {
                    adOverlayInfoParcel.S.notifyClicked()
                }
                val activity = adOverlayInfoParcel.x.getActivity()
                val launchInfo = adOverlayInfoParcel.u
                val targetContext =
                    if (launchInfo != null && launchInfo.preferActivityContext && activity != null) activity else context
                val clickHandler = AdsServices.instance.clickHandler
                AdClickHandler.handleClick(
                    targetContext,
                    launchInfo,
                    adOverlayInfoParcel.C,
                    launchInfo?.extra
                )
                return
            }
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.G.useClientJar)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, required when starting an activity from
            // a non-Activity context.
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            val intentStarter = AdsServices.instance.intentStarter
            IntentStarter.startActivity(context, intent)
        }

        @JvmStatic
        fun findValueForKey(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            // Only the shorter array's length is walked, so unpaired keys are ignored.
            val min = Math.min(keys.size, values.size)
            for (i in 0 until min) {
                val candidate = keys[i]
                // A null key matches a null entry; the first match wins.
                if (key == null && candidate == null || key != null && key.equals(candidate)) {
                    return values[i]
                }
            }
            return null
        }

        @JvmStatic
        fun endTraceSection() {
            // Trace exists from API 18; below that, begin and end calls both do nothing, so they
            // stay paired.
            if (DeviceInfo.SDK_INT >= 18) {
                Trace.endSection()
            }
        }

        @JvmStatic
        fun checkArgumentNotNull(obj: Any?, message: String?) {
            if (obj == null) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isEndTag(parser: XmlPullParser, name: String?): Boolean {
            // 3 is XmlPullParser.END_TAG.
            return parser.eventType == 3 && parser.name.equals(name)
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser, name: String?): Boolean {
            // 2 is XmlPullParser.START_TAG.
            return parser.eventType == 2 && parser.name.equals(name)
        }

        @JvmStatic
        fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            // Bounds are not checked here; a range past either array throws. A byteCount of 0
            // returns true.
            for (i in 0 until byteCount) {
                if (a[i + aOffset] != b[i + bOffset]) {
                    return false
                }
            }
            return true
        }

        // Appends "SimpleName{hexIdentityHash" for the object, or "null".
        @JvmStatic
        fun appendObjectIdentity(obj: Any?, builder: StringBuilder) {
            val text: String
            if (obj == null) {
                text = "null"
            } else {
                var simpleName = obj.javaClass.simpleName
                // Anonymous classes have an empty simple name, so the text after the last dot of
                // the full name is used instead.
                if (simpleName.length <= 0) {
                    simpleName = obj.javaClass.name
                    val lastIndexOf = simpleName.lastIndexOf('.')
                    if (lastIndexOf > 0) {
                        simpleName = simpleName.substring(lastIndexOf + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                text = Integer.toHexString(System.identityHashCode(obj))
            }
            builder.append(text)
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // OR-ing makes the sign bit set if either value is negative. Comparing size - offset
            // avoids overflow in offset + byteCount. size 10, offset 8, count 3 throws.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var capacity = expectedSize
            if (capacity >= 0) {
                // Sizes 0 to 2 just get one extra slot.
                if (capacity < 3) {
                    capacity++
                } else if (capacity < 1073741824) {
                    // Sized so a map with load factor 0.75 holds expectedSize entries without
                    // resizing: 12 gives 17. Negative input is returned unchanged.
                    capacity = (capacity / 0.75f + 1.0f).toInt()
                } else {
                    capacity = Int.MAX_VALUE
                }
            }
            return capacity
        }

        @JvmStatic
        fun positiveMod(value: Int, divisor: Int): Int {
            val remainder = value % divisor
            // For a positive divisor the result lies in [0, divisor): -1 mod 5 gives 4. A divisor
            // of 0 throws ArithmeticException.
            return if (remainder < 0) remainder + divisor else remainder
        }

        // Takes the hint text from the nearest parent that provides one.
        @JvmStatic
        fun populateHintFromParent(connection: InputConnection?, info: EditorInfo, view: View): InputConnection? {
            // An existing hint is never overwritten, and a null connection is passed straight
            // back.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                // The walk stops at the first parent that is not a View, such as the root of the
                // hierarchy.
                while (parent is View) {
                    if (parent is HintProvider) {
                        info.hintText = (parent as HintProvider).getHint()
                        return connection
                    }
                    parent = parent.parent
                }
                return connection
            }
            return connection
        }

        @JvmStatic
        fun toSingletonMap(map: Map<*, *>): Map<*, *> {
            // An empty map throws NoSuchElementException; only the first entry in iteration order
            // is kept.
            val entry = map.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        fun appendSamples(output: SampleSink, source: SampleSource, length: Int, allowEndOfInput: Boolean): Int {
            return output.appendSampleData(source, length, allowEndOfInput, 0)
        }

        @JvmStatic
        fun getAttributeValue(parser: XmlPullParser, name: String): String? {
            val attributeCount = parser.attributeCount
            for (i in 0 until attributeCount) {
                if (parser.getAttributeName(i).equals(name)) {
                    return parser.getAttributeValue(i)
                }
            }
            return null
        }

        @JvmStatic
        fun createTracker(context: Context, type: Int): Tracker {
            if (TrackerSupport.isSupported()) {
                // Cases are offsets from type: type 7 maps to 5, so basicTracking. Unlisted types
                // get no flag.
                val flag = when (type - 2) {
                    20, 21 -> TrackerFlags.specialTracking
                    2, 3, 6, 7, 8 -> TrackerFlags.standardTracking
                    4, 9, 10, 11, 12, 13 -> TrackerFlags.extendedTracking
                    5 -> TrackerFlags.basicTracking
                    else -> null
                }
                if (flag != null && flag.get() as Boolean) {
                    return EnabledTracker(context, type)
                }
            }
            // Unsupported platforms, unknown types and disabled flags all get a DisabledTracker.
            return DisabledTracker()
        }

        @JvmStatic
        fun beginTraceSection(name: String) {
            if (DeviceInfo.SDK_INT >= 18) {
                Trace.beginSection(name)
            }
        }

        @JvmStatic
        fun createConfiguredTracker(context: Context, type: Int, eventType: Int, request: AdRequestInfo): Tracker {
            val tracker = createTracker(context, type)
            // Only an enabled tracker is started and configured.
            if (tracker !is EnabledTracker) {
                return tracker
            }
            tracker.start()
            tracker.setEventType(eventType)
            // An invalid request id leaves the tracker without one.
            if (TrackerIds.isValid(request.requestId)) {
                tracker.setRequestId(request.requestId)
            }
            return tracker
        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    fun patchToastHandler(toast: Toast) {
        // Nothing is patched below API 26.
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                val mTN = Toast::class.java.getDeclaredField("mTN")
                mTN.isAccessible = true
                // Reflects on private toast fields; any lookup or access failure is printed and
                // the toast keeps its own handler.
                val mHandler = mTN.type.getDeclaredField("mHandler")
                mHandler.isAccessible = true
                val tn = mTN.get(toast)
                val handler = mHandler.get(tn) as Handler
                mHandler.set(tn, CompatToastHandler(handler))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    override fun createList(): Any {
        return mutableListOf<Any>()
    }


    fun showToastInternal(context: Context?, msg: String, duration: Int, offsetY: Int) {
        // One shared toast is reused for every message; it is created on first use with the
        // application context.
        if (currentToast == null) {
            // With no toast yet and a null context, nothing is shown.
            if (context != null) {
                try {
                    currentToast = Toast.makeText(context.applicationContext, msg, duration)
                    patchToastHandler(currentToast!!)
                    if (offsetY != 0) {
                        // 81 is Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL; an offsetY of 0 keeps
                        // the default position.
                        currentToast?.setGravity(81, 0, offsetY)
                    }
                    currentToast?.show()
                    lastShownTime = System.currentTimeMillis()
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            currentTime = System.currentTimeMillis()
            if (offsetY != 0) {
                currentToast?.setGravity(81, 0, offsetY)
            }
            // The same text is shown again only after more than duration has passed since it was
            // last shown.
            if (TextUtils.equals(msg, lastMessage)) {
                if (currentTime - lastShownTime > duration) {
                    currentToast?.duration = duration
                    currentToast?.show()
                    lastShownTime = currentTime
                }
                return
            }
            // New text replaces the shown toast's message instead of stacking another toast.
            lastMessage = msg
            currentToast?.duration = duration
            currentToast?.setText(msg)
            currentToast?.show()
            lastShownTime = currentTime
        }
    }

}
