package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.fenneno.collagemaker.activity.FeedbackActivity;

/**
 * The rate button: the rating is stored as given, high ratings open the app's store page and low
 * ones the feedback screen (when the config asks for it); the dialog then closes.
 */
public class RateSubmitListener implements View.OnClickListener {
    public final RateDialogHolder holder;
    public final Dialog dialog;
    public final Activity activity;
    public final RateConfig config;
    public final RateEventLogger logger;
    /** Closes the rating UI when it is not a dialog (the result page's popup); may be null. */
    public Runnable closer;

    public RateSubmitListener(RateDialogHolder holder, Dialog dialog, Activity activity, RateConfig config, RateEventLogger logger) {
        this.holder = holder;
        this.dialog = dialog;
        this.activity = activity;
        this.config = config;
        this.logger = logger;
    }

    public RateSubmitListener(RateDialogHolder holder, Activity activity, RateConfig config, RateEventLogger logger, Runnable closer) {
        this(holder, null, activity, config, logger);
        this.closer = closer;
    }

    @Override
    public void onClick(View view) {
        int rating = holder.rating;
        if (rating <= 0) {
            return;
        }
        logger.logEvent("AppRate_new", "Submit", String.valueOf(rating));
        PhotoPrefs.get(activity).edit().putBoolean("isRated", true).apply();
        if (rating >= config.storeThreshold) {
            openStore();
        } else if (config.showFeedback) {
            activity.startActivity(new Intent(activity, FeedbackActivity.class));
        }
        if (dialog != null) {
            dialog.dismiss();
        } else if (closer != null) {
            closer.run();
        }
    }

    private void openStore() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        intent.setPackage(config.storePackage);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(config.storeUrl)));
            } catch (ActivityNotFoundException e2) {
                e2.printStackTrace();
            }
        }
    }
}
