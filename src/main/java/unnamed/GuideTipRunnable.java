package unnamed;

import com.fenneno.collagemaker.activity.FreeStyleActivity;

/**
 * Posted when the free-style editor shows the guide tip over a cut-out sticker: starts the tip's
 * pulsing ring if the tip is still shown by then.
 */
public final class GuideTipRunnable implements Runnable {
    public final FreeStyleActivity activity;

    public GuideTipRunnable(FreeStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.guideTip != null && activity.guideTip.isShown() && !activity.guideTip.animator.isStarted()) {
            activity.guideTip.animator.start();
        }
    }
}
