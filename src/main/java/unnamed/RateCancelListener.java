package unnamed;

import android.content.DialogInterface;

/** The rating dialog was cancelled with back or an outside touch. */
public class RateCancelListener implements DialogInterface.OnCancelListener {
    public final RateEventLogger logger;

    public RateCancelListener(RateEventLogger logger) {
        this.logger = logger;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        logger.logEvent("AppRate_new", "Cancel", "");
    }
}
