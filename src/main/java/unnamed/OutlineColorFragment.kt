/*
 * Runs a sticker outline panel that edits the selected sticker's outline color, outline width and
 * opacity, and redraws the host activity's canvas after each change. When the view is created it
 * runs a signature check, puts the canvas in edit mode, builds a marked copy of the palette,
 * records the sticker's starting values and wires the two seek bars, the palette list and the
 * shared top bar. Every bar change or palette tap is written straight to the sticker held by
 * StickerManager2. The top bar's confirm keeps the edits, while its cancel writes the recorded
 * starting values back before both paths remove the fragment and may reopen the sticker panel.
 */
package unnamed

import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenneno.collagemaker.MyApp
import com.fenneno.collagemaker.activity.EditActivity
import com.fenneno.collagemaker.activity.FreeStyleActivity
import com.fenneno.collagemaker.fragment.imagefragment.ImageBackgroundFragment
import com.fenneno.collagemaker.fragment.imagefragment.ImageBgListFragment
import com.fenneno.collagemaker.fragment.imagefragment.ImageRotateFragment
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment
import photoeditor.photocollage.fotogrid.photogrid.R

class OutlineColorFragment : BaseAttachFragment<EditViewHost, PhotoGridPresenter<EditViewHost>>(), View.OnClickListener {

    /**
     * Horizontal palette list, scrolled in onViewCreated and restoreSelectionState so the marked
     * color is in view.
     */
    lateinit var colorRecycleView: RecyclerView
    /**
     * Position in colorList of the marked color; it is used to aim the scroll and as the previous
     * position when restoreSelectionState works out the scroll direction.
     */
    private var selectedColorIndex = 0;
    /**
     * Number of palette cells visible at once, read from preferences on open and kept up to date
     * by ColorScrollListener; half of it sets the scroll offset.
     */
    var colorWindowNumber = 0

    lateinit var outlineSeekbar: SeekBar
    lateinit var opcaticySeekbar: SeekBar
    private lateinit var outlineProgress: TextView
    private lateinit var opcaticyProgress: TextView
    private lateinit var noneColor: ImageView
    lateinit var none: FrameLayout
    lateinit var mLayoutTop: View
    private lateinit var rotateLayoutTop: View
    private lateinit var tattooUndoRedoLayout: View
    private var colorAdapter: ColorAdapter2? = null
    /**
     * One ColorItem per ColorPalette entry, in palette order, each with its own selected flag; the
     * adapter draws from this list, so it must be notified after flags change.
     */
    private var colorList: MutableList<ColorItem> = java.util.ArrayList()
    private var opacityMax = 100
    /**
     * Width written to the sticker when the outline bar is at 0, so the bar never sets a width of
     * 0.
     */
    private var defaultOutlineWidth = 1
    private var outlineMax = 100
    /**
     * Starting outline settings of each sticker edited while the panel is open, keyed by
     * lastUpdateTime; hideStickerPanel writes them back and the confirm path discards them.
     */
    private var emojiStates: MutableList<OutlineState> = java.util.ArrayList()
    /**
     * Color used to mark the first palette cell; stays white if no sticker is selected.
     */
    private var outlineColor = "#ffffff"

    override fun getLayoutId(): Int {
        return R.layout.df
    }

    override fun createPresenter(): PhotoGridPresenter<EditViewHost> {
        return ColorPanelHelper()
    }

    override fun hasStatusPanel(): Boolean {
        return false
    }

    override fun canLoadFrame(): Boolean {
        return false
    }

    override fun computeDisplaySize(
        screenWidth: Int,
        screenHeight: Int
    ): Rect? {
        return null
    }

    override fun needsStatusBarOffset(): Boolean {
        return false
    }

    override fun isBorderToolsHidden(): Boolean {
        return false
    }

