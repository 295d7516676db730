/*
 * Shows the user's sticker packs from CloudStoreManager in a vertical list that can be reordered
 * by dragging, ticked in a selection mode and deleted. When the screen closes, the chosen pack's
 * keyword goes to every StickerRegistry delete listener. refreshStickerList rebuilds the shared
 * stickerItems list. It runs when the view is created, when the cloud store reports status 0 with
 * success, after a download succeeds and after a delete. setSettingMode switches selection mode on
 * and off, shows or hides the bottom edit bar and refreshes the adapter. The helper classes below
 * hold the fragment and work on its stickerItems, stickerAdapter and itemTouchHelper, so they rely
 * on onViewCreated having set these up.
 */
package com.fenneno.collagemaker.fragment.stickerfragment

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView

import photoeditor.photocollage.fotogrid.photogrid.R

import unnamed.AnimFlags
import unnamed.AnimationEndListener
import unnamed.DownloadManager
import unnamed.AppFlags
import unnamed.FileUtils
import unnamed.PathUtil
import unnamed.RecyclerItemClickHelper
import java.util.Collections
import unnamed.CloudStoreManager
import unnamed.DisplayUtil
import unnamed.DownloadInfo
import unnamed.BaseFragment
import unnamed.BasePresenter
import unnamed.FilterCallback
import unnamed.FragmentFactory
import unnamed.GuidePrefs
import unnamed.NotchHelper
import unnamed.NotchPropertyListener
import unnamed.PermissionHelper
import unnamed.PhotoPrefs
import unnamed.SelectableStickerItem
import unnamed.StickerDeleteDialog
import unnamed.StickerLifecycleObserver
import unnamed.StickerAdapter2
import unnamed.StickerSheetFragment
import unnamed.StickerSpaceDecoration
import unnamed.StickerRegistry
import unnamed.ViewUtils

class StickerSettingFragment : BaseFragment<Any, BasePresenter<Any>>(), View.OnClickListener, CloudStoreManager.Listener, FilterCallback {
    
    /**
     * Time in ms of the last setSettingMode call that was accepted. 0 means none yet, and later
     * calls within 500 ms of it are ignored.
     */
    var lastClickTime : Long = 0
    /**
     * Set in onViewCreated only when a context is available, so every use elsewhere goes through a
     * null-safe call.
     */
    var stickerAdapter : StickerAdapter2? = null
    var itemTouchHelper : ItemTouchHelper? = null
    /**
     * State of the select-all button. refreshStickerList resets it to false, and the all_selected
     * click flips it.
     */
    var allSelected : Boolean = false

    /**
     * Pack id handed to selectStickerByName when the screen closes. It is set by a row tap or by
     * onDownloadSuccess and stays empty until then.
     */
    var keyword = ""
    
    companion object {
        const val DEFAULT_SETTING_MODE : Int = 0
    }

    lateinit var mTopSpace : View
    lateinit var tvCancel : AppCompatTextView
    lateinit var llGuide : LinearLayout
    lateinit var lottieView : LottieAnimationView
    lateinit var tvGuide : AppCompatTextView
    lateinit var llEmpty : LinearLayout
    lateinit var stickerAdd : AppCompatTextView
    lateinit var ivBack : AppCompatImageView
    lateinit var tvName : AppCompatTextView
    lateinit var ivSetting : AppCompatImageView
    lateinit var rvSticker : RecyclerView
    lateinit var llStickerEdit : FrameLayout
    lateinit var allSticker : AppCompatImageView
    lateinit var tvAll : AppCompatTextView
    lateinit var tvDelete : AppCompatTextView
    lateinit var llDelete : LinearLayout
    lateinit var tvEmpty : AppCompatTextView

    var stickerBottomSheet : StickerSheetFragment? = null

