package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Hides the panel once its closing circular reveal has run. */
public class RevealEndListener extends AnimatorListenerAdapter {
    public final View panel;

    public RevealEndListener(View panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        panel.setVisibility(View.INVISIBLE);
    }
}
