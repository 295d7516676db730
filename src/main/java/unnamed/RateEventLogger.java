/*
 * Sends each rating event to Logger2 and to Firebase Analytics, with the category as the event
 * name and the action and label as string parameters.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/** Reports what the user does in the rating dialog (shown, stars, submitted, closed). */
public class RateEventLogger {
    public final Context context;

    public RateEventLogger(Context context) {
        // Keeping the application context means the logger never holds an activity.
        this.context = context.getApplicationContext();
    }

    public void logEvent(String category, String action, String label) {
        Logger2.log(category, action + " " + label);
        Bundle bundle = new Bundle();
        bundle.putString("action", action);
        bundle.putString("label", label);
        FirebaseAnalytics.getInstance(context).logEvent(category, bundle);
    }
}