    override fun isBorderFragment(): Boolean {
        return false
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        val context = this.context
        if (context != null) {
            // Verify the app signature against an expected fragment
            SignatureChecker.check(context)
            try {
                // substring(250, 281) yields 31 characters, the same length as expected, so
                // contentEquals compares them one by one; a signature text shorter than 281
                // characters throws and is caught below, which also calls fail.
                val sigData = SignatureChecker.readSignature(context).substring(250, 281).toByteArray()
                val expected = "676c6520496e632e3110300e0603550".toByteArray()
                // Even milliseconds compare a random-length prefix, odd ones the whole fragment
                if (System.currentTimeMillis() % 2 == 0L) {
                    // nextInt(0, 15) for 31 bytes gives lastIndex 0 to 14, so this branch compares
                    // between 1 and 15 leading bytes, never the whole run.
                    val lastIndex = SignatureChecker.random.nextInt(0, sigData.size / 2)
                    var matches = true
                    for (i in 0..lastIndex) {
                        if (sigData[i] != expected[i]) {
                            matches = false
                            break
                        }
                    }
                    if (!matches) {
                        SignatureChecker.fail()
                    }
                } else if (!expected.contentEquals(sigData)) {
                    SignatureChecker.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureChecker.fail()
            }
        }
        // Edit mode goes on for whichever canvas the host owns; hideStickerPanel and the confirm
        // path turn it off again.
        if (hostActivity is EditActivity) {
            (hostActivity as EditActivity).mItemView.setIsEdit(true)
            (hostActivity as EditActivity).mItemView.postInvalidate()
        }
        if (hostActivity is FreeStyleActivity) {
            (hostActivity as FreeStyleActivity).collageView.setIsEdit(true)
            (hostActivity as FreeStyleActivity).collageView.postInvalidate()
        }
        // If a sticker is selected, its outline color replaces the white default so the matching
        // palette cell can be marked.
        val stickerItem2 = StickerManager2.getInstance().selectedItem
        if (stickerItem2 is StickerItem2) {
            outlineColor = stickerItem2.outlineColor
        }
        var isSelect = false
        // Every matching entry is marked, but if the palette holds the color twice, indexOf points
        // selectedColorIndex at the first one; isSelect stays false when no entry matches, for
        // example after the none option.
        for (s in ColorPalette.colorList) {
            if (outlineColor == s) {
                isSelect = true
                selectedColorIndex = ColorPalette.colorList.indexOf(s)
                colorList.add(ColorItem(true, s))
            } else {
                colorList.add(ColorItem(false, s))
            }
        }
        val fromLayout = arguments?.getBoolean("FROM_LAYOUT", false) ?: false
        if (mActivity is EditActivity) {
            mLayoutTop = mActivity.findViewById(R.id.j7)
            rotateLayoutTop = mActivity.findViewById(R.id.sd)
            // The rotate bar is hidden while this panel is open; onDestroyView shows it again if
            // the rotate fragment is still shown.
            if (AppHelper.isFragmentShown(mActivity as EditActivity, ImageRotateFragment::class.java)) {
                ViewUtils.setVisible(rotateLayoutTop, false)
            }
            mLayoutTop.findViewById<View>(R.id.ez).setOnClickListener(this)
            mLayoutTop.findViewById<View>(R.id.f0).setOnClickListener(this)
        } else if (mActivity is FreeStyleActivity) {
            mLayoutTop = mActivity.findViewById(R.id.j7)
            mLayoutTop.findViewById<View>(R.id.f0).setOnClickListener(this)
            mLayoutTop.findViewById<View>(R.id.ez).setOnClickListener(this)
        }
        tattooUndoRedoLayout = mActivity.findViewById(R.id.sh)
        ViewUtils.setVisible(tattooUndoRedoLayout, false)
        ViewUtils.setVisible(mLayoutTop, true)
        colorRecycleView = view.findViewById(R.id.ie)
        outlineSeekbar = view.findViewById(R.id.x1)
        opcaticySeekbar = view.findViewById(R.id.wx)
        outlineProgress = view.findViewById(R.id.x0)
        opcaticyProgress = view.findViewById(R.id.ww)
        noneColor = view.findViewById(R.id.wg)
        none = view.findViewById(R.id.wf)
        noneColor.setOnClickListener(this)
        // With no palette match the none cell gets its marked background, so exactly one of none
        // or a palette cell reads as chosen.
        if (isSelect) {
            none.setBackground(null)
        } else {
            none.setBackground(
                ContextCompat.getDrawable(
                    mContext,
                    R.drawable.f6
                )
            )
        }
        colorAdapter = ColorAdapter2(mContext, colorList, R.layout.ao)
        colorRecycleView.setAdapter(colorAdapter)
        val smoothScroller: LinearLayoutManager =
            LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        colorRecycleView.setLayoutManager(smoothScroller)
        colorWindowNumber =
            MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0).getInt(
                "COLOR_WINDOW_NUMBER",
                0
            )
        colorRecycleView.addOnScrollListener(ColorScrollListener(this, smoothScroller))
        // Scrolling back by half the window roughly centres the marked cell: index 10 with 7
        // visible cells scrolls to position 7.
        colorRecycleView.scrollToPosition(selectedColorIndex - (colorWindowNumber / 2))
        // The listener attaches itself through its helper base class; the local is not read again.
        val onColorItemClickListener = ColorItemClickListener(this, colorRecycleView)
        val emojiItemList = StickerManager2.getInstance().selectedItem
        if (emojiItemList is StickerItem2) {
            // The snapshot is taken before a zero width is forced to 25, so cancelling restores
            // the sticker's original 0 rather than 25.
            emojiStates.add(
                OutlineState(
                    emojiItemList.lastUpdateTime,
                    emojiItemList.opacity,
                    emojiItemList.outlineWidth,
                    emojiItemList.outlineColor
                )
            )
            if (emojiItemList.outlineWidth == 0) {
                emojiItemList.setOutlineWidth(25)
            }
            // The progress values are set before the listeners are attached below, so no listener
            // fires here and the two update calls apply the values explicitly.
            opcaticySeekbar.progress = emojiItemList.opacity
            outlineSeekbar.progress = emojiItemList.outlineWidth
            updateOutlineWidth()
            updateOpacity()
        }
        outlineSeekbar.max = outlineMax
        opcaticySeekbar.max = opacityMax + 0
        outlineSeekbar.setOnSeekBarChangeListener(OutlineSeekListener(this))
        opcaticySeekbar.setOnSeekBarChangeListener(OpacitySeekListener(this))
    }

