package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.fenneno.collagemaker.activity.FeedbackActivity;

/**
 * Touches on the feedback screen's scroll view: a touch outside the focused text field hides the
 * keyboard, as the screen does for touches it gets itself.
 */
public class ScrollTouchListener implements View.OnTouchListener {
    public final FeedbackActivity activity;

    public ScrollTouchListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = activity.getCurrentFocus();
            if (focus != null && activity.isTouchOutside(focus, event)) {
                activity.hideKeyboard(focus.getWindowToken());
            }
        }
        return false;
    }
}
