/*
 * Deferred consent step: when run, it checks the host's google app id. If that id is null or
 * empty, it hands the saved bundle to the owner's dispatch with 0 and the saved timestamp;
 * otherwise it only logs.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

public final class ConsentCheckTask implements Runnable {

    public final ConsentHost owner;
    public final Bundle params;
    public final long timestamp;

    public ConsentCheckTask(ConsentHost ownerComponent, Bundle params, long delay) {
        owner = ownerComponent;
        this.params = params;
        timestamp = delay;
    }

    @Override
    public final void run() {
        // Dispatch only when no google app id is configured
        if (TextUtils.isEmpty(owner.host.getAppInfo().getGoogleAppId())) {
            owner.dispatch(params, 0, timestamp);
        } else {
            owner.host.getLogger().info.log("Using developer consent only; google app id found");
        }
    }
}
