/*
 * Gathers unrelated helpers behind one class: the instance side answers four small interfaces, and
 * the companion holds static functions for resource lookup, ad activity launch, tracing, XML
 * parsing, byte and range checks, hash map sizing and tracker creation. The companion functions
 * keep no state of their own; each works on its arguments and on the singletons it reads, such as
 * AdsServices and TrackerSupport. beginTraceSection and endTraceSection must be called in matching
 * pairs, and createConfiguredTracker builds on createTracker.
 */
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
 * Instances hold no state: releaseResource casts its argument to Releasable, so any other type
 * throws ClassCastException, and getConfig returns whatever the AdsModule provider holds at the
 * time of the call.
 */
class CommonUtilsLib() : ListSupplier, StringLookup, ConfigProvider, Handler2 {

    /**
     * The options are not read; this builds the same empty instance as the no-argument
     * constructor.
     */
    constructor(options: InitOptions) : this()

    override fun lookupValue(
        from: String?,
        node: String?
    ): String? {
        return null
    }

    override fun releaseResource(resource: Any?) {
        (resource as Releasable).release()
    }

    override fun getConfig(): Any? {
        val settings = AdsConstants.settings
        return AdsModule.instance.getProvider().get()
    }

    companion object {
        /**
         * SHARED, DEFAULT and COMMON are three separate instances, but with no state they behave
         * alike.
         */
        @JvmField
        val SHARED = CommonUtilsLib()
        @JvmField
        val DEFAULT = CommonUtilsLib()
        @JvmField
        val COMMON = CommonUtilsLib()

        @JvmStatic
        fun getGoogleAppId(context: Context, str: String?, packageNameOverride: String?): String? {
            Objects.requireNonNull(context, "null reference")
            val resources = context.resources
            var packageName = packageNameOverride
            // An empty or null override falls back to the context's own package name.
            if (TextUtils.isEmpty(packageNameOverride)) {
                packageName = PackageUtils.getPackageName(context)
            }
            val identifier =
                resources.getIdentifier("google_app_id", "string", packageName)
            // getIdentifier gives 0 when the package has no string named google_app_id, and that
            // ends the lookup with null.
            if (identifier == 0) {
                return null
            }
            // If the id still fails to resolve to a string, the NotFoundException is swallowed and
            // null is returned.
            return try {
                resources.getString(identifier)
            } catch (unused: Resources.NotFoundException) {
                null
            }
        }

        @JvmStatic
        fun binarySearchOffset(bytes: SegmentedBytes, pos: Int): Int {
            val offsets: IntArray = bytes.directory
            // Gives the index of the first directory entry greater than pos among the first
            // segments.size entries, or segments.size if there is none. Example: with directory
            // [3, 7, 10], pos 2 searches 3 and finds index 0, while pos 3 searches 4, misses and
            // turns the insertion point back into index 1.
            return offsets.binarySearch(pos + 1, 0, bytes.segments.size).let { if (it >= 0) it else it.inv() }
        }

        @JvmStatic
        fun launchAdActivity(
            context: Context,
            adOverlayInfoParcel: AdOverlayInfoParcel,
            shouldCallOnOverlayOpened: Boolean
        ) {
            // When E is 4 and w is null, no activity is started: v and S are notified if set, and
            // the click goes to AdClickHandler with x's activity as context only when u asks for
            // it and that activity exists.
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
            // Otherwise the overlay info goes into a one-entry Bundle and is sent by class name to
            // AdActivity, together with G's client-jar flag and whether the overlay-opened
            // callback should run.
            val intent = Intent()
            intent.setClassName(context, "com.google.android.gms.ads.AdActivity")
            intent.putExtra("com.google.android.gms.ads.internal.overlay.useClientJar", adOverlayInfoParcel.G.useClientJar)
            intent.putExtra("shouldCallOnOverlayOpened", shouldCallOnOverlayOpened)
            val bundle = Bundle(1)
            bundle.putParcelable("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", adOverlayInfoParcel)
            intent.putExtra("com.google.android.gms.ads.inernal.overlay.AdOverlayInfo", bundle)
            if (context !is Activity) {
                intent.addFlags(268435456)
            }
            val intentStarter = AdsServices.instance.intentStarter
            IntentStarter.startActivity(context, intent)
        }

        @JvmStatic
        fun findValueForKey(key: String?, keys: Array<String?>, values: Array<String?>): String? {
            // Keys and values are parallel arrays; entries past the shorter one are never looked
            // at.
            val min = Math.min(keys.size, values.size)
            for (i in 0 until min) {
                val candidate = keys[i]
                // A null key matches a null entry, and the first match wins.
                if (key == null && candidate == null || key != null && key.equals(candidate)) {
                    return values[i]
                }
            }
            return null
        }

        @JvmStatic
        fun endTraceSection() {
            // Trace sections exist only from API 18, so older devices skip the call; each end
            // closes the most recent begin on the same thread.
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
            // The event type is tested first, so the name is compared only on an event of that
            // type.
            return parser.eventType == 3 && parser.name.equals(name)
        }

        @JvmStatic
        @Throws(XmlPullParserException::class)
        fun isStartTag(parser: XmlPullParser, name: String?): Boolean {
            return parser.eventType == 2 && parser.name.equals(name)
        }

        @JvmStatic
        fun arrayRangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
            // No bounds are checked: a range running past either array throws
            // ArrayIndexOutOfBoundsException, and a byteCount of 0 gives true.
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
                // Anonymous classes have an empty simple name, so the full name is cut after its
                // last dot, which gives a name such as Outer$1.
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
            // OR-ing offset and byteCount is negative if either one is, and comparing size -
            // offset with byteCount avoids overflowing offset + byteCount. Example: size 10,
            // offset 4 and byteCount 7 throws, because only 6 bytes remain.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun mapCapacity(expectedSize: Int): Int {
            var capacity = expectedSize
            // Negative sizes are returned unchanged. Below 3 the size is raised by one, up to 2^30
            // it is divided by the 0.75 load factor plus 1, so 12 gives 17 and no resize is
            // needed, and above that it is capped at Int.MAX_VALUE.
            if (capacity >= 0) {
                if (capacity < 3) {
                    capacity++
                } else if (capacity < 1073741824) {
                    capacity = (capacity / 0.75f + 1.0f).toInt()
                } else {
                    capacity = Int.MAX_VALUE
                }
            }
            return capacity
        }

