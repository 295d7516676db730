/*
 * Bottom-sheet dialog listing stickers in a three-column grid and keeping that grid in step with
 * downloads, store changes and selections. onCreateView registers the fragment with the
 * connectivity receiver, DownloadManager and StickerRegistry, and onDestroyView removes it from
 * each again, so the two must stay paired. onStart sizes the sheet and restores its last state.
 * The back-key listener closes the sheet, and StickerRecyclerObserver turns item taps into
 * downloads or page selections. Callbacks that change the grid post to the root view so their work
 * runs on the UI thread.
 */
package unnamed

import android.app.Application
import android.app.Dialog
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import photoeditor.photocollage.fotogrid.photogrid.R

@Suppress("unused", "UNUSED_VARIABLE")
class StickerSheetFragment : BottomSheetDialogFragment(), StickerListener, FilterCallback {
    private lateinit var rvSticker: RecyclerView
    private lateinit var tvSticker: AppCompatTextView
    private var rootView: View? = null
    @JvmField
    val TAG: String = StickerSheetFragment::class.java.simpleName
    private lateinit var flContent: FrameLayout
    /**
     * 50dp in pixels with rounding: density 3.0 gives 150.5, truncated to 150. onStart adds it to
     * the sheet height.
     */
    private val peekHeightPx = (50.0f * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
    private var bottomSheetBehavior: BottomSheetBehavior<FrameLayout?>? = null
    /**
     * Holds the last state the behavior reported. It starts expanded and is reapplied on each
     * onStart, so a sheet left collapsed comes back collapsed.
     */
    private var sheetState = BottomSheetBehavior.STATE_EXPANDED
    private var sheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    @JvmField
    var stickers = ArrayList<Sticker>()
    @JvmField
    var adapter: StickerAdapter? = null
    private var lastPosition = 0

    override fun onResume() {
        super.onResume()
        // The root must hold focus for StickerBackKeyListener to receive key events.
        view?.isFocusableInTouchMode = true
        view?.requestFocus()
        view?.setOnKeyListener(StickerBackKeyListener(this))
    }

    override fun onStart() {
        super.onStart()
        dialog?.let {
            val window = it.window
            val wlp = window?.attributes
            // Zero dim leaves the screen under the sheet fully visible.
            wlp?.dimAmount = 0.0f
            window?.attributes = wlp
            val sheet = it.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            sheet?.let {
                val coordinatorParams = it.layoutParams as CoordinatorLayout.LayoutParams
                // Two thirds of the screen plus the peek height, with integer division first: a
                // 1920px screen gives 640 * 2 = 1280, plus 150 at density 3.0, for 1430px.
                coordinatorParams.height = DensityUtils.getScreenHeight(context) / 3 * 2 + peekHeightPx
                bottomSheetBehavior = BottomSheetBehavior.from(sheet)
                bottomSheetBehavior?.state = sheetState
            }
            // onStart can run many times, so the previous callback is removed before a new one is
            // added; otherwise callbacks would stack on the behavior.
            sheetCallback?.let { cb -> bottomSheetBehavior?.removeBottomSheetCallback(cb) }
            sheetCallback = object :
                BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    sheetState = newState
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            }
            sheetCallback?.let { cb -> bottomSheetBehavior?.addBottomSheetCallback(cb) }
        }
    }

