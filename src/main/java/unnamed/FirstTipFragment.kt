/*
 * Shows a full-screen, non-cancelable tip dialog with a text and a hand animation, and reports
 * taps back through tipCallback. onCreateView inflates the layout, tints the window background,
 * offsets the hand from its start edge and wires the clicks: a tap on the tip box calls onConfirm,
 * and a tap anywhere else on the root dismisses. onStart blocks back-key and outside cancelling,
 * so closing goes through the overridden dismiss, which calls onDismiss before the dialog closes.
 */
package unnamed

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import photoeditor.photocollage.fotogrid.photogrid.R

@Suppress("unused")
class FirstTipFragment : BaseDialogFragment() {
    private lateinit var firstTip: LinearLayout
    private lateinit var tvFirstText: TextView
    private lateinit var handAnimation: LottieAnimationView
    @JvmField
    var tipCallback: TipCallback? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.gq, container, false)
        dialog?.window?.setBackgroundDrawable(
            ColorDrawable(requireContext().getColor(
            R.color.sz))
        )
        firstTip = view.findViewById(R.id.ma)
        tvFirstText = view.findViewById(R.id.a8t)
        handAnimation = view.findViewById(R.id.qx)
        val lottieLayoutParams = handAnimation.layoutParams as ViewGroup.MarginLayoutParams
        if (DensityUtils.isRtl(context)) {
            // 20dp is turned into pixels with rounding, so density 2.0 gives 40.5, truncated to
            // 40. In right-to-left layouts the end margin is set instead, so the gap sits on the
            // left edge in both directions.
            lottieLayoutParams.marginEnd = (20.0f * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
        } else {
            lottieLayoutParams.marginStart = (20.0f * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
        }
        ViewUtils.applyTextStyle(context, tvFirstText)
        firstTip.setOnClickListener { tipCallback?.onConfirm() }
        view.setOnClickListener { dismiss() }
        return view
    }

    override fun onStart() {
        super.onStart()
        isCancelable = false
        // The hand is placed by its screen position, so the window takes the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun dismiss() {
        tipCallback?.onDismiss()
        super.dismiss()
    }

    companion object {
        private const val ZERO = 0
    }
}
