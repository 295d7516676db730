/*
 * Shows a full-screen dialog whose tip label is placed from a screen position passed in the
 * arguments and bounces until a tap dismisses it. onCreateView first checks the app signature
 * through SignatureChecker. It then inflates the layout and reads width, locationWith and
 * isShowChild. These become the label's start and bottom margins, mirrored for right-to-left
 * layouts. onStart stretches the window to the screen so the margins count from the screen edges.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.content.ContextCompat
import photoeditor.photocollage.fotogrid.photogrid.R
import java.util.Arrays

class TipDialogFragment : BaseDialogFragment() {
    private var width = 0
    private var locationWidth = 0
    fun onBackgroundClick(view: View) {
        super.onDismiss()
    }

    private var isShowChild = false
    lateinit var tvTip: TextView
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val currentContext = context
        if (currentContext != null) {
            SignatureChecker.check(currentContext)
            // Compares a slice of the app signature with the expected value,
            // either fully or only up to a random index
            try {
                // Any exception, such as a signature too short for this substring, goes to the
                // catch block and fails the check.
                val signature = SignatureChecker.getSignature(currentContext).substring(1292, 1323)
                val actual = signature.toByteArray(Charsets.UTF_8)
                val expected = "3cbce6442b1589890cc6ad2fcdedc42".toByteArray(Charsets.UTF_8)
                // On even milliseconds, only a prefix is compared: from index 0 through a random
                // end below half the slice length. On odd milliseconds, the whole byte arrays must
                // be equal.
                if (System.currentTimeMillis() % 2 == 0L) {
                    val end = SignatureChecker.random.nextInt(0, actual.size / 2)
                    var i = 0
                    var result = 0
                    while (true) {
                        if (i > end) {
                            // 134217728 equals 0x8000000, so the xor below is zero only when every
                            // compared byte matched. A mismatch stores 16, which fails the check.
                            result = 134217728
                            break
                        }
                        if (actual[i] != expected[i]) {
                            result = 16
                            break
                        }
                        i++
                    }
                    if ((result xor 0x8000000) != 0) {
                        SignatureChecker.fail()
                    }
                } else if (!Arrays.equals(expected, actual)) {
                    SignatureChecker.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                SignatureChecker.fail()
            }
        }
        val view: View = inflater.inflate(R.layout.bl, container, false)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), R.color.sz)))
        // Without arguments, width, locationWidth and isShowChild keep their defaults of 0, 0 and
        // false.
        if (getArguments() != null) {
            width = getArguments()!!.getInt("width")
            getArguments()!!.getInt("height")
            locationWidth = getArguments()!!.getInt("locationWith")
            getArguments()!!.getInt("locationHeight")
            isShowChild = getArguments()!!.getBoolean("isShowChild")
        }
        tvTip = view.findViewById(R.id.a_6);
        val layoutParams:ViewGroup.MarginLayoutParams = tvTip.layoutParams as ViewGroup.MarginLayoutParams;
        if (DensityUtils.isRtl(this.context)) {
            // Right-to-left mirrors the position. On a 1080 px screen with locationWidth 400 and
            // width 90, the start margin is 1080 - 400 - 90 - 30 = 560.
            layoutParams.marginStart = resources.displayMetrics.widthPixels - locationWidth - width - width / 3
        } else {
            // Left-to-right, the label starts a third of width before locationWidth: 400 - 30 =
            // 370 for the same values.
            layoutParams.marginStart = locationWidth - width / 3
        }

        // Uses 315 dp when isShowChild and 50 dp otherwise, rounded like the other dp values: at
        // density 2.0, 50 dp gives 100 px.
        layoutParams.bottomMargin = ((if (isShowChild) 315.0f else 50.0f) * DisplayUtil.getDisplayMetrics().density + 0.5f).toInt()
        tvTip.layoutParams = layoutParams

        view.setOnClickListener{onBackgroundClick(it)}

        // Both animators move the same label on translationY from 0 to 10 dp and back, repeating
        // forever. The set's 500 ms duration is applied to each of them.
        var animator1 = ObjectAnimator.ofFloat(tvTip, "translationY", *floatArrayOf(0f,DisplayUtil.dpToPx(context,10f).toFloat(),0f))
        var animator2 = ObjectAnimator.ofFloat(tvTip, "translationY", *floatArrayOf(0f,DisplayUtil.dpToPx(context,10f).toFloat(),0f))
        animator1.repeatCount = ValueAnimator.INFINITE
        animator2.repeatCount = ValueAnimator.INFINITE

        var animatorSet = AnimatorSet()
        animatorSet.duration = 500
        animatorSet.playTogether(animator1, animator2)
        animatorSet.start()

        // This listener replaces the one set above on the same root view. A tap therefore calls
        // onCloseClick, which dismisses the dialog just as onBackgroundClick would.
        view.setOnClickListener {
            onCloseClick(it)
        }

        return view
    }

    override fun onStart() {
        super.onStart()
        // The label is placed by its screen position, so the window takes the whole screen.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun onCloseClick(view: View) {
        super.onDismiss()
    }

    override fun onDismiss() {
        super.onDismiss()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