        @JvmStatic
        fun positiveMod(value: Int, divisor: Int): Int {
            // Kotlin's % keeps the sign of the value, so a negative remainder is shifted up by the
            // divisor. Example: -7 and 3 give -1, then 2. A divisor of 0 throws
            // ArithmeticException.
            val remainder = value % divisor
            return if (remainder < 0) remainder + divisor else remainder
        }

        // Takes the hint text from the nearest parent that provides one.
        @JvmStatic
        fun populateHintFromParent(connection: InputConnection?, info: EditorInfo, view: View): InputConnection? {
            // An existing hint is never replaced, and the same connection is returned on every
            // path. The walk upward stops at the first parent that is not a View.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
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
            // Only the first entry the iterator gives is kept, and the resulting map is immutable;
            // an empty map throws NoSuchElementException.
            val entry = map.entries.iterator().next()
            return Collections.singletonMap(entry.key, entry.value)
        }

        @JvmStatic
        fun appendSamples(output: SampleSink, source: SampleSource, length: Int, allowEndOfInput: Boolean): Int {
            // The final argument is always 0.
            return output.appendSampleData(source, length, allowEndOfInput, 0)
        }

        @JvmStatic
        fun getAttributeValue(parser: XmlPullParser, name: String): String? {
            val attributeCount = parser.attributeCount
            // Attributes are scanned in order, and the first exact name match wins.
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
                // The type is shifted by 2 before matching. For example, type 7 becomes 5 and uses
                // basicTracking, while unmapped types get no flag and so a DisabledTracker.
                val flag = when (type - 2) {
                    20, 21 -> TrackerFlags.specialTracking
                    2, 3, 6, 7, 8 -> TrackerFlags.standardTracking
                    4, 9, 10, 11, 12, 13 -> TrackerFlags.extendedTracking
                    5 -> TrackerFlags.basicTracking
                    else -> null
                }
                // A tracker is enabled only when tracking is supported and the chosen flag
                // currently reads true.
                if (flag != null && flag.get() as Boolean) {
                    return EnabledTracker(context, type)
                }
            }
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
            // Only an EnabledTracker is started and configured; a disabled one comes back
            // untouched.
            if (tracker !is EnabledTracker) {
                return tracker
            }
            tracker.start()
            tracker.setEventType(eventType)
            // The request id is copied only when TrackerIds accepts it.
            if (TrackerIds.isValid(request.requestId)) {
                tracker.setRequestId(request.requestId)
            }
            return tracker
        }
    }


    /**
     * Each call returns a new empty mutable list, so callers never share one.
     */
    override fun createList(): Any {
        return mutableListOf<Any>()
    }

}
