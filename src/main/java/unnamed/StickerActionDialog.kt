/*
 * Shows a full-screen dialog that redraws a pressed cutout sticker at its on-screen spot and
 * offers move-to-front and delete actions. onCreateView reads the position, size and screen
 * coordinates from the arguments, then pins a square frame with start and bottom margins. Each
 * action casts the listener to CutoutStickerPanel.StickerActionListener, edits the panel's
 * stickerModels and its adapter's items, then closes through onHidden. onDestroyView turns the
 * sticker pager's scrolling back on and clears the held cell's background.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.fenneno.collagemaker.fragment.stickerfragment.CutoutStickerPanel
import com.fenneno.collagemaker.fragment.stickerfragment.StickerFragment
import photoeditor.photocollage.fotogrid.photogrid.R
import java.io.File
import java.util.Collections

class StickerActionDialog : BaseDialogFragment() {

    /**
     * Declares no members; the code reaches the panel only after casting the listener to
     * CutoutStickerPanel.StickerActionListener.
     */
    interface ActionListener

    private var stickerUri = ""
    /**
     * Used as one-based: both actions work on list entry position - 1.
     */
    private var position = 0
    private lateinit var tvMoveTop: TextView
    private lateinit var tvDelete: TextView
    var listener: ActionListener? = null
    /**
     * Side length of the square frame, also used in the margin calculations.
     */
    private var width = 0
    lateinit var item: FrameLayout
    private lateinit var delete: LinearLayout
    private lateinit var moveTop: LinearLayout
    private lateinit var stick: ImageView
    /**
     * Screen coordinates of the pressed cell's left and top edges, read from the locationWith and
     * locationHeight arguments.
     */
    private var locationX = 0
    private var locationY = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.br, container, false)
        dialog?.requestWindowFeature(1)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(requireContext(), R.color.sz)
            )
        )
        // Without arguments the defaults stay: position 0, size 0 and an empty stickerUri.
        arguments?.let {
            position = it.getInt("position")
            width = it.getInt("width")
            locationX = it.getInt("locationWith")
            locationY = it.getInt("locationHeight")
            stickerUri = it.getString("stickerUri","")
        }
        item = view.findViewById(R.id.pb)
        stick = view.findViewById(R.id.a33)
        moveTop = view.findViewById(R.id.v4)
        delete = view.findViewById(R.id.je)
        tvMoveTop = view.findViewById(R.id.a9a)
        tvDelete = view.findViewById(R.id.a8g)
        val layoutParams = item.layoutParams as ViewGroup.MarginLayoutParams
        // In RTL, marginStart is measured from the right edge, so the offset is screen width minus
        // x minus size. For example, width 1080, x 100 and size 200 give 780.
        if (DensityUtils.isRtl(context)) {
            val w = resources.displayMetrics.widthPixels
            layoutParams.marginStart = w - locationX - width
        } else {
            layoutParams.marginStart = locationX
        }
        // The bottom margin lines the frame's bottom up with the cell's: screen height minus top y
        // minus size. For example, 2000 - 500 - 200 = 1300, before the bar corrections below.
        if (activity != null) {
            if (ImageLoader.getNavigationBarHeight(requireActivity()) > 0) {
                // When a navigation bar height is reported but hasNavigationBar is false, only the
                // bar height is subtracted. Otherwise the status bar height is also added back.
                if (!NavigationUtils.hasNavigationBar(requireActivity())) {
                    layoutParams.bottomMargin = DensityUtils.getDisplayMetrics(requireActivity()).heightPixels - locationY - width - ImageLoader.getNavigationBarHeight(
                        requireActivity()
                    )
                } else {
                    layoutParams.bottomMargin =
                        (DensityUtils.getDisplayMetrics(requireActivity()).heightPixels - locationY - width - ImageLoader.getNavigationBarHeight(
                            requireActivity()
                        )
                                + AppUtils.getStatusBarHeight(requireActivity()))
                }
            } else {
                layoutParams.bottomMargin =
                    DensityUtils.getDisplayMetrics(requireActivity()).heightPixels - locationY - width
            }
        }
        // The frame takes the cell's size in both directions.
        layoutParams.height = width
        layoutParams.width = width
        item.layoutParams = layoutParams
        item.setBackgroundResource(R.drawable.fc)
        // The sticker loads only while a context exists, with Glide caching the source data on
        // disk.
        context?.let { context ->
            (Glide.with(context).load(Uri.parse(stickerUri)).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA) as RequestBuilder<Drawable>)
                .into(stick)
        }
        ViewUtils.applyFont(requireContext(), tvMoveTop)
        ViewUtils.applyFont(requireContext(), tvDelete)
        // A tap on the root view outside the two action rows just dismisses the dialog.
        view.setOnClickListener { closeDialog(it) }
        moveTop.setOnClickListener { moveToFront(it) }
        delete.setOnClickListener { deleteSticker(it) }
        return view
    }

    override fun onStart() {
        super.onStart()
        // The frame is placed over the pressed cell by its screen position, so the window takes the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun deleteSticker(view: View) {
        AnalyticsHelper.logEnumEventWithParam(
            activity,
            EventCode.CUTOUT_STICKER_EDIT,
            "Delete"
        )
        // Without a listener nothing is removed, but the dialog still closes.
        listener?.let {
            val index = position
            val panel = (it as CutoutStickerPanel.StickerActionListener).listener!!
            // Entry position - 1 is removed from the models and from the adapter's items, each
            // under its own bounds check. The file on disk is deleted only after the adapter
            // removal, using the removed item's path.
            if (index > -1 && index < panel.stickerModels.size + 1) {
                panel.stickerModels.removeAt(index - 1)
            }
            val adapter = panel.stickerAdapter
            if (index > -1 && index < adapter.itemCount) {
                val removed = adapter.items.removeAt(index - 1)
                adapter.notifyDataSetChanged()
                FileUtils.delete(removed.path)
            }
            // Lets the panel recheck its tip view after the list has changed.
            panel.updateFirstTipVisibility()
        }
        super.onHidden()
    }

    fun moveToFront(view: View) {
        AnalyticsHelper.logEnumEventWithParam(
            activity,
            EventCode.CUTOUT_STICKER_EDIT,
            "Move to front"
        )
        listener?.let {
            val index = position
            val panel = (it as CutoutStickerPanel.StickerActionListener).listener!!
            // One timestamp goes to both the file and the model, so the file's modification time
            // and the list order agree.
            val currentTimeMillis = System.currentTimeMillis()
            // A failure while touching the file is only logged; the model is still updated and
            // re-sorted.
            try {
                val file = File(panel.stickerModels[index - 1].path)
                if (file.exists()) {
                    file.setLastModified(currentTimeMillis)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            panel.stickerModels[index - 1].lastModified = currentTimeMillis
            // Newest first puts the touched sticker at the head. For example, times 5, 9, 7 with
            // the first set to 12 become 12, 9, 7.
            Collections.sort(panel.stickerModels, compareByDescending<StickerItem> { it.lastModified })
            val adapter = panel.stickerAdapter
            // The adapter's items are replaced entirely with the sorted models, then redrawn.
            adapter.items.clear()
            adapter.items.addAll(panel.stickerModels)
            adapter.notifyDataSetChanged()
        }
        super.onHidden()
    }

    fun closeDialog(view: View) {
        super.onHidden()
    }

    override fun onDestroyView() {
        // Runs on teardown whichever way the dialog closed: the parent StickerFragment's pager
        // scrolls again and the pressed cell loses its highlight background.
        listener?.let {
            val handler = it as CutoutStickerPanel.StickerActionListener
            val parent = handler.listener!!.parentFragment
            if (parent is StickerFragment) {
                parent.mViewPager.setNoScroll(false)
            }
            handler.holder!!.sticker.background = null
        }
        super.onDestroyView()
    }
    override fun onHidden() {
        super.onHidden()
    }
}
