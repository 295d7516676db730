/*
 * Pairs a qm0 manager with a ComponentName, both fixed at construction.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

public class ServiceHolder2 {
    public final qm0 manager;
    public final ComponentName component;

    public ServiceHolder2(qm0 manager, ComponentName componentName, Context context) {
        this.manager = manager;
        this.component = componentName;
    }
}
