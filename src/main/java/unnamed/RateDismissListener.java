package unnamed;

import android.content.DialogInterface;

/** The rating dialog went away, whichever way it was closed. */
public class RateDismissListener implements DialogInterface.OnDismissListener {
    public final RateEventLogger logger;

    public RateDismissListener(RateEventLogger logger) {
        this.logger = logger;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        logger.logEvent("AppRate_new", "Dismiss", "");
    }
}
