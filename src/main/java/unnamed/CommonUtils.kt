/*
 * Gathers app-wide helpers: a hardware-acceleration check driven by remotely configured device and
 * GPU lists, a Java-serialization round trip that stores objects as letter strings, and toast
 * display. Toasts take two paths: makeToast inflates a new custom-view toast per call, while
 * showToast and showToastInternal reuse one Toast held in the companion's currentToast, with
 * lastMessage and lastShownTime deciding whether to re-show or retext it. Both paths run
 * patchToastHandler, which on API 25 swaps the toast's internal handler for a CompatToastHandler
 * wrapper. The companion's flags and toast fields are plain mutable statics with no
 * synchronization.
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
import androidx.core.app.NotificationManagerCompat
import com.fenneno.collagemaker.MyApp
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

class CommonUtils() {

    companion object {
        /**
         * The single instance whose showToastInternal owns the shared toast; makeToast also
         * borrows it for the API 25 handler patch.
         */
        @JvmField
        val INSTANCE = CommonUtils()

        @JvmField
        var stateFlag: Boolean = false
        @JvmField
        var modeFlag: Boolean = false
        @JvmField
        var optionFlag: Boolean = false
        @JvmField
        var statusFlag: Boolean = false

        /**
         * Created on the first showToastInternal call that has a non-null context and reused
         * afterwards; later calls only change its text, duration and gravity.
         */
        @JvmField
        var currentToast: Toast? = null
        /**
         * Epoch milliseconds of the last show() on currentToast, compared with currentTime to
         * throttle repeats of the same message.
         */
        @JvmField
        var lastShownTime: Long = 0
        @JvmField
        var currentTime: Long = 0
        /**
         * Set only in the branch that retexts an existing toast, so the first message ever shown
         * is not recorded and its next repeat goes through setText again.
         */
        @JvmField
        var lastMessage: String? = null

        /**
         * The shared instance the Java screens show their toasts through.
         */
        @JvmField
        val defaultInstance = INSTANCE

        // App-wide flags set by one screen and read by the next.
        @JvmField
        var skipResume: Boolean = false
        @JvmField
        var pendingToast: Boolean = false
        @JvmField
        var forceShowBottomBar: Boolean = false
        @JvmField
        var resetPending: Boolean = false
        @JvmField
        var lastResultFlag: Boolean = false

        /**
         * The remote device lists are JSON arrays of model names; bad JSON throws JSONException.
         */
        @JvmStatic
        fun parseStringSet(json: String): HashSet<String> {
            // A HashSet, so repeated names in the array collapse to one entry.
            val set = HashSet<String>()
            val array = JSONArray(json)
            for (i in 0 until array.length()) {
                set.add(array.getString(i))
            }
            return set
        }

        @JvmStatic
        fun supportsHardwareLayer(context: Context): Boolean {
            return isHwAccelerationSupported(context)
        }

        // Decodes the two-letters-per-byte form written by serialize().
        @JvmStatic
        @Throws(IOException::class)
        fun deserialize(data: String?): Any? {
            if (data != null) {
                if (data.length != 0) {
                    return try {
                        // Two characters make one byte, e.g. "dm" gives ('d'-'a') shl 4 = 48 plus
                        // ('m'-'a') = 12, so 60; "pp" gives 240 + 15, which toByte turns into -1.
                        val bytes = ByteArray(data.length / 2)
                        var i = 0
                        while (i < data.length) {
                            val index = i / 2
                            bytes[index] = ((data[i].code - 'a'.code) shl 4).toByte()
                            bytes[index] = (bytes[index] + (data[i + 1].code - 'a'.code)).toByte()
                            i += 2
                        }
                        // An odd-length string makes data[i + 1] run past the end on the last
                        // pair; that exception, like a bad stream, is rethrown below as
                        // IOException.
                        ObjectInputStream(ByteArrayInputStream(bytes)).readObject()
                    } catch (e: Exception) {
                        throw IOException("Deserialization error: " + e.message)
                    }
                }
            }
            // Null or empty input yields null instead of an exception.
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
                    // Prefix match on either Build.MODEL or Build.DEVICE, so one entry covers
                    // every model name that begins with it.
                    if (Build.MODEL.startsWith(device) || Build.DEVICE.startsWith(device)) {
                        inBlackList = true
                        break
                    }
                }
            } catch (e: Exception) {
                // Malformed JSON only logs; inBlackList stays false and the GPU check below still
                // runs.
                e.printStackTrace()
            }
            // The GPU list is consulted only when no device entry matched.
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
                        // Case-insensitive substring test against the stored GPU name; empty
                        // entries are skipped because an empty string is contained in every name
                        // and would block all devices.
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
                    // The shr 4 and 15 masks drop the sign bits, so byte -1 becomes 'p','p' and
                    // byte 60 becomes 'd','m', always two letters per byte.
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
            var settings = NotificationManagerCompat.from(appContext)
            // The fallback applies only when notifications are disabled and the model is one of
            // three exact names; every other case uses the custom view below.
            if (!settings.areNotificationsEnabled()) {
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
                // Callers get null on the fallback path, since the shared toast is shown instead.
                return null
            }
            // A null context falls back to the application context for inflating the view.
            val ss = context ?: run {
                val context1 = MyApp.getAppContext()
                context1
            }
            val toast: Toast = Toast(ss)
            val view = LayoutInflater.from(ss).inflate(R.layout.ey, null as ViewGroup?)
            val textView = view.findViewById<View>(android.R.id.message) as TextView
            ViewUtils.styleTextView(ss, textView)
            textView.text = charSequence
            toast.duration = 1
            toast.view = view
            val toast2 = toast
            textView.gravity = 80
            // Converts 32 dp to pixels, rounding by adding 0.5: at density 2.0, 64.5 truncates to
            // 64.
            val i = (MyApp.getAppContext().resources.displayMetrics.density * 32.0f + 0.5f).toInt()
            toast2.setGravity(80, 0, i)
            if (Build.VERSION.SDK_INT == 25) {

                // patchToastHandler rechecks the API level itself; this outer check only avoids
                // the call elsewhere.
                INSTANCE.patchToastHandler(toast2)
            }
            // A failing show() is logged and the toast is still returned.
            try {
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
        fun showToast(resId: Int) {
            // Both overloads end in the shared-toast path with a short duration and no offset.
            showResourceToast(resId)
        }

        @JvmStatic
        fun showToast(str: String) {

            // Always passes the application context, so the first call can create the shared
            // toast.
            INSTANCE.showToastInternal(MyApp.getAppContext(), str, 0, 0)


        }
    }

    @SuppressLint("SoonBlockedPrivateApi")
    fun patchToastHandler(toast: Toast) {
        // Only API 25 is patched.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                // Reads Toast's private mTN field, then the mHandler inside it, through
                // reflection; any missing field or access failure lands in the catch and leaves
                // the toast unchanged.
                val mTN = Toast::class.java.getDeclaredField("mTN")
                mTN.isAccessible = true
                val mHandler = mTN.type.getDeclaredField("mHandler")
                mHandler.isAccessible = true
                val tn = mTN.get(toast)
                val handler = mHandler.get(tn) as Handler
                // The original handler is wrapped, not discarded, and CompatToastHandler receives
                // it.
                mHandler.set(tn, CompatToastHandler(handler))
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Public alias kept alongside showToastInternal with identical arguments.
     */
    fun showToast(context: Context?, msg: String, duration: Int, offsetY: Int) {
        showToastInternal(context, msg, duration, offsetY)
    }

    fun showToastInternal(context: Context?, msg: String, duration: Int, offsetY: Int) {
        // First call creates the toast; with a null context nothing is shown and currentToast
        // stays null, so the next call tries again.
        if (currentToast == null) {
            if (context != null) {
                try {
                    // The long-lived shared toast holds the application context rather than the
                    // caller's.
                    currentToast = Toast.makeText(context.applicationContext, msg, duration)
                    patchToastHandler(currentToast!!)
                    // An offset of 0 leaves the gravity as it already is, so an earlier offset
                    // persists.
                    if (offsetY != 0) {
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
            // A repeat of the last recorded text is re-shown only when the milliseconds since the
            // last show exceed the duration value; with duration 0 any call at least 1 ms later
            // re-shows it.
            if (TextUtils.equals(msg, lastMessage)) {
                if (currentTime - lastShownTime > duration) {
                    currentToast?.duration = duration
                    currentToast?.show()
                    lastShownTime = currentTime
                }
                return
            }
            // A new message replaces the text on the same toast instead of creating another.
            lastMessage = msg
            currentToast?.duration = duration
            currentToast?.setText(msg)
            currentToast?.show()
            lastShownTime = currentTime
        }
    }

}
