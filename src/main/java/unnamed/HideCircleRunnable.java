/*
 * Finds the circle view by id in activity, cancels its animator only when it is an AnimCircleView,
 * then hides the view through ViewUtils.setVisible whatever its type.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.fenneno.baseutils.widget.AnimCircleView;

import photoeditor.photocollage.fotogrid.photogrid.R;

/** Stops and hides the pulsing circle of a picker screen. */
public class HideCircleRunnable implements Runnable {
    public final Activity activity;

    public HideCircleRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View view = activity.findViewById(R.id.hv);
        // The instanceof check also fails on a null lookup, so the cast is never reached then.
        if (view instanceof AnimCircleView) {
            ((AnimCircleView) view).animator.cancel();
        }
        ViewUtils.setVisible(view, false);
    }
}