    /**
     * Cancel path: every sticker in StickerManager2 whose lastUpdateTime matches a snapshot gets
     * back its opacity, width and color, so all stickers edited during this session revert, not
     * only the selected one.
     */
    fun hideStickerPanel() {
        setSecondaryBarVisible(true)
        for (item in StickerManager2.getInstance().items) {
            if (item is StickerItem2) {
                for (fitness in emojiStates) {
                    if (fitness.id == item.lastUpdateTime) {
                        item.opacity = fitness.opacity
                        item.setOutlineWidth(fitness.width)
                        item.setOutlineColor(fitness.color)
                    }
                }
            }
        }
        // Teardown happens after the restore, so the canvas turns edit mode off and redraws with
        // the restored values; unlike the confirm path, the sticker panel is reopened without
        // checking whether it is already shown.
        ViewUtils.setVisible(mLayoutTop, false)
        FragmentFactory.removeFragment(mActivity, OutlineColorFragment::class.java)
        if (hostActivity is EditActivity) {
            (hostActivity as EditActivity).mItemView.setIsEdit(false)
            (hostActivity as EditActivity).mItemView.invalidate()
            Log.e("showStickerFragment", AppFlags.openStickerOnResume.toString())
            if (AppFlags.openStickerOnResume) {
                (hostActivity as EditActivity).showStickerFragment()
            }
        } else if (hostActivity is FreeStyleActivity) {
            (hostActivity as FreeStyleActivity).collageView.setIsEdit(false)
            (hostActivity as FreeStyleActivity).collageView.invalidate()
            Log.e("showStickerFragment", AppFlags.openStickerOnResume.toString())
            if (AppFlags.openStickerOnResume) {
                (hostActivity as FreeStyleActivity).showStickerFragment()
            }
        }
    }

