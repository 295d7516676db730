package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public class SystemJobComponent {
    public static final String TAG = WorkLogger.createTag("SystemJobInfoConverter");
    public final ComponentName componentName;

    /**
     * Names SystemJobService within this app's package, built from the application context
     * whatever context the caller passes.
     */
    public SystemJobComponent(Context context) {
        Context applicationContext = context.getApplicationContext();
        this.componentName = new ComponentName(applicationContext, SystemJobService.class);
    }
}