    class StickerBackKeyListener(private val fragment: StickerSheetFragment) : View.OnKeyListener {
        override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
            // Only key-down of back is handled: the item at lastPosition is redrawn, then a
            // fragment found under the built tag is removed and the key is consumed. Any other
            // key, or no fragment found, returns false so the dialog handles it as usual.
            if (event?.action == KeyEvent.ACTION_DOWN) {
                when (keyCode) {
                    KeyEvent.KEYCODE_BACK -> {
                        fragment.lastPosition.run {
                            fragment.adapter?.notifyItemChanged(fragment.lastPosition)
                        }
                        fragment.parentFragmentManager.findFragmentByTag(StickerSheetFragment::javaClass.toString())
                            ?.let {
                                val transaction =
                                    fragment.parentFragmentManager.beginTransaction()
                                transaction.remove(it)
                                transaction.commit()
                                return true
                            }
                    }
                }
            }
            return false
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The R.style.s1 theme is used while a context exists; the fallback calls requireContext,
        // which throws when there is none.
        return context?.let { BottomSheetDialog(it, R.style.s1) }
            ?: BottomSheetDialog(requireContext(), this.theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.bt, container, false)
        rootView?.let {
            val monitor = ConnectivityMonitor.getInstance()
            val filter = IntentFilter()
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
            (monitor.application as Application).registerReceiver(monitor.receiver as NetworkReceiver, filter)
            val receiver = monitor.receiver as NetworkReceiver
            // Collect the annotated methods that want network state changes
            val networkMethods = ArrayList<NetworkMethod>()
            // Each public method carrying NetworkSubscribe must take exactly one parameter. Its
            // parameter type, the annotation's netType and the method itself are stored, and any
            // other parameter count aborts view creation with a RuntimeException.
            for (method in StickerSheetFragment::class.java.methods) {
                val annotation = method.getAnnotation(NetworkSubscribe::class.java)
                if (annotation != null) {
                    val parameterTypes = method.parameterTypes
                    if (parameterTypes.size != 1) {
                        throw RuntimeException(method.name + "parameter can only have one")
                    }
                    networkMethods.add(NetworkMethod(parameterTypes[0], annotation.netType, method))
                }
            }
            // Keyed by this fragment; onDestroyView removes the entry.
            receiver.subscribers[this] = networkMethods
            DownloadManager.instance.addListener(this)
            flContent = it.findViewById(R.id.m_)
            rvSticker = it.findViewById(R.id.a06)
            tvSticker = it.findViewById(R.id.a9x)
            val llTop = it.findViewById<LinearLayout>(R.id.t8)
            ViewUtils.applyFont(context, tvSticker)
            context?.run {
                stickers = ArrayList(CloudStoreManager.getInstance().localStoreStickerList)
                //预加载
                if (stickers.isEmpty()) {
                    // Ten items with placeholderId -100 fill the grid while the local list is
                    // empty. StickerRecyclerObserver ignores taps on them because their id is not
                    // 0.
                    for (i in 1..10) {
                        val sticker = Sticker()
                        sticker.placeholderId = -100
                        stickers.add(sticker)
                    }
                }
                val layoutManager = GridLayoutManager(this, 3)
                rvSticker.layoutManager = layoutManager
                adapter =
                    StickerAdapter(this, stickers)
                rvSticker.adapter = adapter
                StickerRecyclerObserver(this@StickerSheetFragment, rvSticker)
                val listeners = StickerRegistry.listeners
                // The check keeps the fragment in the shared listener list at most once.
                if (!listeners.contains(this@StickerSheetFragment)) {
                    listeners.add(this@StickerSheetFragment)
                }
            }
            return it
        }
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes each registration made in onCreateView.
        DownloadManager.instance.removeListener(this)
        val receiver = ConnectivityMonitor.getInstance().receiver as NetworkReceiver
        (ConnectivityMonitor.getInstance().application as Application).unregisterReceiver(receiver)
        val subscribers = receiver.subscribers
        if (subscribers != null && subscribers.containsKey(this)) {
            receiver.subscribers.remove(this)
        }
        StickerRegistry.listeners.remove(this)
    }

    override fun onDownloadSuccess(key: String?) {
        stickers.forEach {
            // TextUtils.equals treats two nulls as equal, so a null key matches stickers whose
            // resolvedPackageId is null. indexOf returns the first equal element's position.
            if (TextUtils.equals(key, it.resolvedPackageId)) {
                adapter?.notifyItemChanged(stickers.indexOf(it))
            }
        }
    }

    override fun onDownloadFailed(key: String?, error: DownloadInfo?) {

    }

    override fun selectStickerPage(position: Int) {
        rootView?.post {
            // The position is recorded so the back key can redraw this item later. Posting keeps
            // the scroll and the redraw on the UI thread.
            lastPosition = position
            rvSticker.smoothScrollToPosition(position)
            adapter?.notifyItemChanged(position)
        }
    }

    override fun onStickerListChanged() {
        // The list is copied again from the store's local list and redrawn.
        rootView?.post {
            // The list is emptied and refilled in place, so stickers stays the same object that
            // was handed to StickerAdapter in onCreateView.
            stickers.clear()
            stickers.addAll(CloudStoreManager.getInstance().localStoreStickerList)
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onDownloadProgress(key: String?, progress: Int) {

    }

    override fun onDownloadStart(key: String?) {

    }

    companion object {
        private const val ZERO = 0
    }
}

/**
 * Item taps of the sheet's grid: a pack not on the device yet starts downloading; a downloaded
 * one is shown in the sticker screen (the listeners get its position) and the sheet closes.
 */
class StickerRecyclerObserver(private val fragment: StickerSheetFragment, recyclerView: RecyclerView) :
    RecyclerItemClickHelper(recyclerView) {
    override fun onItemClick(holder: RecyclerView.ViewHolder?, position: Int) {
        // Positions outside the list are ignored.
        val sticker = fragment.stickers.getOrNull(position) ?: return
        if (sticker.placeholderId != 0) {
            return
        }
        // A pack that still needs downloading starts a download and leaves the sheet open;
        // onDownloadSuccess later redraws its item.
        if (AppFlags.needsDownload(sticker)) {
            DownloadManager.instance.startDownload(sticker, true)
            return
        }
        // Iterating a copy means listeners that register or unregister during the loop do not
        // change the list being walked.
        for (listener in ArrayList(StickerRegistry.listeners)) {
            listener.selectStickerPage(position)
        }
        // Allowing state loss lets the sheet close even after the host's state has been saved.
        fragment.dismissAllowingStateLoss()
    }
}