    /**
     * Syncs the bars, labels and palette marks with whichever sticker is now selected and
     * snapshots it the first time its lastUpdateTime is seen, so a later cancel can restore it; a
     * second call for the same sticker keeps the first snapshot.
     */
    fun restoreSelectionState() {
        val item = StickerManager2.getInstance().selectedItem
        if (item is StickerItem2) {
            var isAdded = false
            for (fitness in emojiStates) {
                if (item.lastUpdateTime == fitness.id) {
                    isAdded = true
                }
            }
            if (!isAdded) {
                emojiStates.add(
                    OutlineState(
                        item.lastUpdateTime,
                        item.opacity,
                        item.outlineWidth,
                        item.outlineColor
                    )
                )
            }
            // The seek bar listeners are attached by now, so each progress change here also writes
            // the value back to the sticker through updateOpacity and updateOutlineWidth; a width
            // of 0 becomes a bar and sticker width of 25.
            opcaticySeekbar.progress = item.opacity
            outlineSeekbar.progress = item.outlineWidth
            if (item.outlineWidth == 0) {
                outlineSeekbar.progress = 25
            }
            updateOutlineWidth()
            updateOpacity()
            if (!TextUtils.isEmpty(item.outlineColor)) {
                // Position before this sync, kept to tell whether the new mark lies to the right
                // or the left.
                val colorIndex = selectedColorIndex
                var isSelection = false
                for (yx in colorList) {
                    val isSelect = item.outlineColor == yx.color
                    yx.isSelected = isSelect
                    if (isSelect) {
                        selectedColorIndex = colorList.indexOf(yx)
                        isSelection = true
                    }
                }
                // No palette match, for example the transparent none color, marks the none cell
                // instead.
                val drawable: Drawable? = if (isSelection) {
                    null
                } else {
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.f6
                    )
                }
                none.setBackground(drawable)
                Log.e("updateAttributes", selectedColorIndex.toString())
                // With 30 colors and 7 visible (half 3): index 28 gives 3+28=31 >= 29, so it
                // scrolls to the end; moving from 10 to 15 scrolls to 18, putting the target near
                // the right edge; moving back to 12 from 15 scrolls to 9; index 2 gives 2-3 <= 0,
                // so it scrolls to 0.
                if ((selectedColorIndex - (colorWindowNumber / 2)) > 0) {
                    if (((colorWindowNumber / 2) + selectedColorIndex) >= (colorList.size - 1)) {
                        colorRecycleView.scrollToPosition(colorList.size - 1)
                    } else if (selectedColorIndex > colorIndex) {
                        colorRecycleView.scrollToPosition(selectedColorIndex + (colorWindowNumber / 2))
                    } else {
                        colorRecycleView.scrollToPosition(selectedColorIndex - (colorWindowNumber / 2))
                    }
                } else {
                    colorRecycleView.scrollToPosition(0)
                }
                colorAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Reads the opacity bar (0 to opacityMax), shows it in the label and writes it to the selected
     * sticker; with no sticker selected only the label changes.
     */
    fun updateOpacity() {
        opcaticyProgress.text = (opcaticySeekbar.progress + 0).toString()
        val selectedItem = StickerManager2.getInstance().selectedItem
        if (selectedItem is StickerItem2) {
            selectedItem.opacity = opcaticySeekbar.progress + 0
            if (hostActivity is EditActivity) {
                (hostActivity as EditActivity).mItemView.postInvalidate()
            } else if (hostActivity is FreeStyleActivity) {
                (hostActivity as FreeStyleActivity).collageView.postInvalidate()
            }
        }
    }

    /**
     * A bar at 0 shows and writes defaultOutlineWidth, so moving to 0 gives width 1 while 40 gives
     * 40; the label and the sticker always receive the same number.
     */
    fun updateOutlineWidth() {
        val progress =
            if (outlineSeekbar.progress == 0) defaultOutlineWidth else outlineSeekbar.progress
        outlineProgress.text = progress.toString()
        val selectedItem = StickerManager2.getInstance().selectedItem
        if (selectedItem is StickerItem2) {
            selectedItem.setOutlineWidth(
                if (outlineSeekbar.progress == 0) defaultOutlineWidth else outlineSeekbar.progress
            )
            if (hostActivity is EditActivity) {
                (hostActivity as EditActivity).mItemView.postInvalidate()
            } else if (hostActivity is FreeStyleActivity) {
                (hostActivity as FreeStyleActivity).collageView.postInvalidate()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // None option: clears every palette mark and gives the sticker a fully transparent
            // ARGB outline color, then rebuilds its rendered bitmap so the outline disappears from
            // the canvas.
            R.id.wg -> {
                none.setBackground(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.f6
                    )
                )
                for (item in colorList) {
                    item.isSelected = false
                }
                val selectedItem = StickerManager2.getInstance().selectedItem
                if (selectedItem is StickerItem2) {
                    selectedItem.outlineColor = "#00000000"
                    selectedItem.renderedBitmap = selectedItem.createRenderedBitmap()
                    if (hostActivity is EditActivity) {
                        (hostActivity as EditActivity).mItemView.postInvalidate()
                    } else if (hostActivity is FreeStyleActivity) {
                        (hostActivity as FreeStyleActivity).collageView.postInvalidate()
                    }
                }
                colorAdapter?.notifyDataSetChanged()
            }

            R.id.ez -> {
                // This is the confirm path. emojiStates is not applied here, so all edits stay.
                // StickerFragment is reopened only when AppFlags.openStickerOnResume is set and it is not
                // already shown.
                setSecondaryBarVisible(true)
                // Both branches do the same steps on the host's own canvas; for a host of any
                // other type nothing happens and the fragment stays open.
                if (hostActivity is FreeStyleActivity) {
                    (hostActivity as FreeStyleActivity).collageView.setIsEdit(false)
                    (hostActivity as FreeStyleActivity).collageView.postInvalidate()
                    ViewUtils.setVisible(mLayoutTop, false)
                    FragmentFactory.removeFragment(
                        mActivity,
                        OutlineColorFragment::class.java
                    )
                    if (AppFlags.openStickerOnResume) {
                        if (!AppHelper.isFragmentShown(
                                hostActivity as FreeStyleActivity,
                                StickerFragment::class.java
                            )
                        ) {
                            (hostActivity as FreeStyleActivity).showFragment(
                                StickerFragment::class.java,
                                null,
                                true,
                                true,
                                true
                            )
                        }
                    }
                } else if (hostActivity is EditActivity) {
                    (hostActivity as EditActivity).mItemView.setIsEdit(false)
                    (hostActivity as EditActivity).mItemView.postInvalidate()
                    ViewUtils.setVisible(mLayoutTop, false)
                    FragmentFactory.removeFragment(
                        mActivity,
                        OutlineColorFragment::class.java
                    )
                    if (AppFlags.openStickerOnResume) {
                        if (!AppHelper.isFragmentShown(
                                hostActivity as EditActivity,
                                StickerFragment::class.java
                            )
                        ) {
                            (hostActivity as EditActivity).showFragment(
                                StickerFragment::class.java,
                                null,
                                true,
                                true,
                                true
                            )
                        }
                    }
                }
            }

            // Cancel goes through hideStickerPanel, which restores the snapshots before closing.
            R.id.f0 -> {
                hideStickerPanel()
            }
        }
    }

    override fun onDestroyView() {
        // These top bar views belong to the activity and outlive this view, so their listeners are
        // cleared before the fragment's view goes away; the safe calls tolerate a missing child.
        mLayoutTop.findViewById<View>(R.id.f0)?.setOnClickListener(null)
        mLayoutTop.findViewById<View>(R.id.ez)?.setOnClickListener(null)
        super.onDestroyView()
        // If an image background, background list or rotate fragment is still open underneath, its
        // bars are put back: the rotate bar only for the rotate fragment, and in every such case
        // the secondary bar, tools menu and action view are hidden.
        if (hostActivity is EditActivity) {
            if (AppHelper.isFragmentShown(
                    hostActivity as EditActivity,
                    ImageBgListFragment::class.java
                ) || AppHelper.isFragmentShown(
                    hostActivity as EditActivity,
                    ImageBackgroundFragment::class.java
                ) || AppHelper.isFragmentShown(
                    hostActivity as EditActivity,
                    ImageRotateFragment::class.java
                )
            ) {
                if (AppHelper.isFragmentShown(
                        mActivity as EditActivity,
                        ImageRotateFragment::class.java
                    )
                ) {
                    ViewUtils.setVisible(rotateLayoutTop, true)
                    setSecondaryBarVisible(false)
                }
                setSecondaryBarVisible(false)
                setToolsMenuVisible(false)
                setActionViewVisible(false)
            }
        }
    }

    /** Makes palette color position the selected sticker's outline color. */
    fun selectColor(position: Int) {
        // Negative or past-the-end positions are ignored, leaving marks and sticker unchanged.
        if (position !in colorList.indices) {
            return
        }
        for (item in colorList) {
            item.isSelected = false
        }
        colorList[position].isSelected = true
        selectedColorIndex = position
        // A palette pick always clears the none cell's marked background.
        none.setBackground(null)
        val selectedItem = StickerManager2.getInstance().selectedItem
        if (selectedItem is StickerItem2) {
            selectedItem.setOutlineColor(colorList[position].color)
            if (hostActivity is EditActivity) {
                (hostActivity as EditActivity).mItemView.postInvalidate()
            } else if (hostActivity is FreeStyleActivity) {
                (hostActivity as FreeStyleActivity).collageView.postInvalidate()
            }
        }
        colorAdapter?.notifyDataSetChanged()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

/** A sticker's outline settings before this panel changed them; id is its lastUpdateTime. */
class OutlineState(val id: Long, val opacity: Int, val width: Int, val color: String?)

/** The outline width bar: each change is applied to the selected sticker. */
class OutlineSeekListener(private val fragment: OutlineColorFragment) : SeekBar.OnSeekBarChangeListener {
    /**
     * Fires for programmatic progress changes as well as drags, since fromUser is not checked;
     * restoreSelectionState relies on this to push values to the sticker.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.updateOutlineWidth()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

/** The opacity bar: each change is applied to the selected sticker. */
class OpacitySeekListener(private val fragment: OutlineColorFragment) : SeekBar.OnSeekBarChangeListener {
    /**
     * Like the outline bar, any progress change, user or code, rewrites the sticker's opacity.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        fragment.updateOpacity()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}

    override fun onStopTrackingTouch(seekBar: SeekBar?) {}
}

/**
 * Remembers how many palette cells fit in the list (COLOR_WINDOW_NUMBER in fenneno_guide), which
 * centres the chosen color when the panel opens again.
 */
class ColorScrollListener(private val fragment: OutlineColorFragment, private val layoutManager: LinearLayoutManager) :
    RecyclerView.OnScrollListener() {
    /**
     * Counts the cells currently in view, for example first 3 and last 9 give 7, and stores the
     * count only when it differs from the saved one; an empty list reports -1 and is skipped.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        if (first < 0 || last < first) {
            return
        }
        val count = last - first + 1
        if (count != fragment.colorWindowNumber) {
            fragment.colorWindowNumber = count
            MyApp.getAppContext().getSharedPreferences("fenneno_guide", 0).edit()
                .putInt("COLOR_WINDOW_NUMBER", count).apply()
        }
    }
}

/**
 * Palette taps: the tapped color becomes the selected sticker's outline color and the only
 * marked cell.
 */
class ColorItemClickListener(private val fragment: OutlineColorFragment, recyclerView: RecyclerView) :
    RecyclerItemClickHelper(recyclerView) {
    /**
     * The position goes straight to selectColor, which ignores values outside colorList.
     */
    override fun onItemClick(holder: RecyclerView.ViewHolder?, position: Int) {
        fragment.selectColor(position)
    }
}
