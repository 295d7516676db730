/*
 * Shows selectable sticker entries in a RecyclerView; each row has a Glide-loaded thumbnail, a
 * name, a drag handle and a selection mark. isSelectionMode switches every bound row between two
 * layouts: no padding with the mark shown, or horizontal padding with the mark hidden. Touching
 * the handle reaches the itemClickListener's onStartDrag through StickerTouchListener, so dragging
 * needs that listener to be set.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.fenneno.collagemaker.MyApp
import com.fenneno.collagemaker.fragment.stickerfragment.StickerItemClickListener
import photoeditor.photocollage.fotogrid.photogrid.R

class StickerAdapter2(private val context: Context, mData: List<SelectableStickerItem>) : RecyclerView.Adapter<StickerAdapter2.StickerViewHolder>() {

    private var items: List<SelectableStickerItem> = mData
    /**
     * Converts 16 dp to pixels, rounded to nearest: density 2.0 gives 32.5, which is truncated to
     * 32.
     */
    private val paddingPx = (16 * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
    /**
     * Converts 6 dp to pixels for the handle's end margin outside selection mode: density 3.0
     * gives 18.5, hence 18.
     */
    private val marginPx = (6 * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
    var itemClickListener: StickerItemClickListener? = null
    /**
     * Changing this plain property reshapes rows only when they are bound again; the setter does
     * not refresh the adapter.
     */
    var isSelectionMode: Boolean = false

    inner class StickerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var thumbView: AppCompatImageView
        lateinit var nameView: AppCompatTextView
        lateinit var rightIcon: AppCompatImageView
        lateinit var selectedIcon: AppCompatImageView

        init {
            thumbView = view.findViewById(R.id.a38)
            nameView = view.findViewById(R.id.a3_)
            rightIcon = view.findViewById(R.id.rg)
            selectedIcon = view.findViewById(R.id.rl)
        }

    }

    override fun onBindViewHolder(holder: StickerViewHolder, position: Int) {
        val sticker = items[position]
        // The handle's layout params are edited in place, and both branches set marginEnd, so
        // recycled rows never keep the other mode's margin.
        val layoutParams: ViewGroup.MarginLayoutParams =
            holder.rightIcon.layoutParams as ViewGroup.MarginLayoutParams

        if (this.isSelectionMode) {
            holder.itemView.setPadding(0, 0, 0, 0)
            holder.selectedIcon.visibility = View.VISIBLE
            layoutParams.marginEnd = 0
            // The selected and unselected states use different drawables, chosen from isSelected
            // at bind time.
            holder.selectedIcon.setImageResource(
                if (sticker.isSelected) R.drawable.ou else R.drawable.ov
            )
        } else {
            holder.itemView.setPadding(paddingPx, 0, paddingPx, 0)
            holder.selectedIcon.visibility = View.GONE
            layoutParams.marginEnd = marginPx
        }

        Glide.with(context)
            .load(sticker.info.iconUrl)
            .into(holder.thumbView)
        ContextInitializer.init(MyApp.getInstance())
        ViewUtils.styleText(context, holder.nameView)

        // Clearing first stops a recycled row from showing the previous sticker's name when this
        // sticker has no sale page, or no title in either place.
        holder.nameView.text = null
        sticker.info.salePage?.let {
            if (it.title != null) {
                holder.nameView.text = it.title
            } else {
                // Falls back to the English name
                holder.nameView.text = it.textMap["en"]?.title
            }
        }

        // Each bind installs a new listener tied to this holder, replacing the previous one.
        holder.rightIcon.setOnTouchListener(StickerTouchListener(this,holder))

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StickerViewHolder {
        return StickerViewHolder(LayoutInflater.from(context).inflate(R.layout.er, parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }
}

/**
 * The drag handle of a settings row: touching it starts dragging the row.
 */
class StickerTouchListener(private val adapter: StickerAdapter2, private val holder: StickerAdapter2.StickerViewHolder) :
    View.OnTouchListener {
    /**
     * Returns false on every event, so the touch is never consumed. Only ACTION_DOWN starts a
     * drag, and nothing happens while itemClickListener is null.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (event?.actionMasked == MotionEvent.ACTION_DOWN) {
            adapter.itemClickListener?.onStartDrag(holder)
        }
        return false
    }
}
