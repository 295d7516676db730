/*
 * Binds a list of Sticker records to cells that show a square icon, a name, a pro badge and a
 * download icon. onCreateViewHolder inflates a cell whose views StickerViewHolder looks up once,
 * and onBindViewHolder resizes, labels and fills that cell for each position. While Glide fetches
 * the icon the Lottie view stays visible, and StickerLoadListener hides it once the image is
 * ready.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.fenneno.collagemaker.MyApp
import photoeditor.photocollage.fotogrid.photogrid.R

class StickerAdapter(var context:Context,var items:List<Sticker>):RecyclerView.Adapter<StickerAdapter.StickerViewHolder>() {
    /**
     * Cell edge in pixels is a third of the reported screen width minus 20 dp rounded to pixels;
     * for example, width 1080 at density 3 gives 360 - 60 = 300.
     */
    val itemSize = DensityUtils.getScreenWidth(context) / 3 - (DisplayUtil.getDisplayMetrics().density * 20.0f + 0.5f).toInt()

    class StickerViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
        var stickerIcon: AppCompatImageView = itemView.findViewById(R.id.a38)
        var proBadge: AppCompatImageView = itemView.findViewById(R.id.a3c)
        var downloadIcon: AppCompatImageView = itemView.findViewById(R.id.a36)
        var stickerName: AppCompatTextView = itemView.findViewById(R.id.a3_)
        var lottieView: LottieAnimationView = itemView.findViewById(R.id.to)
        var noneIcon: AppCompatImageView = itemView.findViewById(R.id.a3a)
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): StickerViewHolder  {
        val stickerView = LayoutInflater.from(context).inflate(R.layout.ap, parent, false)
        return StickerViewHolder(stickerView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(
      holder: StickerViewHolder,
      position: Int,
    ) {
        holder.lottieView.layoutParams.height = itemSize
        holder.lottieView.layoutParams.width = itemSize
        holder.stickerIcon.layoutParams.height = itemSize
        holder.stickerIcon.layoutParams.width = itemSize
        holder.stickerIcon.maxWidth = itemSize
        val marginLayoutParams = (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams)
        // Cells after the first three get a 25 dp top margin, for example 50 px at density 2 (50.5
        // truncated).
        val f2 = if (position > 2) 25.0f else 0.0f
        marginLayoutParams.topMargin = (f2 * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
        val sticker = items[position]
        val lang = DensityUtils.getLanguage(MyApp.instance())
        ViewUtils.prepareTextView(context, holder.stickerName)

        var needNone = true
        // Cleared first so a recycled cell never keeps the previous sticker's name.
        holder.stickerName.text = ""
        if (sticker.salePage!=null) {
            // A non-empty salePage title wins; otherwise the entry for the app language is used,
            // then the "en" entry, whose title may be null.
            if (TextUtils.isEmpty(sticker.salePage.title)) {
                val localizedNames = sticker.salePage.textMap[lang]
                if (localizedNames!=null) {
                    holder.stickerName.text = localizedNames.title
                } else {
                    holder.stickerName.text = sticker.salePage.textMap["en"]?.title
                }
            } else {
                holder.stickerName.setText(sticker.salePage.title)
            }
        }
        //image pro badge
        if (sticker.activeType==0){
            holder.proBadge.visibility = View.GONE
        } else {
            holder.proBadge.visibility = View.VISIBLE
        }

        if (AppFlags.needsDownload(sticker)) {
            holder.downloadIcon.visibility = View.VISIBLE
        } else {
            holder.downloadIcon.visibility = View.GONE
        }

        // Resets animation state left by the cell's previous binding; visibility is restored
        // because the listener hides this view on success.
        holder.lottieView.cancelAnimation()
        holder.lottieView.visibility = View.VISIBLE
        holder.lottieView.clearAnimation()
        if (sticker.salePage!=null) {
            var gray = Color.parseColor("#1affffff")
            var drawable = ColorDrawable(gray)
            // Placeholder and error tiles share one flat color, and corners are rounded by 8 px;
            // only a successful load hides the Lottie view.
            Glide.with(context).load(sticker.iconUrl).placeholder(drawable).error(ColorDrawable(gray)).transform(RoundedCorners(8)).listener(StickerLoadListener(holder)).into(holder.stickerIcon)
            holder.noneIcon.visibility = View.GONE
            needNone = false
        }
        if (needNone){
            var gray = Color.parseColor("#1affffff")
            // With no salePage the iconUrl is not loaded; a plain color tile is drawn and the none
            // icon is shown instead.
            Glide.with(context).load(ColorDrawable(gray)).transform(RoundedCorners(8)).into(holder.stickerIcon)
            holder.lottieView.cancelAnimation()
            holder.lottieView.visibility = View.VISIBLE
            holder.noneIcon.visibility = View.VISIBLE
        }
    }

}

/**
 * Stops and hides the cell's loading animation once its icon is shown; a failed load leaves the
 * animation and the error tile.
 */
class StickerLoadListener(private val holder: StickerAdapter.StickerViewHolder) : RequestListener<Drawable> {
    /**
     * Returning false lets Glide show the error drawable itself.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        return false
    }

    /**
     * Returning false still lets Glide set the drawable on the ImageView.
     */
    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        holder.lottieView.cancelAnimation()
        holder.lottieView.visibility = View.GONE
        return false
    }
}
