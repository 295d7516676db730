/*
 * Bundle consumer that attaches a "view_hierarchy" bundle to each Bundle it receives, but only
 * while the view-hierarchy feature flag is on. That bundle carries the top activity's class name,
 * the stored screen width and height, and the stored parents list. The parents are stored as a
 * Parcelable array and are left out when the list is empty.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import java.util.List;

public final class ViewHierarchyReporter implements BundleConsumer {

    public final Context context;
    public final SizeInfo screenSize;
    public final List parents;

    public ViewHierarchyReporter(Context context, SizeInfo screenSize, List parents)
    {
        this.context = context;
        this.screenSize = screenSize;
        this.parents = parents;
    }

    @Override
    public final void accept(Object bundle)
    {
        Bundle bundle1 = (Bundle) bundle;
        // With the flag off, returns before the incoming bundle is changed.
        if (!((Boolean) FeatureFlags.viewHierarchyEnabled.get()).booleanValue())
            return;
        Bundle hierarchy = new Bundle();
        IntentStarter intentstarter = AdsGlobals.INSTANCE.intentStarter;
        String s = null;
        try {
            ActivityManager activitymanager = (ActivityManager) context.getSystemService("activity");
            if (activitymanager != null) {
                // Asks only for the single most recent task; each later step tolerates a missing
                // value and leaves s null.
                List list = activitymanager.getRunningTasks(1);
                if (list != null && !list.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningtaskinfo = (ActivityManager.RunningTaskInfo) list.get(0);
                    if (runningtaskinfo != null) {
                        ComponentName componentname = runningtaskinfo.topActivity;
                        if (componentname != null) {
                            s = componentname.getClassName();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // the top activity stays unknown
        }
        // s may be null, and activity is then stored as a null string.
        hierarchy.putString("activity", s);
        Bundle size = new Bundle();
        size.putInt("width", screenSize.width);
        size.putInt("height", screenSize.height);
        hierarchy.putBundle("size", size);
        if (!parents.isEmpty())
        {
            List list = parents;
            // Every element of parents must be Parcelable, or toArray throws ArrayStoreException.
            hierarchy.putParcelableArray("parents", (Parcelable[]) list.toArray(new Parcelable[list.size()]));
        }
        // Replaces any view_hierarchy entry the bundle already had.
        bundle1.putBundle("view_hierarchy", hierarchy);
    }

}
