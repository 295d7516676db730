/*
 * Animation listener that keeps a reference to a BottomAppBar and overrides only the start
 * callback; end, cancel and repeat keep the empty defaults of AnimatorListenerAdapter.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

import java.util.Objects;

public class BottomAppBarAnimatorListener extends AnimatorListenerAdapter {
   public final BottomAppBar bottomAppBar;

   public BottomAppBarAnimatorListener(BottomAppBar bottomAppBar) {
      this.bottomAppBar = bottomAppBar;
   }

   @Override
   public void onAnimationStart(Animator animator) {
      Objects.requireNonNull(this.bottomAppBar);
      throw null;
   }
}
