package unnamed;

import android.view.View;

import com.fenneno.baseutils.widget.AnimCircleView;

/** Starts the pulsing circle that points at the folder chooser. */
public class CircleAnimRunnable implements Runnable {
    public final View view;

    public CircleAnimRunnable(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view instanceof AnimCircleView) {
            ((AnimCircleView) view).animator.start();
        }
    }
}