    /**
     * Handed to StickerAdapter2 and indexed by adapter position in the drag, tap and delete
     * helpers. refreshStickerList clears and refills it in place.
     */
    var stickerItems = mutableListOf<SelectableStickerItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so the observer's onResume runs each time the fragment resumes.
        lifecycle.addObserver(lifecycleObserver)
    }

    private val lifecycleObserver: StickerLifecycleObserver = object : StickerLifecycleObserver() {
        override fun onResume(owner: LifecycleOwner) {
            val context = context ?: return
            // A stored notch height of 0 or less means it has not been measured yet, so display
            // info is requested through NotchPropertyListener. Otherwise the activity goes
            // fullscreen and the top space takes the stored height.
            if (PhotoPrefs.getNotchHeight(context) <= 0) {
                PermissionHelper.requestDisplayInfo(requireActivity(), 1, NotchPropertyListener(this@StickerSettingFragment, context))
            } else {
                PermissionHelper.setFullscreen(requireActivity(), true)
                NotchHelper.applyDisplayCutout(requireActivity())
                setTopSpaceHeight(PhotoPrefs.getNotchHeight(context))
            }
        }

        // The remaining observer callbacks are empty; only onResume acts.
        override fun onCreate(owner: LifecycleOwner) {

        }

        override fun onStart(owner: LifecycleOwner) {

        }

        override fun onPause(owner: LifecycleOwner) {

        }

        override fun onStop(owner: LifecycleOwner) {

        }

        override fun onDestroy(owner: LifecycleOwner) {

        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only the selection-mode flag is saved. onActivityCreated restores it through
        // setSettingMode.
        stickerAdapter?.let {
            outState.putBoolean("settingMode",it.isSelectionMode)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the two listeners that onViewCreated registers.
        CloudStoreManager.getInstance().listeners.remove(this)
        DownloadManager.instance.removeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = CloudStoreManager.getInstance()
        // onViewCreated can run more than once for one fragment, so the contains check keeps this
        // fragment from being added to the cloud listeners twice.
        if (!manager.listeners.contains(this)) {
            manager.listeners.add(this)
        }
        DownloadManager.instance.addListener(this)
        mTopSpace = view.findViewById(R.id.top_space)
        tvCancel = view.findViewById(R.id.tv_cancel)
        llGuide = view.findViewById(R.id.ll_guide)
        lottieView = view.findViewById(R.id.lottie_view)
        tvGuide = view.findViewById(R.id.tv_guide)
        llEmpty = view.findViewById(R.id.ll_empty)
        stickerAdd = view.findViewById(R.id.sticker_add)
        ivBack = view.findViewById(R.id.iv_back)
        tvName = view.findViewById(R.id.tv_name)
        ivSetting = view.findViewById(R.id.iv_setting)
        rvSticker = view.findViewById(R.id.rv_sticker)
        llStickerEdit = view.findViewById(R.id.ll_sticker_edit)
        allSticker = view.findViewById(R.id.all_selected)
        tvAll = view.findViewById(R.id.tv_all)
        tvDelete = view.findViewById(R.id.tv_delete)
        llDelete = view.findViewById(R.id.ll_delete)
        tvEmpty = view.findViewById(R.id.tv_empty)

        val layoutManager : LinearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        rvSticker.layoutManager = layoutManager
        // 10 dp converted to pixels and rounded by adding 0.5, e.g. density 2.75 gives 27.5 + 0.5
        // = 28 px.
        rvSticker.addItemDecoration(StickerSpaceDecoration(
            (DisplayUtil.getDisplayMetrics().density * 10.0F + 0.5F).toInt(), false, false))
        // Without a context, the adapter, touch helper and click handling all stay unset and the
        // list shows nothing.
        context?.let { ctx ->
            stickerAdapter =
                StickerAdapter2(ctx,stickerItems)
            // The helper is kept in a field because long-press drag is off and
            // StickerItemClickListener starts drags through it.
            val helper : ItemTouchHelper = ItemTouchHelper(StickerTouchCallback(StickerDragListener(this)))
            itemTouchHelper = helper
            helper.attachToRecyclerView(rvSticker)
            rvSticker.adapter = stickerAdapter
            // Built for its effect on rvSticker to handle row taps; the instance is not kept.
            StickerRecyclerSetup(this, rvSticker)
            stickerAdapter?.itemClickListener = StickerItemClickListener(this)
        }

        ViewUtils.styleAction(context, tvCancel)
        ViewUtils.styleTitle(context, tvName)
        ViewUtils.styleHint(context, tvGuide)
        ViewUtils.styleTitle(context, tvDelete)
        ViewUtils.styleTitle(context, tvAll)
        ViewUtils.styleTitle(context, stickerAdd)
        ViewUtils.styleHint(context, tvEmpty)
        tvCancel.setOnClickListener(this)
        llGuide.setOnClickListener(this)
        stickerAdd.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        ivSetting.setOnClickListener(this)
        allSticker.setOnClickListener(this)
        llDelete.setOnClickListener(this)
        // Runs last because refreshStickerList touches allSticker, llEmpty, llGuide and the
        // adapter, which must be bound by now.
        refreshStickerList()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_sticker_setting
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the views exist. lastClickTime is still 0 here, so this
        // call is never dropped by the debounce.
        savedInstanceState?.let {
            setSettingMode(it.getBoolean("settingMode"))
        }
    }

    override fun onAttach(activity : Activity) {
        super.onAttach(activity)
        // The callback is tied to this fragment's lifecycle and enabled from the start. Back first
        // hides the guide, then leaves selection mode if tvCancel is visible, and only then
        // reports the keyword and removes the fragment.
        requireActivity().onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (llGuide.visibility == View.VISIBLE) {
                    llGuide.visibility = View.GONE
                    lottieView.clearAnimation()
                } else {
                    if(tvCancel.visibility == View.VISIBLE) {
                        setSettingMode(false)
                    } else {
                        for (listener in StickerRegistry.deleteListeners) {
                            listener?.selectStickerByName(keyword)
                        }
                        FragmentFactory.removeFragment(activity as AppCompatActivity, StickerSettingFragment::class.java)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                //返回
                if (tvCancel.visibility != View.VISIBLE) {
                    for (listener in StickerRegistry.deleteListeners) {
                        listener.selectStickerByName(keyword)
                    }
                    FragmentFactory.removeFragment(
                        activity as AppCompatActivity,
                        StickerSettingFragment::class.java
                    )
                    return
                }
                setSettingMode(false)
            }
            R.id.iv_setting -> {
                //设置管理
                setSettingMode(true)
            }
            R.id.tv_cancel -> {
                //取消
                setSettingMode(false)
            }
            R.id.all_selected -> {
                //全选
                for (stickerItem in stickerItems) {
                    stickerItem.isSelected = !allSelected
                }
                allSelected = !allSelected
                allSticker.setImageResource(
                    if(allSelected) R.drawable.ic_sticker_all_selected else R.drawable.ic_sticker_all_unselected
                )
                // A full refresh, since every row may have changed.
                stickerAdapter?.notifyDataSetChanged()
            }
            R.id.ll_delete -> {
                //删除
                val dialog = StickerDeleteDialog()
                // The listener receives the dialog so it can dismiss it after deleting.
                dialog.confirmListener = DeleteConfirmListener(this, dialog)
                dialog.show(parentFragmentManager, "StickerDeleteDialogFragment")
            }
            R.id.sticker_add -> {
                //添加图标
                stickerBottomSheet = StickerSheetFragment()
                stickerBottomSheet?.show(childFragmentManager, StickerSheetFragment::class.java.simpleName)
            }
            R.id.ll_guide -> {
                llGuide.visibility = View.GONE
                lottieView.clearAnimation()
            }
            else -> {}
        }
    }

    fun setSettingMode(enterMode: Boolean){
        // Calls within 500 ms of the last accepted one are dropped whatever their direction:
        // entering at t=1000 makes a cancel at t=1300 do nothing, while a cancel at t=1600 goes
        // through.
        if (lastClickTime == 0L || System.currentTimeMillis() - lastClickTime > 500) {
            lastClickTime = System.currentTimeMillis()
            if (enterMode) {
                // 54 dp of bottom padding lets the last row scroll clear of the edit bar, e.g.
                // density 3 gives 162.5, truncated to 162 px.
                rvSticker.setPadding(0,0,0,(DisplayUtil.getDisplayMetrics().density * 54.0F + 0.5F).toInt())
                stickerAdapter?.isSelectionMode = enterMode
                tvCancel.visibility = View.VISIBLE
                ivSetting.visibility = View.GONE
                // The bar slides in only when it is not already showing, so entering selection
                // mode again does not replay the animation.
                if(llStickerEdit.visibility != View.VISIBLE) {
                    llStickerEdit.visibility = View.VISIBLE
                    // Y moves from one of the bar's own heights below its place to 0, so the bar
                    // slides up from the bottom edge.
                    val transAnim = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1.0f,
                        Animation.RELATIVE_TO_SELF, 0f)
                    transAnim.duration = 500
                    llStickerEdit.clearAnimation()
                    llStickerEdit.startAnimation(transAnim)
                }
            } else {
                rvSticker.setPadding(0,0,0,0)
                stickerAdapter?.isSelectionMode = enterMode
                tvCancel.visibility = View.GONE
                ivSetting.visibility = View.VISIBLE
                // This branch sets llStickerEdit's visibility itself only when AnimFlags.disabled
                // prevents the slide-down. Otherwise only the listener attached to the slide-down
                // animation is handed the view.
                if(llStickerEdit.visibility == View.VISIBLE && !AnimFlags.disabled) {
                    // Y moves from 0 to one of the bar's own heights, so the bar slides down out
                    // of view.
                    val transAnim = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 0f,
                        Animation.RELATIVE_TO_SELF, 1.0f)
                    transAnim.duration = 500
                    llStickerEdit.clearAnimation()
                    llStickerEdit.startAnimation(transAnim)
                    transAnim.setAnimationListener(AnimationEndListener(llStickerEdit))
                } else if (AnimFlags.disabled) {
                    llStickerEdit.visibility = View.GONE
                }
            }
            // Rows redraw in or out of selection mode. This call sits inside the debounce check,
            // so a dropped call refreshes nothing.
            stickerAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Called from onResume with the stored notch height. mTopSpace is already bound then, because
     * onResume follows onViewCreated.
     */
    fun setTopSpaceHeight(height: Int) {
        val layoutParams = mTopSpace.layoutParams
        layoutParams.height = height
        mTopSpace.requestLayout()
    }

    override fun onStatusChanged(status: Int, success: Boolean) {
        // Only status 0 with success triggers a reload; any other combination is ignored.
        if (status == 0 && success) {
            refreshStickerList()
        }
    }

    override fun onDownloadStart(stickerId: String?) {

    }

    override fun onDownloadFailed(stickerId: String?, downloadInfo: DownloadInfo?) {

    }

    override fun onDownloadProgress(stickerId: String?, progress: Int) {

    }

    /**
     * A non-null keyword becomes the pack reported on close and dismisses the add sheet if it is
     * open. The list reloads either way.
     */
    override fun onDownloadSuccess(keyword: String?) {
        if (keyword != null) {
            this.keyword = keyword
            stickerBottomSheet?.dismiss()
        }
        refreshStickerList()
    }
    
    fun refreshStickerList() {
        val cloudStickers = CloudStoreManager.getInstance().getCloudStickers()
        stickerItems.clear()
        allSelected = false
        allSticker.setImageResource(R.drawable.ic_sticker_all_unselected)
        // Packs of type 2 and packs that AppFlags.isAvailable rejects are skipped. The rest are
        // added unticked.
        cloudStickers.forEach { sticker ->
            if (sticker.type == 2 || !AppFlags.isAvailable(sticker)) {
                return@forEach
            }
            stickerItems.add(SelectableStickerItem(false, sticker))
        }
        // With no packs, the empty view shows and the setting button is hidden, so selection mode
        // cannot be entered from the toolbar.
        if (stickerItems.isEmpty()) {
            llEmpty.visibility = View.VISIBLE
            ivSetting.visibility = View.GONE
        } else {
            llEmpty.visibility = View.GONE
            ivSetting.visibility = View.VISIBLE
            // The guide is considered only with two or more packs. Its flag is cleared on first
            // show, so the guide appears once; with exactly one pack, its visibility is left
            // unchanged.
            if (stickerItems.size > 1) {
                val showSticker = GuidePrefs.shouldShowGuide("KEY_FIRST_SHOW_STICKER_SETTING")
                if (showSticker) {
                    GuidePrefs.dismissGuide("KEY_FIRST_SHOW_STICKER_SETTING")
                }
                if (showSticker) {
                    llGuide.visibility = View.VISIBLE
                    lottieView.playAnimation()
                } else {
                    llGuide.visibility = View.GONE
                    lottieView.clearAnimation()
                }
            }
        }
        stickerAdapter?.notifyDataSetChanged()
    }
}

/**
 * Drag reordering of the settings rows: the rows swap in the fragment's list as the dragged row
 * passes them.
 */
class StickerDragListener(private val fragment: StickerSettingFragment) {
    /**
     * ItemTouchHelper calls this as the dragged row passes each neighbour, so a row moves one swap
     * at a time, e.g. dragging row 0 to row 2 gives swaps (0,1) then (1,2). An index outside the
     * list, such as a position of -1, returns false and nothing moves.
     */
    fun onItemMove(from: Int, to: Int): Boolean {
        val items = fragment.stickerItems
        if (from !in items.indices || to !in items.indices) {
            return false
        }
        Collections.swap(items, from, to)
        fragment.stickerAdapter?.notifyItemMoved(from, to)
        return true
    }
}

/**
 * Lets the rows be dragged up and down (started from the drag handle, not by long press).
 */
class StickerTouchCallback(private val listener: StickerDragListener) : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Drag only up and down. The swipe flags are 0, so onSwiped is never triggered.
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // The returned value tells ItemTouchHelper whether the swap happened.
        return listener.onItemMove(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean {
        return false
    }
}

/**
 * Starts dragging a row when its handle is touched.
 */
class StickerItemClickListener(private val fragment: StickerSettingFragment) {
    fun onStartDrag(holder: RecyclerView.ViewHolder) {
        // Does nothing when itemTouchHelper was never set, i.e. when there was no context at view
        // creation.
        fragment.itemTouchHelper?.startDrag(holder)
    }
}

/**
 * Row taps: in selection mode a tap ticks or unticks the row; otherwise the pack becomes the
 * one the sticker screen shows, and the settings close.
 */
class StickerRecyclerSetup(private val fragment: StickerSettingFragment, recyclerView: RecyclerView) :
    RecyclerItemClickHelper(recyclerView) {
    override fun onItemClick(holder: RecyclerView.ViewHolder?, position: Int) {
        // A tap at a position outside the list, or before the adapter exists, is ignored.
        val item = fragment.stickerItems.getOrNull(position) ?: return
        val adapter = fragment.stickerAdapter ?: return
        if (adapter.isSelectionMode) {
            item.isSelected = !item.isSelected
            adapter.notifyItemChanged(position)
            return
        }
        // A null package id becomes an empty keyword, which is still sent to every listener.
        fragment.keyword = item.info.resolvedPackageId ?: ""
        for (listener in StickerRegistry.deleteListeners) {
            listener.selectStickerByName(fragment.keyword)
        }
        FragmentFactory.removeFragment(fragment.activity as AppCompatActivity, StickerSettingFragment::class.java)
    }
}

/**
 * Deletes the ticked packs' files once the user confirms, then leaves selection mode and
 * reloads the list.
 */
class DeleteConfirmListener(private val fragment: StickerSettingFragment, private val dialog: StickerDeleteDialog) : Runnable {
    override fun run() {
        val context = fragment.context ?: return
        // The folder of each ticked item is deleted, read from the current list before
        // refreshStickerList rebuilds it.
        for (item in fragment.stickerItems) {
            if (item.isSelected) {
                FileUtils.deleteFile(context, PathUtil.getStickerFolder(item.info.resolvedPackageId), null, true)
            }
        }
        // The order is to dismiss the dialog, leave selection mode, then reload, which clears all
        // ticks and resets select-all.
        dialog.onDismiss()
        fragment.setSettingMode(false)
        fragment.refreshStickerList()
    }
}
