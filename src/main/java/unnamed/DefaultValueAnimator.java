/*
 * A ValueAnimator subclass that adds no members or behavior of its own.
 */
package unnamed;

import android.animation.ValueAnimator;

public class DefaultValueAnimator extends ValueAnimator {
}
