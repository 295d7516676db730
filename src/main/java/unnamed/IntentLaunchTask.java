/*
 * Launch task that starts its intent for a result with request code 2 through the given host, and
 * does nothing when the intent is null.
 */
package unnamed;

import android.content.Intent;

public final class IntentLaunchTask extends LaunchTask {
    public final Intent intent;
    public final ActivityHost activity;

    public IntentLaunchTask(Intent intent, ActivityHost activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void startActivityIntent() {
        Intent i = this.intent;
        if (i != null) {
            this.activity.startActivityForResult(i, 2);
        }
    }
}
