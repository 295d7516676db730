/*
 * Turns a status code and optional extras into a PayloadInfo for subclasses. When a result arrives
 * with code 0, the task returns early if the subclass reports it resolved. Otherwise it sets state
 * 1 on the callbacks and reports code 8 with no intent. A nonzero code sets state 1 and reports
 * that code with any pendingIntent found in the extras.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Bundle;

public abstract class StatusTask extends PendingTask {
    public final ResultCallbacks helper;
    public final int statusCode;
    public final Bundle extras;

    public StatusTask(ResultCallbacks companion, int i, Bundle bundle) {
        super(companion, Boolean.TRUE);
        this.helper = companion;
        this.statusCode = i;
        this.extras = bundle;
    }

    public abstract void onResult(PayloadInfo result);

    @Override
    public final void onCancel() {
        
    }

    public abstract boolean isResolved();

    @Override
    public final void onResult(Object object) {
        PayloadInfo result;
        if (this.statusCode == 0) {
            if (this.isResolved()) {
                return;
            }
            this.helper.updateState(1, null);
            result = new PayloadInfo(8, null);
        } else {
            this.helper.updateState(1, null);
            Bundle bundle = this.extras;
            // Missing extras give a null intent rather than an error.
            PendingIntent intent = bundle != null ? (PendingIntent)bundle.getParcelable("pendingIntent") : null;
            result = new PayloadInfo(this.statusCode, intent);
        }
        this.onResult(result);
    }
}
