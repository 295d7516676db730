/*
 * Pushes each Int value a ValueAnimator produces into a CircleProgressView as its progress.
 */
package unnamed

import android.animation.ValueAnimator
import com.fenneno.collagemaker.view.CircleProgressView

class ProgressAnimatorListener(val progressView: CircleProgressView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val progress = valueAnimator.animatedValue as Int
        progressView.setProgress(progress)
    }
}
